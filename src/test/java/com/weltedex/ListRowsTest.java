/*
 * Exercises two list adapters in a real RecyclerView under Robolectric. It checks which rows
 * appear and that taps on child views reach the listener with the right position. show creates an
 * activity, attaches the adapter and lays the list out. idle runs pending main-looper work and
 * lays the list out again. It must follow any tap that changes the rows before children are
 * counted.
 */
package com.weltedex;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.Level0Item;
import com.weltedex.dyap.data.Level1Item;
import com.weltedex.dyap.data.result.SafeExpandListResult;
import com.weltedex.dyap.ui.adapter.ExpandableItemAdapter;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.ui.adapter.ExamAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rows of the app's list adapters, shown in a list and tapped as a person would. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    private RecyclerView show(RecyclerView.Adapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle(list);
        return list;
    }

    private void idle(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 480×4000 layout is tall enough for every row here to be a laid-out child, so
        // getChildAt(i) matches adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void aCheckItemShowsItsPrecautionBelowItWhenExpandedAndItsTapsReachTheScreen() {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (String name : Arrays.asList("油罐阀门", "灭火器")) {
            SafeExpandListResult.SafeExpandResult result = new SafeExpandListResult.SafeExpandResult();
            result.name = name;
            result.precautionaryMeasure = name + "每日检查";
            Level0Item item = new Level0Item(result);
            Level1Item precaution = new Level1Item();
            precaution.addSubItem(result.precautionaryMeasure);
            item.addSubItem(precaution);
            rows.add(item);
        }
        ExpandableItemAdapter adapter = new ExpandableItemAdapter(rows);
        // A one-element array lets the lambda record the tapped position; -1 means no matching
        // tap.
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> tapped[0] = view.getId() == R.id.rb_2 ? position : -1);
        RecyclerView list = show(adapter);

        // Tapping rb_2 in the second top-level row must report position 1.
        list.getChildAt(1).findViewById(R.id.rb_2).performClick();
        assertEquals(1, tapped[0]);
        // Expanding the first row inserts its precaution row at position 1. Three rows then show,
        // and the second top-level item moves to index 2 of the same list the adapter was given.
        list.getChildAt(0).findViewById(R.id.img_expand).performClick();
        idle(list);
        assertEquals(3, list.getChildCount());
        assertEquals("油罐阀门每日检查", ((TextView) list.getChildAt(1).findViewById(R.id.tv_expand_reason)).getText().toString());
        assertTrue(rows.get(2) instanceof Level0Item);
        // Collapsing removes the inserted row from that list again, leaving two entries and two
        // children.
        list.getChildAt(0).findViewById(R.id.img_expand).performClick();
        idle(list);
        assertEquals(2, rows.size());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aPendingExamOffersStartOrContinueAndTheButtonReachesTheScreenWithItsRow() {
        ExamListResult.ExamResult fresh = new ExamListResult.ExamResult();
        fresh.examStatus = "0";
        ExamListResult.ExamResult begun = new ExamListResult.ExamResult();
        begun.examStatus = "1";
        ExamListResult.ExamResult expired = new ExamListResult.ExamResult();
        expired.examStatus = "5";
        // Statuses "0", "1" and "5" cover a new, a started and an expired exam. The second
        // constructor argument is passed as "0".
        ExamAdapter adapter = new ExamAdapter(new ArrayList<>(Arrays.asList(fresh, begun, expired)), "0");
        Object[] tapped = {null};
        adapter.setOnItemChildClickListener((a, view, position) -> tapped[0] = a.getData().get(position));
        RecyclerView list = show(adapter);

        // The started exam's button reads "continue exam", while the expired row hides its button.
        // The tap delivers the row's own item.
        TextView start = list.getChildAt(1).findViewById(R.id.btn_item_exam_start);
        assertEquals("继续考试", start.getText().toString());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.btn_item_exam_start).getVisibility());
        start.performClick();
        assertEquals(begun, tapped[0]);
    }
}
