/*
 * Runs the app's start path under Robolectric: the launcher's splash screen, login, the main
 * screen's Home, Study/Exam and third tabs, back-to-exit, the activity stack, push delivery and
 * the update offer. Most tests save a user with saveUser, then let the splash screen log in
 * automatically until MainActivity is on top. The tests rely on the fake server's seeded
 * customers, which include a verified driver and an unverified one. Permissions are granted before
 * each test so the splash does not stop to ask for them, except where a test denies one on
 * purpose.
 */
package com.weltedex.dyap;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.network.utils.MD5;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.event.RefreshAuthStatusEvent;
import com.weltedex.baselibrary.utils.ActivityStack;
import com.weltedex.baselibrary.utils.SPUtils;
import com.weltedex.dyap.ui.page.MainActivity;
import com.weltedex.dyap.ui.page.mine.WebViewActivity;
import com.weltedex.logincomponent.ui.activity.LoginActivity;
import com.weltedex.testing.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher, the main screen and its Home and Study/Exam tabs, push. */
public class MainJobsTest extends AppTest {

    @Before
    public void allowPermissions() {
        // Without these permissions the splash screen would request them and wait for an answer
        // instead of moving on.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    private void saveUser(String phone, String password) {
        // Reads the cached user first, as the login screen does, so the login call replaces a user
        // that has already been loaded.
        AccountHelper.getUser();
        LoginBean user = new LoginBean();
        user.setCustomerPhone(phone);
        // The password is stored hashed, and the splash screen's automatic login sends this stored
        // value.
        user.setPwd(MD5.getStringMD5(password));
        AccountHelper.login(user);
    }

    private MainActivity savedUserAtHome(String phone) throws Exception {
        saveUser(phone, "123456");
        return runUntil(launcher(), MainActivity.class);
    }

    /**
     * Collects the text of every TextView in the tree, depth first, each followed by '|'. For
     * example, a TextView "A" beside a group that holds "B" gives "A|B|". Any view that is neither
     * a TextView nor a group adds nothing.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        // The instanceof test sits in the loop condition, so a plain view skips the loop without
        // being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aNewUserLandsOnLoginAndAfterLoggingInSeesHomeWithBannerMessagesAndBadge() throws Exception {
        LoginActivity login = runUntil(launcher(), LoginActivity.class);
        type(login, R.id.et_login_phone_number, "13800138000");
        type(login, R.id.et_login_user_password, "123456");
        tap(login, R.id.btn_login);
        MainActivity main = runUntil(null, MainActivity.class);
        RecyclerView messages = main.findViewById(R.id.recycler_view);
        // The fake server seeds two messages, and the banner also has two ads.
        await(() -> messages.getAdapter().getItemCount() == 2);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_content)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        TextView badge = main.findViewById(R.id.tv_danger_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // verified: the user guide, not the verification prompt
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_guide).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_authentication).getVisibility());
    }

    @Test
    public void aRefreshWithNoAdListKeepsTheBannerAndItsAdsOpen() throws Exception {
        MainActivity main = savedUserAtHome("13800138000");
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_content)).getChildAt(0);
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // From here on, the ad list endpoint answers with an empty object, without any list.
        server.on("common-service/queryAdListForMobile", call -> new JsonObject());
        // Clears the dialogs recorded so far, so the wait below only looks at dialogs opened by
        // this refresh.
        ShadowDialog.reset();
        // A swipe gesture cannot be simulated, so the refresh listener held by the layout is
        // called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(main.findViewById(R.id.swiperefresh), "mListener").onRefresh();
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The banner has no child pages to click until it has been measured and laid out.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        // Drops earlier activity starts, so the next started activity is the one caused by the ad
        // tap.
        shadowOf(app()).clearNextStartedActivities();
        banner.getChildAt(0).performClick();
        Intent ad = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad still opens the guide page, so the empty answer left the previous ad list in
        // place.
        assertEquals(server.baseUrl + "guide.html", ad.getStringExtra("url"));
    }

    @Test
    public void aSavedUserIsLoggedInAtTheSplashAndARefusedOneGoesToLogin() throws Exception {
        savedUserAtHome("13800138000");
        // The company name comes from the server's login answer, which shows the automatic login
        // fetched fresh user data.
        assertEquals("平安运输有限公司", AccountHelper.getUser().getCorpName());

        // The stored password hash no longer matches, so the splash's automatic login is refused
        // and the login screen opens with the error toast.
        saveUser("13800138000", "wrong1");
        runUntil(launcher(), LoginActivity.class);
        assertEquals("用户名或密码错误", toast());
    }

    @Test
    public void aDeniedPermissionAtTheSplashStillLeadsOnToLogin() throws Exception {
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        top = start(launcher());
        // the system's permission dialog
        shadowOf(app()).clearNextStartedActivities();
        // The denial is delivered to each fragment of the splash screen, so whichever fragment
        // made the request receives the answer.
        for (Fragment asker : ((FragmentActivity) top.get()).getSupportFragmentManager().getFragments()) {
            asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        runUntil(null, LoginActivity.class);
    }

    @Test
    public void theTabsSwitchByTapByIntentAndFromHomeAndBackTwiceLeaves() throws Exception {
        MainActivity main = savedUserAtHome("13800138000");
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        ((ViewGroup) main.findViewById(R.id.tabSegment)).getChildAt(2).performClick();
        // Tab index 2 is the third tab, and the user's name shows up in its texts.
        assertEquals(2, pager.getCurrentItem());
        await(() -> texts(pager).contains("张三"));

        main.findViewById(R.id.ll_study_exame).performClick();
        assertEquals(1, pager.getCurrentItem());
        // An incoming intent with POSITION 0 switches the pager back to Home.
        top.newIntent(new Intent(main, MainActivity.class).putExtra("POSITION", 0));
        assertEquals(0, pager.getCurrentItem());
        // The router path resolves to this module's MainImpl service.
        assertTrue(ARouter.getInstance().build("/main/service").navigation() instanceof MainImpl);

        main.onBackPressed();
        assertEquals(getString(R.string.double_click_exit), toast());
        // The first back press only shows the toast and keeps the screen open.
        assertTrue(!main.isFinishing());
        // the second press within 2 s closes every screen and ends the process
        SecurityManager before = System.getSecurityManager();
        int[] exit = {-1};
        // A security manager is installed so the exit call can be caught instead of ending the
        // test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Records the status and throws, so System.exit never gets as far as stopping the
                // runtime.
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            main.onBackPressed();
        } finally {
            // The previous manager is restored even if the back press throws the
            // SecurityException.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // exit starts at -1, so 0 here proves that System.exit(0) was called.
        assertEquals(0, exit[0]);
    }

    @Test
    public void popClosesTheNewestScreen() {
        LoginActivity older = open(LoginActivity.class);
        LoginActivity newer = open(LoginActivity.class);
        // pop finishes only the most recently opened screen and leaves the older one running.
        ActivityStack.pop();
        assertTrue(newer.isFinishing());
        assertFalse(older.isFinishing());
    }

    private String getString(int id) {
        return app().getString(id);
    }

    @Test
    public void theStudyExamTabShowsTheUserAndTheCountsFromTheServer() throws Exception {
        MainActivity main = savedUserAtHome("13800138000");
        ((ViewGroup) main.findViewById(R.id.tabSegment)).getChildAt(1).performClick();
        // Both counts come from server calls, so the test waits until both fields have text.
        await(() -> ((TextView) main.findViewById(R.id.tv_exam_have_time)).getText().length() > 0
                && ((TextView) main.findViewById(R.id.tv_study_have_time)).getText().length() > 0);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_study_name)).getText().toString());
        assertEquals("驾驶员", ((TextView) main.findViewById(R.id.tv_study_identity)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_study_have_time)).getText().toString().startsWith("已学时长："));
        assertTrue(((TextView) main.findViewById(R.id.tv_exam_have_time)).getText().toString().startsWith("已合格："));
    }

    @Test
    public void homePromptsVerificationUntilTheStatusChanges() throws Exception {
        // This seeded phone belongs to a user whose real-name check did not pass, so Home shows
        // the verification prompt.
        MainActivity main = savedUserAtHome("13900139000");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_authentication).getVisibility());
        LoginBean user = AccountHelper.getUser();
        // Status "2" is the verified status, as the verification test elsewhere confirms with its
        // success toast.
        user.setIsRealNameAuth("2");
        AccountHelper.updateUserCache(user);
        // The event makes Home re-read the cached status without restarting.
        EventBus.getDefault().post(new RefreshAuthStatusEvent());
        assertEquals(View.GONE, main.findViewById(R.id.rl_authentication).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_guide).getVisibility());
    }

    @Test
    public void thePushClientIdIsSentAndAPushedMessageShowsANotificationThatOpensTheApp() throws Exception {
        savedUserAtHome("13800138000");
        // The push client id is saved in the init preferences, and the fake server must receive
        // the same value as the customer's pushId.
        String clientId = SPUtils.getInstance("_preferences_init").getString("clientId");
        assertTrue(!clientId.isEmpty());
        await(() -> server.find("customers", "userId", "1001").has("pushId"));
        assertEquals(clientId, server.find("customers", "userId", "1001").get("pushId").getAsString());

        String payload = "{\"flag\":\"notice\",\"title\":\"培训提醒\",\"message\":\"请完成本月培训\",\"msgType\":\"1\"}";
        // The payload's flag "notice" asks for a notification, and its title becomes the
        // notification title.
        PushManager.getInstance().deliver(app(), "task1", "msg1", payload.getBytes(StandardCharsets.UTF_8));
        step();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 1, and its content intent opens MainActivity.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("培训提醒", shadowOf(shown).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // A payload with the flag "login" does not post another notification, so the count stays
        // at 1.
        PushManager.getInstance().deliver(app(), "task2", "msg2", "{\"flag\":\"login\",\"title\":\"x\"}".getBytes(StandardCharsets.UTF_8));
        step();
        assertEquals(1, shadowOf(notifications).size());
    }

    /**
     * Returns the first showing dialog that contains the update text view, or null when there is
     * none.
     */
    private static Dialog offer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_update_info) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAtStart() throws Exception {
        startProviders();
        // V1.4.0 is newer than the app's V1.3.5 shown on the settings screen, so the start path
        // offers the update.
        server.data.getAsJsonObject("appVersion").addProperty("version", "V1.4.0");
        // Clears dialogs from earlier starts, so offer() finds only this start's dialog.
        ShadowDialog.reset();
        savedUserAtHome("13800138000");
        await(() -> offer() != null);
        assertTrue(((TextView) offer().findViewById(R.id.tv_update_info)).getText().toString().contains("修复已知问题"));
    }
}
