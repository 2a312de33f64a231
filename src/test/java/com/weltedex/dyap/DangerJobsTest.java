/*
 * Covers the hidden-danger workflow for the logged-in driver set up by DangerTest: reporting,
 * listing and editing one's own reports, and handling a danger from the responsible list. The
 * tests share the server's seeded hiddenDangers table, which already holds one row, and each one
 * adds its own report through the report helper or the upload screen. locate() must run before a
 * screen opens, or the position field stays empty and commit is refused. Results travel between
 * screens through answer(), which replays a finished screen's result into the list that started
 * it.
 */
package com.weltedex.dyap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltedex.dyap.ui.page.DangerDisposeActivity;
import com.weltedex.dyap.ui.page.DangerDisposeListActivity;
import com.weltedex.dyap.ui.page.DangerUploadActivity;
import com.weltedex.dyap.ui.page.DangerUploadListActivity;
import com.weltedex.studycomponent.ui.page.PictureScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: report a hidden danger, list and edit my reports, handle the dangers I am responsible for. */
public class DangerJobsTest extends DangerTest {

    @Test
    public void reportsADangerWithItsLocationTextAndPhotos() throws Exception {
        locate();
        DangerUploadActivity screen = open(DangerUploadActivity.class);
        await(() -> text(screen, R.id.tv_position).contains(PLACE));
        // The second handling option is selected by default and the responsible-person label is
        // empty. Choosing the first option fills in the person, and that choice is stored as
        // handleManner "1".
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_2)).isChecked());
        assertEquals("处理责任人：", text(screen, R.id.tv_people));
        tap(screen, R.id.rb_1);
        assertEquals("处理责任人：张三", text(screen, R.id.tv_people));
        type(screen, R.id.et_content, "路边护栏损坏");
        pick(screen, 3);

        // a photo opens the preview at its place; its cross removes it
        GridView grid = screen.findViewById(R.id.gv_photo);
        // Position 1 is the second grid item, and the preview intent carries that same index.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(app()).getNextStartedActivity();
        assertEquals(PictureScanActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        // Before this, the grid holds the add tile plus the three picked photos, so 4 items.
        // Removing one leaves 3, which are 2 photos and the tile. That is why the stored report
        // has 2 pictures.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img_remove).performClick();
        assertEquals(3, grid.getCount());

        tap(screen, R.id.btn_commit);
        await(screen::isFinishing);
        assertEquals("上报成功", toast());
        // The screen's result carries the new record's id, which is used to look it up in the fake
        // server's table.
        JsonObject stored = server.find("hiddenDangers", "hiddenDangerId", shadowOf(screen).getResultIntent().getStringExtra("id"));
        assertEquals("路边护栏损坏", stored.get("hiddenDangerContent").getAsString());
        assertEquals(PLACE, stored.get("reportedLocation").getAsString());
        assertEquals("1", stored.get("handleManner").getAsString());
        JsonArray photos = stored.getAsJsonArray("hiddenDangerPic");
        assertEquals(2, photos.size());
        // The stored picture keys must match files the fake server actually received in the
        // upload.
        assertTrue(server.files.containsKey(photos.get(1).getAsString()));
    }

    @Test
    public void aReportNeedsALocationATextAndAPhoto() throws Exception {
        DangerUploadActivity screen = open(DangerUploadActivity.class);
        tap(screen, R.id.btn_commit);
        // The location check comes first, so the other empty fields are not reported yet.
        assertEquals("没有获取到位置，请授权定位权限并点击位置刷新", toast());
        locate();
        // Tapping the position field re-reads the location after permission has been granted.
        tap(screen, R.id.tv_position);
        await(() -> text(screen, R.id.tv_position).contains(PLACE));
        Thread.sleep(600); // the button takes one tap per half second
        tap(screen, R.id.btn_commit);
        assertEquals("请填写隐患内容", toast());
        type(screen, R.id.et_content, "路边护栏损坏");
        Thread.sleep(600);
        tap(screen, R.id.btn_commit);
        assertEquals("请上传隐患图片", toast());
        // The table still holds only its seeded row, so none of the refused taps created a report.
        assertEquals(1, server.table("hiddenDangers").size());
    }

    @Test
    public void listsMyReportsAndEditsOneWhileItIsAssessed() throws Exception {
        locate();
        report(open(DangerUploadActivity.class), "灭火器过期");
        DangerUploadListActivity list = open(DangerUploadListActivity.class);
        // The list shows one row after a single report, so the seeded row is not counted among
        // this user's reports.
        await(() -> rows(list).size() == 1);
        View row = row(list, 0);
        assertEquals("灭火器过期", text(row, R.id.tv_item_danger_reason));
        assertEquals("待评估", text(row, R.id.tv_item_danger_state));
        assertEquals("张三", text(row, R.id.tv_item_danger_people));

        row.performClick();
        DangerUploadActivity edit = next(DangerUploadActivity.class);
        await(() -> text(edit, R.id.et_content).equals("灭火器过期"));
        assertTrue(text(edit, R.id.tv_position).contains(PLACE));
        // One picked photo plus the add tile makes 2 grid items.
        assertEquals(2, ((GridView) edit.findViewById(R.id.gv_photo)).getCount());
        type(edit, R.id.et_content, "灭火器过期，已申请更换");
        tap(edit, R.id.btn_commit);
        await(edit::isFinishing);
        assertEquals("更新成功", toast());
        // The list reloads only after it receives the edit screen's result.
        answer(list, edit);
        await(() -> text(row(list, 0), R.id.tv_item_danger_reason).equals("灭火器过期，已申请更换"));
    }

    @Test
    public void handlesADangerIAmResponsibleForAndFindsItUnderHandledRecords() throws Exception {
        locate();
        report(open(DangerUploadActivity.class), "油箱盖丢失");
        Intent pending = new Intent(app(), DangerDisposeListActivity.class)
                .putExtra(DangerDisposeListActivity.STATUS, DangerDisposeListActivity.STATUS_0);
        // The screen is built from an intent so the status extra is present in onCreate.
        DangerDisposeListActivity list = Robolectric.buildActivity(DangerDisposeListActivity.class, pending).setup().get();
        // Two rows: the new report, still awaiting assessment, and the seeded danger, which is
        // pending.
        await(() -> rows(list).size() == 2);
        assertEquals("待评估", text(row(list, 0), R.id.tv_item_danger_state));
        assertEquals("待处理", text(row(list, 1), R.id.tv_item_danger_state));

        row(list, 0).performClick();
        DangerDisposeActivity screen = next(DangerDisposeActivity.class);
        await(() -> text(screen, R.id.tv_content).equals("隐患内容：油箱盖丢失"));
        // The danger's own photos are shown here, which is the one picture that report() picked.
        assertEquals(1, ((GridView) screen.findViewById(R.id.gv_danger_photo)).getCount());
        tap(screen, R.id.btn_commit);
        assertEquals("请填写处理结果", toast());
        type(screen, R.id.et_result, "已更换油箱盖");
        Thread.sleep(600);
        tap(screen, R.id.btn_commit);
        assertEquals("请上传处理图片", toast());
        pick(screen, 1);
        Thread.sleep(600);
        tap(screen, R.id.btn_commit);
        await(screen::isFinishing);
        assertEquals("处理成功", toast());
        answer(list, screen);
        // Handling the new report removes it from the pending list, leaving only the seeded row.
        await(() -> rows(list).size() == 1);

        tapText(list, "已处理记录");
        DangerDisposeListActivity handled = next(DangerDisposeListActivity.class);
        await(() -> rows(handled).size() == 1);
        View row = row(handled, 0);
        assertEquals("已处理", text(row, R.id.tv_item_danger_state));
        assertEquals("张三", text(row, R.id.tv_item_danger_people));
        // Handled rows hide the right arrow.
        assertEquals(View.GONE, row.findViewById(R.id.img_right).getVisibility());
    }
}
