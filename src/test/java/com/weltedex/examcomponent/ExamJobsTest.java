/*
 * Runs a driver's exams end to end under Robolectric against a local server with tables: the
 * pending and done lists, the start screen's gate and face check, answering, leaving and resuming,
 * signing, results and the certificate. login puts a customer row into AccountHelper with a fresh
 * token; page hosts the list fragment; begin chains login, list, start screen and face check, and
 * most exam tests build on it. Helpers find rows, pages and messages by visible text. The phone's
 * ExamModel questions and ExamRecordModel records carry answers and snapshot marks between screens
 * and must agree with the server's customerExamPapers for resuming and handing in.
 */
package com.weltedex.examcomponent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.network.Resource;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.db.ExamModel;
import com.weltedex.examcomponent.data.db.ExamModel_Table;
import com.weltedex.examcomponent.data.db.ExamRecordModel;
import com.weltedex.examcomponent.data.db.ExamRecordModel_Table;
import com.weltedex.examcomponent.data.request.PersonStatisticalRequest;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.data.result.PersonStatisticalResult;
import com.weltedex.examcomponent.ui.adapter.ExamAdapter;
import com.weltedex.examcomponent.ui.page.ExamCerActivity;
import com.weltedex.examcomponent.ui.page.ExamPageFragment;
import com.weltedex.examcomponent.ui.page.ExamProgressActivity;
import com.weltedex.examcomponent.ui.page.ExamProgressSuccessActivity;
import com.weltedex.examcomponent.ui.page.ExamStartActivity;
import com.weltedex.examcomponent.ui.page.ExamSuccessDetailsActivity;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.weltedex.server.AppServer;
import com.weltedex.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam jobs as a driver does them: list, gate, face check, answer, resume, sign, results, certificate. */
public class ExamJobsTest extends AppTest {

    /** Stands for the real-name verification screen, which the Mine part brings. */
    @Route(path = "/main/idcard")
    public static class IdCard extends Activity {
    }

    /**
     * The user is built from the customer's server row and given a token from the server, so its
     * later calls are accepted; InitHelper then gets the app's init data from the same server.
     */
    private void login(String userId) {
        LoginBean user = new Gson().fromJson(server.find("customers", "userId", userId), LoginBean.class);
        user.setToken(server.newToken(userId));
        AccountHelper.getUser();
        AccountHelper.login(user);
        InitHelper.init(new Gson().fromJson(server.data.get("init"), SplashBean.class));
    }

    /** The Study/Exam tab's page, in a plain host screen, once its list has loaded. */
    private RecyclerView page(String status) throws InterruptedException {
        // A plain FragmentActivity hosts the page so the fragment is tested on its own; commitNow
        // attaches it at once, so rv_exam exists on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ExamPageFragment.newInstance(status)).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_exam);
        // The list counts as loaded once the adapter holds more than one item or any visible text
        // shows in it.
        await(() -> list.getAdapter().getItemCount() > 1 || !texts(list).isEmpty());
        return list;
    }

    /** The row of the list whose title is given, scrolled into view. */
    private View row(RecyclerView list, String title) {
        // Only rows that are laid out have views, so each position is scrolled to and the main
        // looper idled before findViewByPosition; if no row matches, the error lists every visible
        // text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && texts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError(title + " not in " + texts(list));
    }

    /**
     * Collects, depth first, the text of each TextView whose own visibility is VISIBLE; visibility
     * of ancestors is not checked, so a visible TextView inside a GONE group still counts.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private String dialog() {
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // Gives "" when the latest dialog is not an AlertDialog or no longer showing, so tests can
        // compare or await a message without a null check.
        return !(dialog instanceof AlertDialog) || !dialog.isShowing() ? "" : String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
    }

    /** Taps a button of the dialog on top. */
    private void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the button's click handler posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app opens next, once the server has answered. */
    private <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        // peek leaves the intent queued for next(type), which takes it.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(type);
    }

    private void start(RecyclerView list, String title) {
        // Taps the row's start button, which also continues an exam that is already in progress.
        row(list, title).findViewById(R.id.btn_item_exam_start).performClick();
    }

    @Test
    public void thePendingListShowsTheCustomersExamsAndStartOpensTheStartScreen() throws Exception {
        login("1001");
        RecyclerView list = page("0");
        List<String> row = texts(row(list, "驾驶员安全教育考试"));
        assertTrue(row.containsAll(Arrays.asList("待考试", "及格分数 ：60分", "考试时长 ：60分钟",
                "有效时间 ：2024-01-01 - 2099-12-31", "开始考试")));
        assertEquals(3, list.getAdapter().getItemCount());

        start(list, "驾驶员安全教育考试");
        // The start screen shows the driver's name, the paper, its full and pass scores, its time
        // and its validity dates.
        ExamStartActivity screen = opened(ExamStartActivity.class);
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(
                "张三", "驾驶员安全教育考试", "100分", "60分", "60分钟", "2024-01-01 至 2099-12-31", "开始考试")));
    }

    @Test
    public void theGateRefusesResignedUnverifiedUnfinishedTrainingAndExpiredPapers() throws Exception {
        // Customer 1003 is marked as resigned, so the gate stops at a dialog and opens nothing.
        login("1003");
        start(page("0"), "驾驶员安全教育考试");
        assertEquals("您处于离职状态，无法进行考试", dialog());

        login("1002");
        // The IdCard route class is registered with the package manager and ARouter initialised,
        // so the dialog's positive button can navigate to /main/idcard.
        ActivityInfo route = new ActivityInfo();
        route.name = IdCard.class.getName();
        route.packageName = app().getPackageName();
        shadowOf(app().getPackageManager()).addOrUpdateActivity(route);
        ARouter.init(app());
        RecyclerView list = page("0");
        start(list, "驾驶员安全教育考试");
        assertEquals("请进行实名认证", dialog());
        answer(AlertDialog.BUTTON_POSITIVE);
        // the verification screen (the Mine part's) returns verified: the training check follows
        Intent verify = shadowOf(app()).getNextStartedActivity();
        // The started screen is checked through the path of its Route annotation.
        assertEquals("/main/idcard", Class.forName(verify.getComponent().getClassName()).getAnnotation(Route.class).path());
        // RESULT_OK sent to the hosting activity lets the gate go on to its training check.
        shadowOf((Activity) list.getContext()).receiveResult(verify, Activity.RESULT_OK, null);
        await(() -> dialog().equals("您的学习还没有结束,暂不能考试"));

        login("1001");
        list = page("0");
        // Customer 1001 passes the earlier checks; this paper stops at unfinished training and the
        // 2020 paper below at its validity dates.
        start(list, "危险货物运输考试");
        await(() -> dialog().equals("您的学习还没有结束,暂不能考试"));
        start(list, "2020年度安全考试");
        await(() -> dialog().equals("该考试不在有效期内"));
        // None of the refused starts opened a screen.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /** Gives the driver more exams to take, so that the list has a second page. */
    private void moreExams(int count) {
        // Copies task 7001 count times with ids 7100, 7101, … and record ids 8100, 8101, …; count
        // 22 gives 7100 to 7121, all with the same paper and other fields.
        for (int i = 0; i < count; i++) {
            JsonObject task = server.find("customerExamPapers", "customerExamPaperId", "7001").deepCopy();
            task.addProperty("customerExamPaperId", String.format("71%02d", i));
            task.addProperty("examRecordsId", String.format("81%02d", i));
            // Added to the server table, so later list queries include the copies.
            server.table("customerExamPapers").add(task);
        }
    }

    /** The exams in the list, each once. */
    private static int distinct(RecyclerView list) {
        // Fails if any customerExamPaperId occurs twice in the adapter's data, then gives the
        // number of exams; the data can be shorter than the item count, 25 against 26 below.
        HashSet<String> ids = new HashSet<>();
        for (ExamListResult.ExamResult exam : ((ExamAdapter) list.getAdapter()).getData()) {
            ids.add(exam.customerExamPaperId);
        }
        assertEquals(ids.size(), ((ExamAdapter) list.getAdapter()).getData().size());
        return ids.size();
    }

    @Test
    public void aSecondPageThatFailsToLoadCanBeAskedForAgain() throws Exception {
        login("1001");
        moreExams(22);
        RecyclerView list = page("0");
        // Three exams plus 22 copies make 25, yet the first load shows 21 items.
        assertEquals(21, list.getAdapter().getItemCount());
        // the network is gone when the driver reaches the end of the first page
        server.stop();
        // Scrolling to the last item of the first page makes the list ask for more.
        list.scrollToPosition(20);
        await(() -> texts(list).contains("加载失败，请点我重试"));

        // back on line, a tap on the footer asks again
        server = AppServer.start(AppServer.PORT);
        moreExams(22);
        // Tapping the failure footer asks for the page again.
        list.getLayoutManager().findViewByPosition(20).performClick();
        // 26 items for 25 exams, as above.
        await(() -> list.getAdapter().getItemCount() == 26);
        // The retry added every remaining exam once.
        assertEquals(25, distinct(list));
    }

    @Test
    public void aPullToRefreshWhileTheSecondPageLoadsKeepsEveryExamOnce() throws Exception {
        login("1001");
        moreExams(22);
        RecyclerView list = page("0");
        // the second page is answered only once the driver has pulled the list to refresh it
        String path = "examination-service/queryPersonalUnfinishExamPaperList";
        // The path's own handler is taken from the server's private endpoint map, so the wrapper
        // below can hand calls on to it.
        AppServer.Endpoint pages = ReflectionHelpers.<Map<String, AppServer.Endpoint>>getField(server, "endpoints").get(path);
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch pulled = new CountDownLatch(1);
        // The first request for page 2 is held on the server's side until the pull is done, at
        // most 10 seconds; every other call goes straight to the original handler.
        server.on(path, call -> {
            if ("2".equals(call.string("pageNo")) && asked.getCount() > 0) {
                asked.countDown();
                try {
                    pulled.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return pages.handle(call);
        });
        list.scrollToPosition(20);
        // Waits until page 2 is in flight before pulling.
        await(() -> asked.getCount() == 0);
        SwipeRefreshLayout layout = ((Activity) list.getContext()).findViewById(R.id.refresh_layout);
        // Sets the refreshing flag and calls the listener as a pull gesture would, while page 2 is
        // still held.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        // Released only now, page 2's answer arrives after the refresh has begun.
        pulled.countDown();
        await(() -> !layout.isRefreshing());

        // Scrolls to the last item until the end footer shows, so every page has loaded.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多数据");
        });
        // The late page 2 answer added no exam a second time.
        assertEquals(25, distinct(list));
    }

    /**
     * The face photo that a screen asks for: the capture screen takes it (the shadow camera gives
     * no bytes, so the test puts a picture in the file) and hands it back.
     */
    private void face(Activity screen) throws Exception {
        // Waits for the screen to ask for the capture screen and takes that request.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent request = shadowOf(app()).getNextStartedActivity();
        // A front camera is registered so the capture screen has one to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        // The capture screen gets the app's own request intent.
        FaceDetectActivity capture = Robolectric.buildActivity(FaceDetectActivity.class, request).setup().get();
        tap(capture, com.weltedex.baselibrary.R.id.btn_take_photo);
        Intent photo = shadowOf(capture).getResultIntent();
        // The path comes from the capture screen's result, so the picture goes where the asking
        // screen will read it.
        try (FileOutputStream out = new FileOutputStream(photo.getStringExtra("KEY_FILE_PATH"))) {
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The capture screen's result code and intent go back to the asking screen as the answer
        // to its request.
        shadowOf(screen).receiveResult(request, shadowOf(capture).getResultCode(), photo);
    }

    /** Taps start on the start screen: the count-down, then the face check. */
    private void startWithFace(ExamStartActivity start) throws Exception {
        // With the camera permission granted, no permission prompt comes up.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        tap(start, R.id.btn_exam_start);
        // The count-down runs on the main looper; 3000 ms of looper time lets it end and ask for
        // the face check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        face(start);
    }

    /** Opens the driver's first exam from the list and passes the face check. */
    private ExamStartActivity begin() throws Exception {
        login("1001");
        start(page("0"), "驾驶员安全教育考试");
        ExamStartActivity start = opened(ExamStartActivity.class);
        startWithFace(start);
        return start;
    }

    @Test
    public void theStartScreenCountsDownChecksTheFaceAndOpensTheDownloadedPaper() throws Exception {
        ExamStartActivity start = begin();
        ExamProgressActivity exam = opened(ExamProgressActivity.class);
        // Once the paper opens, the start screen finishes.
        assertTrue(start.isFinishing());
        // The start's snapshot is the first row of snapPhotos, stored under businessNo 8001 with
        // snapSource 2.
        JsonObject snap = server.table("snapPhotos").get(0).getAsJsonObject();
        assertEquals("8001", snap.get("businessNo").getAsString());
        assertEquals("2", snap.get("snapSource").getAsString());
        // The server's examStatus for task 7001 is now "1".
        assertEquals("1", server.find("customerExamPapers", "customerExamPaperId", "7001").get("examStatus").getAsString());

        // stored in the server's order, single, multiple, subjective, judge, for leaving and resuming
        List<ExamModel> stored = SQLite.select().from(ExamModel.class).where(ExamModel_Table.examPaperId.eq("7001")).queryList();
        // The four questions are stored with types 1, 2, 3 and 4, read in stored order.
        assertEquals("1234", stored.get(0).type + stored.get(1).type + stored.get(2).type + stored.get(3).type);
        assertEquals("q14", stored.get(2).cusExamPaperQuestionId);
        // The record kept for resuming takes the task id 7001 as its recordId.
        assertEquals("7001", SQLite.select().from(ExamRecordModel.class).queryList().get(0).recordId);
        // The first page shows the single-choice question and progress 1/4.
        assertTrue(texts(exam.getWindow().getDecorView()).containsAll(Arrays.asList("单选", "驾驶员连续驾驶不得超过几小时？", "1/4")));
    }

    @Test
    public void theExamKeepsTheScreenAwakeOnlyWhileItIsInFront() throws Exception {
        begin();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Built from the start screen's intent so the test can drive pause, resume and destroy
        // itself.
        ActivityController<ExamProgressActivity> exam = Robolectric.buildActivity(ExamProgressActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // Utils.mWakeLock is held while the exam screen is resumed and released on pause and on
        // destroy.
        assertTrue(Utils.mWakeLock.isHeld());
        exam.pause();
        assertFalse(Utils.mWakeLock.isHeld());
        exam.resume();
        assertTrue(Utils.mWakeLock.isHeld());
        exam.pause().stop().destroy();
        assertFalse(Utils.mWakeLock.isHeld());
    }

    /**
     * Titles of the paper's four questions, by which their pages are found.
     */
    private static final String SINGLE = "驾驶员连续驾驶不得超过几小时？";
    private static final String MULTIPLE = "出车前应检查哪些项目？";
    private static final String SUBJECTIVE = "发现车辆起火时首先应该怎么做？";
    private static final String JUDGE = "危险货物车辆可以在隧道内停车。";

    /** The page of a question; its rows are the header and then the options. */
    private RecyclerView question(ExamProgressActivity exam, String title) {
        ViewPager pager = exam.findViewById(R.id.vp_exam);
        // Only pages the ViewPager has created are its children, so a question can be found only
        // while its page exists.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(title)) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private void choose(ExamProgressActivity exam, String title, int... options) {
        for (int option : options) {
            // Option n is row n + 1, row 0 being the header; taps apply in order, so 0, 1, 1 on
            // the single choice leaves B, and 0, 1, 2, 2 on the multiple choice leaves A and B,
            // the second tap on C undoing the first.
            question(exam, title).getLayoutManager().findViewByPosition(option + 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The options shown ticked, as "A B" */
    private String ticked(ExamProgressActivity exam, String title) {
        RecyclerView page = question(exam, title);
        StringBuilder ticked = new StringBuilder();
        // Row 0 is the header; each ticked row adds the first letter of its text, so rows A and B
        // give "A B".
        for (int i = 1; i < page.getAdapter().getItemCount(); i++) {
            View row = page.getLayoutManager().findViewByPosition(i);
            if (row.findViewById(R.id.img_check).getVisibility() == View.VISIBLE) {
                ticked.append(ticked.length() == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.tv_name)).getText().charAt(0));
            }
        }
        return ticked.toString();
    }

    private EditText typed(ExamProgressActivity exam) {
        // Row 1 of the subjective page is its first blank's input.
        return (EditText) question(exam, SUBJECTIVE).getLayoutManager().findViewByPosition(1);
    }

    /** Moves on in the exam by a tap; at a snapshot point the face check comes up and is passed. */
    private void move(ExamProgressActivity exam, View view) throws Exception {
        // Snapshots are counted first; if the tap starts the capture screen it is answered, and
        // the wait for a larger count makes the record's marks land before the test goes on. A
        // different started screen stays queued.
        int faces = faces();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app()).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(FaceDetectActivity.class.getName())) {
            face(exam);
            await(() -> faces() > faces);
        }
    }

    /** The snapshots that the app has seen the server take, as marked in its exam records. */
    private int faces() {
        // Sums both marks over all records; one record with both set gives 2.
        int faces = 0;
        for (ExamRecordModel record : SQLite.select().from(ExamRecordModel.class).queryList()) {
            faces += record.isFirstFace + record.isSecondFace;
        }
        return faces;
    }

    private ExamRecordModel record(String paper) {
        // Gives null when the paper has no record, as after hand-in.
        return SQLite.select().from(ExamRecordModel.class).where(ExamRecordModel_Table.recordId.eq(paper)).querySingle();
    }

    @Test
    public void answersOfEveryKindSurviveTheCardTheSnapshotsLeavingAndResuming() throws Exception {
        begin();
        ExamProgressActivity exam = opened(ExamProgressActivity.class);
        choose(exam, SINGLE, 0, 1, 1);
        assertEquals("B", ticked(exam, SINGLE));
        move(exam, exam.findViewById(R.id.btn_next));
        choose(exam, MULTIPLE, 0, 1, 2, 2);
        assertEquals("A B", ticked(exam, MULTIPLE));
        move(exam, exam.findViewById(R.id.btn_next));
        // The answer is typed with spaces around it; after resuming it reads back trimmed.
        typed(exam).setText("  立即停车，用灭火器灭火 ");

        // the answer card marks the three answered questions and jumps to the fourth
        tap(exam, R.id.tv_exam_topic);
        // One second of looper time lets the answer card open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView card = exam.findViewById(R.id.rv_topic_num);
        // The third number has the selected circle because its text was typed; the fourth has the
        // plain one.
        assertEquals(R.drawable.ic_circle_selected, shadowOf(card.getChildAt(2).findViewById(R.id.tv_name).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_circle, shadowOf(card.getChildAt(3).findViewById(R.id.tv_name).getBackground()).getCreatedFromResId());
        // The jump goes through move, since it can bring up a snapshot.
        move(exam, card.getChildAt(3));
        assertTrue(texts(exam.getWindow().getDecorView()).contains("4/4"));
        // On the last question the next button is hidden.
        assertEquals(View.GONE, exam.findViewById(R.id.btn_next).getVisibility());
        choose(exam, JUDGE, 1);

        // two snapshots while answering, at the points kept with the paper
        ExamRecordModel record = record("7001");
        assertEquals(1, record.firtTopic);
        assertEquals(1, record.isFirstFace);
        assertEquals(1, record.isSecondFace);
        // Three snapshots in all: the start's and the two taken while answering, the last stored
        // under businessNo 7001.
        assertEquals(3, server.table("snapPhotos").size());
        assertEquals("7001", server.table("snapPhotos").get(2).getAsJsonObject().get("businessNo").getAsString());

        // Leaving asks for confirmation, since the exam's clock keeps running.
        exam.onBackPressed();
        assertEquals("中途退出考试系统仍继续计时，确认退出？", dialog());
        answer(AlertDialog.BUTTON_POSITIVE);
        await(exam::isFinishing);

        // back later: the list offers to continue, and the exam opens where it was left
        RecyclerView list = page("0");
        // The row now shows the exam as in progress and offers to continue.
        assertTrue(texts(row(list, "驾驶员安全教育考试")).containsAll(Arrays.asList("考试中", "继续考试")));
        start(list, "驾驶员安全教育考试");
        startWithFace(opened(ExamStartActivity.class));
        exam = opened(ExamProgressActivity.class);
        // Gaining window focus brings up the resume message, and the pager stands at index 3, the
        // fourth question.
        exam.onWindowFocusChanged(true);
        assertEquals("上次考试你已经做到第4题，继续答题", dialog());
        assertEquals(3, ((ViewPager) exam.findViewById(R.id.vp_exam)).getCurrentItem());
        assertEquals("B", ticked(exam, SINGLE));
        assertEquals("A B", ticked(exam, MULTIPLE));
        assertEquals("B", ticked(exam, JUDGE));
        assertEquals("立即停车，用灭火器灭火", typed(exam).getText().toString());
    }

    @Test
    public void eachBlankOfAQuestionKeepsItsOwnAnswerWhileThePageScrolls() throws Exception {
        JsonArray blanks = server.find("examPapers", "examPaperId", "6001").getAsJsonArray("subjectiveList")
                .get(0).getAsJsonObject().getAsJsonArray("answerList");
        // Eleven copies of the first blank, ids q142 to q1412, make twelve blanks, enough for the
        // first one to scroll out of view.
        for (int i = 2; i <= 12; i++) {
            JsonObject blank = blanks.get(0).getAsJsonObject().deepCopy();
            blank.addProperty("cusExamPaperAnswerId", "q14" + i);
            blanks.add(blank);
        }
        begin();
        ExamProgressActivity exam = opened(ExamProgressActivity.class);
        typed(exam).setText("靠边停车，用灭火器灭火");
        RecyclerView page = question(exam, SUBJECTIVE);
        // Scrolling far down and back recycles the first blank's view, so its text must be
        // restored from that blank's own answer and not carried over from another blank's view.
        page.scrollBy(0, 10_000);
        page.scrollBy(0, -10_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("靠边停车，用灭火器灭火", typed(exam).getText().toString());
    }

    /** Answers the four questions: right, or all wrong. */
    private void answerAll(ExamProgressActivity exam, boolean right) throws Exception {
        // Right answers are B, A with B, the full text and B; wrong ones are A, A with C, a
        // different text and A.
        choose(exam, SINGLE, right ? 1 : 0);
        move(exam, exam.findViewById(R.id.btn_next));
        choose(exam, MULTIPLE, right ? new int[]{0, 1} : new int[]{0, 2});
        move(exam, exam.findViewById(R.id.btn_next));
        typed(exam).setText(right ? "靠边停车，用灭火器灭火" : "打电话");
        move(exam, exam.findViewById(R.id.btn_next));
        choose(exam, JUDGE, right ? 1 : 0);
    }

    /** Signs on the sheet that the screen opens after half a second, and commits. */
    private void sign(Activity screen) {
        // The sheet opens after 500 ms; committing before any stroke is refused with a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog sheet = ShadowAlertDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先签名", toast());
        View pad = sheet.findViewById(R.id.et_content);
        long t = SystemClock.uptimeMillis();
        // Each point is an action, x and y; eventTime grows by 30 ms per event, so the stroke goes
        // down, moves twice and lifts.
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 20, 20}, {MotionEvent.ACTION_MOVE, 80, 60}, {MotionEvent.ACTION_MOVE, 140, 30}, {MotionEvent.ACTION_UP, 200, 90}};
        for (int[] point : stroke) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t += 30, point[0], point[1], point[2], 0));
        }
        sheet.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void aSignedPaperIsScoredByTheServerAndShowsInTheResultsTheDetailsAndTheCertificate() throws Exception {
        begin();
        ExamProgressActivity exam = opened(ExamProgressActivity.class);
        answerAll(exam, true);
        tap(exam, R.id.tv_exam_commit);
        ExamProgressSuccessActivity success = opened(ExamProgressSuccessActivity.class);
        assertTrue(exam.isFinishing());
        assertTrue(texts(success.getWindow().getDecorView()).containsAll(Arrays.asList("考试完成", "张三", "驾驶员安全教育考试", "100分")));
        sign(success);
        // The toast comes once the signed paper has been handed in.
        await(() -> toast().equals("考试完成"));
        assertTrue(success.isFinishing());
        // After hand-in the paper's questions and record are gone from the phone.
        assertTrue(SQLite.select().from(ExamModel.class).queryList().isEmpty());
        assertEquals(null, record("7001"));

        // Status "1" gives the list of finished exams.
        RecyclerView list = page("1");
        View row = row(list, "驾驶员安全教育考试");
        assertTrue(texts(row).containsAll(Arrays.asList("得         分 ：100分", "合格")));
        row.performClick();
        ExamSuccessDetailsActivity details = opened(ExamSuccessDetailsActivity.class);
        await(() -> texts(details.getWindow().getDecorView()).contains("考试合格"));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("100分", "60分", "查看证书")));
        tap(details, R.id.btn_exam_certificate);
        ExamCerActivity certificate = opened(ExamCerActivity.class);
        await(() -> certificate.findViewById(R.id.iv_certificate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, certificate.findViewById(R.id.rl_certificate).getVisibility());
        // The certificate picture is stored on the server under the record id.
        assertTrue(server.files.containsKey("certificate/8001.png"));
        // share, and save the picture from the share sheet
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViewGroup bar = certificate.findViewById(R.id.uinv);
        // The last child of the title bar opens the share sheet.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = ShadowAlertDialog.getLatestDialog().findViewById(R.id.share_recycler);
        assertTrue(texts(items).containsAll(Arrays.asList("朋友圈", "微信好友", "保存图片")));
        // The third share item saves the picture.
        items.getChildAt(2).findViewById(R.id.share_icon).performClick();
        await(() -> toast().equals("图片已保存到相册"));

        // the Study/Exam tab's counters: two exams passed, two still to take
        PersonStatisticalRequest request = new PersonStatisticalRequest();
        request.customerId = "1001";
        // A one-item array, so the observer lambda can store the result.
        Resource<PersonStatisticalResult>[] stat = new Resource[1];
        new ExamViewModel().getPersonStatistical(ApiParams.getRequestParams("queryCustomerTrainStat", request)).observeForever(r -> stat[0] = r);
        await(() -> stat[0].status == Resource.Status.SUCCESS);
        assertEquals("2", stat[0].data.finishExamCount);
        assertEquals("2", stat[0].data.unfinishExamCount);
    }

    @Test
    public void aPaperAnsweredButNotSignedIsSignedFromItsLocalAnswersAndWrongAnswersFail() throws Exception {
        ExamStartActivity start = begin();
        ExamProgressActivity exam = opened(ExamProgressActivity.class);
        answerAll(exam, false);
        tap(exam, R.id.tv_exam_commit);
        // The result screen is closed without signing, leaving the paper answered but unsigned.
        opened(ExamProgressSuccessActivity.class).finish();

        // the start screen, opened again from the same row, finds the paper answered on the server
        startWithFace(Robolectric.buildActivity(ExamStartActivity.class, start.getIntent()).setup().get());
        await(() -> toast().equals("您上一次已考试完毕，请签名提交卷"));
        sign(opened(ExamProgressSuccessActivity.class));
        await(() -> toast().equals("考试完成"));
        JsonObject task = server.find("customerExamPapers", "customerExamPaperId", "7001");
        // After signing the task has examStatus "4" and a score of 0 from the wrong answers.
        assertEquals("4", task.get("examStatus").getAsString());
        assertEquals("0", task.get("examScore").getAsString());
        assertTrue(texts(row(page("1"), "驾驶员安全教育考试")).containsAll(Arrays.asList("得         分 ：0分", "不合格")));
    }

    @Test
    public void aStartedPaperMissingOnThePhoneIsRetakenAndAnExpiredClockAsksOnlyForTheSignature() throws Exception {
        JsonObject task = server.find("customerExamPapers", "customerExamPaperId", "7001");
        // The task counts as started on the server, but the phone holds no questions, so the start
        // asks for a retake.
        task.addProperty("examStatus", "1");
        task.addProperty("startTime", String.valueOf(System.currentTimeMillis()));
        ExamStartActivity start = begin();
        await(() -> dialog().startsWith("您需要重新考试"));
        answer(AlertDialog.BUTTON_POSITIVE);
        ExamProgressActivity exam = opened(ExamProgressActivity.class);
        // The paper's four questions are downloaded again.
        assertEquals(4, SQLite.select().from(ExamModel.class).queryList().size());
        exam.finish();

        // A start time 61 minutes back is past the paper's 60 minutes, so starting only asks for
        // the signature, on the start screen itself.
        task.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 61 * 60 * 1000));
        start = Robolectric.buildActivity(ExamStartActivity.class, start.getIntent()).setup().get();
        startWithFace(start);
        await(() -> toast().equals("考试超时系统已自动交卷，请提交签名"));
        sign(start);
        await(() -> toast().equals("考试完成"));
        assertEquals("4", task.get("examStatus").getAsString());
    }

    @Test
    public void aStartedPaperWhoseQuestionsAreGoneFromThePhoneIsRetakenNotHandedIn() throws Exception {
        ExamStartActivity start = begin();
        opened(ExamProgressActivity.class).finish();
        // Only the questions are removed; the paper's record stays.
        for (ExamModel question : SQLite.select().from(ExamModel.class).queryList()) {
            question.delete();
        }
        startWithFace(Robolectric.buildActivity(ExamStartActivity.class, start.getIntent()).setup().get());
        await(() -> dialog().startsWith("您需要重新考试"));
        // Answering the retake dialog comes after this check, and the server's examStatus is still
        // "1": nothing was handed in.
        assertEquals("1", server.find("customerExamPapers", "customerExamPaperId", "7001").get("examStatus").getAsString());
        answer(AlertDialog.BUTTON_POSITIVE);
        opened(ExamProgressActivity.class);
        assertEquals(4, SQLite.select().from(ExamModel.class).queryList().size());
    }
}
