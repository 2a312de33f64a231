/*
 * Robolectric tests for the two training lists shown under the Study/Exam tab: the unfinished and
 * finished lists, the checks made before studying, paying for a training, and a finished
 * training's details and certificate. Host puts both StudyPageFragment pages in a ViewPager;
 * list() picks a page's RecyclerView by fragment index. Each test signs in through showLists,
 * waits for rows, then taps rows or buttons and follows the activities started, checking dialogs,
 * toasts and the server's JSON tables. start() idles the main looper after its click so dialogs
 * and started activities can be checked at once.
 */
package com.weltedex.studycomponent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranotra.alipay.AliPay;
import com.google.gson.JsonObject;
import com.ui.widget.UINavigationView;
import com.weltedex.studycomponent.ui.adapter.StudyTabAdapter;
import com.weltedex.studycomponent.ui.page.StudyCompleteDetailsActivity;
import com.weltedex.studycomponent.ui.page.StudyListDetailActivity;
import com.weltedex.studycomponent.ui.page.StudyPageFragment;
import com.weltedex.studycomponent.ui.page.StudyPayActivity;
import com.weltedex.studycomponent.ui.page.TrainCerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training lists (the Study/Exam tab's two study pages), the gates before studying, buying, and a finished training. */
public class StudyListJobsTest extends StudyTest {

    /** Hosts the two study pages as the Study/Exam tab does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The pager gets a generated id before its adapter is set, because fragment pages are
            // attached to a container found by its id.
            super.onCreate(savedInstanceState);
            ViewPager pager = new ViewPager(this);
            pager.setId(View.generateViewId());
            setContentView(pager);
            // Page "0" comes first and page "1" second; the tests treat index 0 as the unfinished
            // list and index 1 as the finished one.
            pager.setAdapter(new StudyTabAdapter(getSupportFragmentManager(),
                    Arrays.<Fragment>asList(StudyPageFragment.newInstance("0"), StudyPageFragment.newInstance("1"))));
        }
    }

    private RecyclerView list(Host host, int page) {
        // Relies on the fragment manager listing the pages in the order the pager added them.
        Fragment fragment = host.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.rv_study);
    }

    /**
     * Waits only for the unfinished list to fill; tests that need the finished list wait for it on
     * their own.
     */
    private Host showLists(String phone) throws InterruptedException {
        signIn(phone);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        await(() -> rows(list(host, 0)) > 0);
        return host;
    }

    private int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int cover(View row) {
        // Returns the resource id the cover drawable was created from, so it can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(R.id.img_item_cover)).getDrawable()).getCreatedFromResId();
    }

    /** Taps 开始学习 on the row of the unfinished list. */
    private void start(Host host, int position) {
        row(list(host, 0), position).findViewById(R.id.btn_item_study_start).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theListsShowTheUnfinishedAndTheFinishedTrainings() throws Exception {
        Host host = showLists("13800138000");
        RecyclerView unfinished = list(host, 0);
        await(() -> rows(list(host, 1)) == 1);
        // The free training is the first row and the paid one the second.
        assertEquals(2, rows(unfinished));
        View free = row(unfinished, 0);
        assertEquals("危险货物运输培训", text(free, R.id.tv_item_study_name));
        assertEquals("课  时  费 ：免费", text(free, R.id.tv_item_study_money));
        assertEquals("总学时间 ：4分钟", text(free, R.id.tv_item_study_total_time));
        assertEquals("有效时间 ：2024-01-01-2099-12-31", text(free, R.id.tv_item_study_effective_time));
        // An untouched training shows zero studied minutes and a start button.
        assertEquals("待开始", text(free, R.id.tv_item_study_status));
        assertEquals("开始学习", text(free, R.id.btn_item_study_start));
        assertEquals("已学时间 ：0分钟", text(free, R.id.tv_item_study_time));
        assertEquals("课  时  费 ：¥ 100", text(row(unfinished, 1), R.id.tv_item_study_money));

        View finished = row(list(host, 1), 0);
        assertEquals("驾驶员安全教育培训", text(finished, R.id.tv_item_study_name));
        assertEquals("已完成", text(finished, R.id.tv_item_study_status));
        // A finished training has its start button hidden.
        assertEquals(View.GONE, finished.findViewById(R.id.btn_item_study_start).getVisibility());
    }

    @Test
    public void aResignedOrUnverifiedUserAndATrainingOutOfItsDatesAreStopped() throws Exception {
        // The first user signed in is stopped by the resigned-staff dialog and the second by the
        // real-name dialog, before any screen opens.
        start(showLists("13700137000"), 0);
        assertNotNull(dialog("您处于离职状态，无法进行培训"));

        start(showLists("13900139000"), 0);
        assertNotNull(dialog("请进行实名认证"));

        Host host = showLists("13800138000");
        // Only the server's end date is moved into the past, after the list has loaded; the test
        // then waits for the out-of-date dialog and checks that no screen was started.
        server.find("trainings", "trainId", "4002").addProperty("planEndDate", "2020-12-31");
        start(host, 0);
        await(() -> dialog("该培训不在有效期内") != null);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theFreeTrainingOpensItsCourses() throws Exception {
        start(showLists("13800138000"), 0);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        StudyListDetailActivity courses = next(StudyListDetailActivity.class);
        RecyclerView list = courses.findViewById(R.id.rv_course);
        // The free training has four courses; the video row shows zero of one minute and the video
        // icon.
        await(() -> rows(list) == 4);
        View video = row(list, 0);
        assertEquals("危险货物运输安全规范", text(video, R.id.tv_item_name));
        assertEquals("类型：视频", text(video, R.id.tv_item_type));
        assertEquals("0分钟/共1分钟", text(video, R.id.tv_item_time));
        assertEquals(R.drawable.ic_type_video, cover(video));
        assertEquals("类型：文档", text(row(list, 1), R.id.tv_item_type));
        // The document row uses the picture icon.
        assertEquals(R.drawable.ic_type_img, cover(row(list, 1)));
        assertEquals("类型：PDF", text(row(list, 2), R.id.tv_item_type));
    }

    @Test
    public void thePaidTrainingGoesToPayAndBothWaysEndUnpaid() throws Exception {
        start(showLists("13800138000"), 1);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        StudyPayActivity pay = next(StudyPayActivity.class);
        assertEquals("订单编号: 4003", text(pay, R.id.tv_order_no));
        assertEquals("道路运输安全管理培训", text(pay, R.id.tv_study_pay_name));
        assertEquals("¥ 100.0", text(pay, R.id.tv_study_pay_phone));
        // Paying with no method chosen only shows a toast.
        tap(pay, R.id.btn_study_pay);
        assertEquals("请选择支付方式", toast());

        // The WeChat attempt ends in a failure toast.
        tap(pay, R.id.ll_wei);
        tap(pay, R.id.btn_study_pay);
        await(() -> toast().equals("支付失败"));
        tap(pay, R.id.ll_ali);
        tap(pay, R.id.btn_study_pay);
        // Two orders exist after the Alipay attempt (one per attempt), and the second is marked as
        // method "2" and still unpaid. The pay screen stays open and starts nothing until a result
        // arrives.
        await(() -> server.table("trainOrders").size() == 2 && shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(intent -> intent.getAction().equals("Alipay_PAY")));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        JsonObject order = server.table("trainOrders").get(1).getAsJsonObject();
        assertEquals("2", order.get("payMethod").getAsString());
        assertEquals("0", order.get("payStatus").getAsString());

        // what only the Alipay app could answer
        new AliPay(pay).deliver("success");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        next(StudyListDetailActivity.class);
    }

    @Test
    public void aFinishedTrainingShowsItsSnapshotsAndCertificate() throws Exception {
        Host host = showLists("13800138000");
        // The photo bytes and a snapshot row for the finished training record are added before the
        // finished list is opened, so the details grid has one picture to show.
        server.files.put("study/1_face.jpg", new byte[]{1});
        JsonObject snap = new JsonObject();
        snap.addProperty("customerId", "1001");
        snap.addProperty("businessNo", "5001");
        snap.addProperty("snapSource", "1");
        snap.addProperty("snapUrl", "study/1_face.jpg");
        snap.addProperty("createDate", "1709280000000");
        server.table("snapPhotos").add(snap);
        await(() -> rows(list(host, 1)) == 1);
        row(list(host, 1), 0).performClick();
        StudyCompleteDetailsActivity details = next(StudyCompleteDetailsActivity.class);
        GridView photos = details.findViewById(R.id.gv_picture);
        // Waits for both the name and the photo grid, since they arrive from separate loads.
        await(() -> text(details, R.id.tv_name).equals("驾驶员安全教育培训") && photos.getAdapter() != null);
        assertEquals("学习时间 ：2024-03-01-2024-03-02", text(details, R.id.tv_study_date));
        assertEquals(1, photos.getAdapter().getCount());

        tap(details, R.id.btn_certificate);
        TrainCerActivity certificate = next(TrainCerActivity.class);
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.iv_certificate).getVisibility());
        // The certificate screen receives the stored certificate path under CER_URL_KEY.
        assertEquals("cert/5001.png", certificate.getIntent().getStringExtra(TrainCerActivity.CER_URL_KEY));

        // sharing: there is no WeChat on this device
        UINavigationView bar = certificate.findViewById(R.id.uinv);
        // The share action is the navigation bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(com.share.R.id.share_recycler);
        // The share sheet offers three targets; tapping the second shows the library's share hint
        // toast.
        assertEquals(3, sheet.getAdapter().getItemCount());
        row(sheet, 1).findViewById(com.share.R.id.share_icon).performClick();
        assertEquals(app().getString(com.share.R.string.share_hint), toast());
    }
}
