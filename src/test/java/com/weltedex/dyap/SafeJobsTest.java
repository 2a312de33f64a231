/*
 * Drives the day's safety-check list and a single check under Robolectric, from date stepping to
 * submission. scan feeds a code text back to the list screen as the answer to its scan request,
 * and the screen then opens the check for the place and type in that code. submit taps the submit
 * text, reads the summary dialog, confirms it and waits for the check screen to finish. Each test
 * then reads the rows of the list screen that submission opens and compares them with the rows the
 * server stored in its tables.
 */
package com.weltedex.dyap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weltedex.baselibrary.camera.QrCodeActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.dyap.ui.page.DangerUploadActivity;
import com.weltedex.dyap.ui.page.SafeExpandListActivity;
import com.weltedex.dyap.ui.page.SafeListActivity;
import com.weltedex.dyap.ui.widget.CustomOneDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the safety checks of a day, a check started by QR code or for the own vehicle, and its submission. */
public class SafeJobsTest extends DangerTest {

    /**
     * Gives today shifted by offset days, in the yyyy-MM-dd form the date label shows; day(-1) is
     * yesterday. Calendar.add carries over month and year ends, so the comparison also holds on
     * the first of a month.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /** Answers the QR scan that the screen opened with the text of a code. */
    private void scan(SafeListActivity screen, String code) {
        // The right-hand image of the title bar starts the scan for a result; the request is kept
        // so the answer below can be matched to it.
        tap(screen, R.id.img_app_right);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(app()).getNextStartedActivity(); // answered here, so opened() waits for the screen the code opens
        // The code goes in the "scan_result" extra with RESULT_OK, the shape in which the list
        // screen reads an answer from the capture screen.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("scan_result", code));
    }

    /** Submits the check through its summary dialog; gives the dialog's text and the day's list it opens. */
    private String submit(SafeExpandListActivity check) throws Exception {
        // The submit control is found by its visible text.
        tapText(check, "一键提交");
        // The summary dialog is the latest one shown; its title is the message that depends on the
        // number of hazards found.
        CustomOneDialog dialog = (CustomOneDialog) ShadowDialog.getLatestDialog();
        String summary = dialog.tvTitle.getText().toString();
        dialog.buttonOK.performClick();
        // Confirming finishes the check screen; waiting for that lets the caller's
        // next(SafeListActivity) see the list the submission starts.
        await(check::isFinishing);
        return summary;
    }

    /**
     * The right arrow at today is refused with a toast because a later date may not be chosen; one
     * step back and one forward return to today.
     */
    @Test
    public void stepsThroughTheDaysAndPicksADateToSeeItsChecks() throws Exception {
        SafeListActivity screen = open(SafeListActivity.class);
        assertEquals("安全检查", text(screen, R.id.tv_top_bar_title));
        assertEquals(day(0), text(screen, R.id.tv_time));
        tap(screen, R.id.img_bar_right);
        assertEquals("选择时间不能大于当天", toast());
        tap(screen, R.id.img_bar_left);
        assertEquals(day(-1), text(screen, R.id.tv_time));
        tap(screen, R.id.img_bar_right);
        assertEquals(day(0), text(screen, R.id.tv_time));

        tap(screen, R.id.tv_time);
        // The picker's content holds the confirm control as child 0 and the row of year, month and
        // day wheels as child 1, in that order.
        LinearLayout picker = (LinearLayout) shadowOf(app()).getLatestPopupWindow().getContentView();
        LinearLayout wheels = (LinearLayout) picker.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2020);
        ((NumberPicker) wheels.getChildAt(1)).setValue(6);
        ((NumberPicker) wheels.getChildAt(2)).setValue(1);
        picker.getChildAt(0).performClick();
        assertEquals("2020-06-01", text(screen, R.id.tv_time));
        // Confirming the date reloads the list, so the rows are awaited; the server holds exactly
        // one check for that day.
        await(() -> rows(screen).size() == 1);
        View row = row(screen, 0);
        assertEquals("司机：张三", text(row, R.id.tv_item_danger_reason));
        assertEquals("京A12345", text(row, R.id.tv_item_danger_car));
        // Each counter cell shows its count and its level on two lines.
        assertEquals("1\n较大风险", text(row, R.id.tv_item_safe_2));
    }

    @Test
    public void checksByQrCodeMarksAHazardWithAReportAndSubmits() throws Exception {
        locate();
        SafeListActivity screen = open(SafeListActivity.class);
        // The code carries the vehicle as specificLocation and the check type as postType; the
        // vehicle then shows on the check screen.
        scan(screen, "specificLocation=京A12345&postType=1");
        SafeExpandListActivity check = opened(SafeExpandListActivity.class);
        assertEquals("当前责任人：张三", text(check, R.id.tv_item_danger_people));
        assertEquals("当前车辆：京A12345", text(check, R.id.tv_item_danger_car));
        assertEquals(3, rows(check).size());
        assertEquals("疲劳驾驶", text(row(check, 1), R.id.tv_item_safe_content));

        // Marking the second item with rb_2 opens the hazard upload screen.
        row(check, 1).findViewById(R.id.rb_2).performClick();
        DangerUploadActivity upload = next(DangerUploadActivity.class);
        // The hazard id comes back in the "id" extra of the upload's result.
        String id = report(upload, "连续驾驶5小时未休息").getStringExtra("id");
        // Handing the result back to the check screen ties the hazard to the item, so submission
        // sends its id.
        answer(check, upload);
        // The stored hazard takes its risk list id and level from the item and its location from
        // the scanned code.
        JsonObject danger = server.find("hiddenDangers", "hiddenDangerId", id);
        assertEquals("7002", danger.get("corpRiskListId").getAsString());
        assertEquals("4", danger.get("hiddenDangerLevel").getAsString());
        assertEquals("京A12345", danger.get("specificLocation").getAsString());

        // With one hazard found, the summary names one place.
        assertEquals("今日排查发现1处隐患，\n防患于未然，消除隐患，\n安全运输每一天。", submit(check));
        SafeListActivity today = next(SafeListActivity.class);
        await(() -> rows(today).size() == 1);
        // After submission today's row shows the hazard in the first counter and none in the
        // second.
        assertEquals("1\n重大风险", text(row(today, 0), R.id.tv_item_safe_1));
        assertEquals("0\n较大风险", text(row(today, 0), R.id.tv_item_safe_2));
        // Index 1: the new check follows one the table already held.
        JsonObject stored = server.table("securityChecks").get(1).getAsJsonObject();
        // The address is the place that locate() set up before the screen opened.
        assertEquals(PLACE, stored.get("address").getAsString());
        // The second item of the stored check carries the hazard id, linking the check to its
        // report.
        assertEquals(id, stored.getAsJsonArray("securityCheckList").get(1).getAsJsonObject().get("hiddenDangerId").getAsString());
    }

    @Test
    public void checksTheOwnVehicleAndSubmitsItWithoutHazards() throws Exception {
        AccountHelper.getUser().setBindVehicleLpno("京B54321"); // a driver who has bound a vehicle
        SafeListActivity screen = open(SafeListActivity.class);
        // With a bound vehicle, the right-hand text starts a check for it without a scan.
        tap(screen, R.id.tv_app_right);
        SafeExpandListActivity check = opened(SafeExpandListActivity.class);
        assertEquals("当前车辆：京B54321", text(check, R.id.tv_item_danger_car));
        assertEquals(3, rows(check).size());
        // No item was marked, so the summary is the no-hazard message.
        assertEquals("今日排查无隐患，\n安全运输每一天。", submit(check));
        SafeListActivity today = next(SafeListActivity.class);
        await(() -> rows(today).size() == 1);
        assertEquals("京B54321", text(row(today, 0), R.id.tv_item_danger_car));
        assertEquals("0\n重大风险", text(row(today, 0), R.id.tv_item_safe_1));
    }

    @Test
    public void aMalformedCodeOrAnEmptyItemListIsRefused() throws Exception {
        SafeListActivity screen = open(SafeListActivity.class);
        // A code without postType is refused as malformed.
        scan(screen, "specificLocation=京A12345");
        assertEquals("格式不正确", toast());
        // An empty code gives a different toast from a malformed one.
        scan(screen, "");
        assertEquals("未知", toast());
        // An unknown postType still opens a check, but with no items, so submitting is refused by
        // a toast instead of the dialog.
        scan(screen, "specificLocation=仓库&postType=9");
        SafeExpandListActivity check = opened(SafeExpandListActivity.class);
        tapText(check, "一键提交");
        assertEquals("没有安全项可以提交", toast());
    }
}
