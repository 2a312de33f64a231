/*
 * Drives the Mine tab and the screens it opens, as a driver who has logged in through the real
 * login screen. MineFragment is hosted alone in Host, and login() runs the app's init call and
 * login before opening Host. RxJava's computation scheduler is swapped for a TestScheduler, so the
 * half-second tap throttle runs on virtual time, and press() moves that clock forward one second
 * before each tap. Form submissions that depend on uploads in flight are retried with submitUntil
 * until the expected toast appears. The fake server's customers, orders, files and version data
 * are read back to confirm what each screen sent.
 */
package com.weltedex.dyap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.network.Resource;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.dyap.ui.page.MineFragment;
import com.weltedex.dyap.ui.page.mine.IDCardActivity;
import com.weltedex.dyap.ui.page.mine.PersonInfoActivity;
import com.weltedex.dyap.ui.page.mine.PurchaseHistoryActivity;
import com.weltedex.dyap.ui.page.mine.RelevanceVehicleActivity;
import com.weltedex.dyap.ui.page.mine.SelfTakePhotoActivity;
import com.weltedex.dyap.ui.page.mine.ServiceWebUploadActivity;
import com.weltedex.dyap.ui.page.mine.SettingActivity;
import com.weltedex.dyap.ui.page.mine.WebViewActivity;
import com.weltedex.logincomponent.ui.activity.FindPasswordActivity;
import com.weltedex.logincomponent.ui.activity.LoginActivity;
import com.weltedex.logincomponent.ui.activity.ServiceWebActivity;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.weltedex.server.AppServer;
import com.weltedex.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lzh.framework.updatepluginlib.util.UpdateInstallProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the screens it opens, as a signed-in driver uses them. */
public class MineJobsTest extends AppTest {

    /** MineFragment is a tab of the main screen; here it sits alone in a plain screen. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so the fragment's views inflate with the
            // app's theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its views exist as soon as the screen
            // is created.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        }
    }

    /** The clock of the taps' half-second throttle, moved on by {@link #press}. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void throttleClock() {
        // Every computation scheduler request returns the virtual clock, so time-based operators
        // such as the tap throttle only move forward when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetRx() {
        // Restores RxJava's real schedulers so the virtual clock does not leak into later tests.
        RxJavaPlugins.reset();
    }

    private Host login(String phone) throws InterruptedException {
        // A one-element array lets the observer lambda store its result. The generic array
        // creation is unchecked.
        Resource<SplashBean>[] init = new Resource[1];
        new LoginViewModel().init(PackagePostData.init()).observeForever(r -> init[0] = r);
        // The init result must be successful before InitHelper receives its data. A loading or
        // error Resource would carry no data.
        await(() -> init[0] != null && init[0].status == Resource.Status.SUCCESS);
        InitHelper.init(init[0].data);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone_number, phone);
        type(login, R.id.et_login_user_password, "123456");
        tap(login, R.id.btn_login);
        await(AccountHelper::isLogin);
        // Drops the screen that login started, so next() in the tests finds only screens opened
        // from Host.
        shadowOf(app()).clearNextStartedActivities();
        return open(Host.class);
    }

    private void press(Activity screen, int id) {
        // Moving the clock one second, which is past the half-second throttle window, lets the
        // next tap through.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        tap(screen, id);
    }

    private void submitSays(Activity screen, String message) {
        // Clears earlier toasts, so toast() reports this submit's message.
        ShadowToast.reset();
        press(screen, R.id.tv_submit);
        assertEquals(message, toast());
    }

    /** Submits again until the upload before is in and the screen answers with the message. */
    private void submitUntil(Activity screen, String message) throws InterruptedException {
        // Each attempt moves the clock, so repeated taps are never throttled while the upload
        // completes.
        await(() -> {
            ShadowToast.reset();
            press(screen, R.id.tv_submit);
            return toast().equals(message);
        });
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A CommonTextView row's label (0) or value (1). */
    private static String row(Activity screen, int id, int side) {
        // Child 0 of the row is the label and child 1 is the value.
        return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(side)).getText().toString();
    }

    private static String title(Activity screen) {
        // Child 1 of the navigation bar holds the title text.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.uinv)).getChildAt(1)).getText().toString();
    }

    private void tapNavigationRight(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.uinv)).getChildAt(3).performClick();
        // Runs the work posted by the click, such as starting the next screen or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loadedUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private File picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a small 64x40 JPEG into the cache directory. Reusing a name overwrites the
            // earlier file.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private JsonObject customer(String userId) {
        return server.find("customers", "userId", userId);
    }

    @Test
    public void mineTabShowsNameCompanyBadgeAndServiceNumbersAndDialsOne() throws Exception {
        Host host = login("13800138000");
        assertEquals("张三", text(host, R.id.tv_mine_nick_name));
        assertEquals("平安运输有限公司", text(host, R.id.tv_mine_company));
        assertEquals("已认证", text(host, R.id.ui_btn_auth));
        TextView first = host.findViewById(R.id.tv_mine_contact_us_1);
        await(() -> first.getVisibility() == View.VISIBLE);
        assertEquals("400-600-1234", first.getText().toString());
        assertEquals("0371-65551234", text(host, R.id.tv_mine_contact_us_2));

        // With the call permission granted, the app starts ACTION_CALL directly for the tapped
        // number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(host, R.id.tv_mine_contact_us_2);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0371-65551234", call.getDataString());

        tapNavigationRight(host);
        assertEquals("设置", title(next(SettingActivity.class)));
    }

    @Test
    public void personalInfoShowsTheMaskedPhoneAndTheVerifiedRowCannotBeOpened() throws Exception {
        tap(login("13800138000"), R.id.rl_head);
        PersonInfoActivity info = next(PersonInfoActivity.class);
        assertEquals("张三", row(info, R.id.ctv_nickname, 1));
        // The phone number keeps its first three and last four digits, and the middle four are
        // shown as stars.
        assertEquals("138****8000", row(info, R.id.ctv_phone, 1));
        assertEquals("平安运输有限公司", row(info, R.id.ctv_company, 0));
        assertEquals("驾驶员", row(info, R.id.ctv_my_position, 1));
        assertEquals("已认证", row(info, R.id.ctv_verify, 1));
        // A verified user cannot open the verification row.
        assertFalse(info.findViewById(R.id.ctv_verify).isEnabled());
    }

    @Test
    public void verificationUploadsTheCardChecksNameAndNumberThenTheSelfieMakesItVerified() throws Exception {
        Host host = login("13900139000");
        assertEquals("认证不通过", text(host, R.id.ui_btn_auth));
        tap(host, R.id.rl_head);
        PersonInfoActivity info = next(PersonInfoActivity.class);
        assertEquals("认证不通过", row(info, R.id.ctv_verify, 1));
        tap(info, R.id.ctv_verify);
        IDCardActivity card = next(IDCardActivity.class);

        // the card scanner stays behind the SDK licence, which the licence server refuses
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        press(card, R.id.iv_idcard);
        // The card button only shows the licence dialog, and when it closes no scanner screen has
        // started.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        submitSays(card, "请上传身份证正面照");

        // past the licence, the scanner hands back the front, then the back
        ReflectionHelpers.callInstanceMethod(card, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("KEY_ID_CARD", picture("front.jpg").getPath())));
        // The front image uploads in the background, so submit is retried until the complaint
        // moves on to the missing back image.
        submitUntil(card, "请上传身份证反面照");
        ReflectionHelpers.callInstanceMethod(card, "onActivityResult", ClassParameter.from(int.class, 200),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("KEY_ID_CARD", picture("back.jpg").getPath())));
        submitUntil(card, "请正确上传身份证信息");
        type(card, R.id.et_name, "Li Si");
        // A Latin name is refused first, then a one-character Chinese name fails the 2-to-15
        // length rule.
        submitSays(card, "请输入中文字符");
        type(card, R.id.et_name, "李");
        submitSays(card, "请输入中文2位到15位的中文字符");
        type(card, R.id.et_name, "李四");
        type(card, R.id.et_id, "110105194912310021");
        // Under the national ID check-digit rule, the first 17 digits weigh to a sum of 167, and
        // 167 mod 11 = 2 maps to X. So the number ending in 1 is refused and the one ending in X
        // passes.
        submitSays(card, "请正确上传身份证信息");
        type(card, R.id.et_id, "11010519491231002X");
        press(card, R.id.tv_submit);
        await(card::isFinishing);
        // After the card step the server holds status "1" and the ID number. The selfie step
        // raises the status to "2".
        assertEquals("1", customer("1002").get("isRealNameAuth").getAsString());
        assertEquals("11010519491231002X", customer("1002").get("idCard").getAsString());

        SelfTakePhotoActivity selfie = next(SelfTakePhotoActivity.class);
        submitSays(selfie, "请自拍上传照片");
        press(selfie, R.id.iv_self_photo);
        ShadowActivity.IntentForResult camera;
        // Skips any other started intents until the face-capture screen's intent is found.
        do {
            camera = shadowOf(selfie).getNextStartedActivityForResult();
        } while (!camera.intent.getComponent().getClassName().equals(FaceDetectActivity.class.getName()));
        // The selfie asks the face screen to run without its take-photo mode.
        assertFalse(camera.intent.getBooleanExtra("take_photo_module", true));
        shadowOf(selfie).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()
                .putExtra("KEY_FILE_PATH", picture("face.jpg").getPath()).putExtra("KEY_FILE_DEGREE", 270));
        // Three uploaded files under user/ are the card's front and back images and the selfie.
        await(() -> server.files.keySet().stream().filter(k -> k.startsWith("user/")).count() == 3);
        // Submit is repeated until the screen finishes, because it only accepts once the selfie
        // upload is done.
        await(() -> {
            press(selfie, R.id.tv_submit);
            return selfie.isFinishing();
        });
        assertEquals("认证成功", toast());
        assertEquals("2", AccountHelper.getRealNameAuth());
        assertEquals("2", customer("1002").get("isRealNameAuth").getAsString());
        // The new head image is the uploaded selfie's file key.
        assertTrue(server.files.containsKey(customer("1002").get("headUrl").getAsString()));
        // Host and the info screen still on the stack both show the new status without reopening.
        assertEquals("已认证", text(host, R.id.ui_btn_auth));
        assertEquals("已认证", row(info, R.id.ctv_verify, 1));
    }

    @Test
    public void purchaseHistoryListsTheCustomersPaidOrdersNewestFirstAndPagesToTheEnd() throws Exception {
        tap(login("13800138000"), R.id.ctv_mine_buy_record);
        PurchaseHistoryActivity history = next(PurchaseHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The first page returns 13 paid orders.
        await(() -> list.getAdapter().getItemCount() == 13);
        // The RecyclerView creates no row views until it has been measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View newest = list.getChildAt(0);
        assertEquals("应急处置与急救常识", ((TextView) newest.findViewById(R.id.tv_productName)).getText().toString());
        assertEquals("购买时间:2024-06-12 10:11:00", ((TextView) newest.findViewById(R.id.tv_buy_time)).getText().toString());
        assertEquals("¥49.00", ((TextView) newest.findViewById(R.id.tv_price)).getText().toString());
        // the footer asks for page 2, which is empty, so the list says it has no more
        await(() -> {
            list.layout(0, 0, 480, 4000);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageKeepsTheOrdersShownAndTheFooterAsksForThatPageAgain() throws Exception {
        tap(login("13800138000"), R.id.ctv_mine_buy_record);
        PurchaseHistoryActivity history = next(PurchaseHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 13);
        List<String> pages = new ArrayList<>();
        // Records every requested page number. The first call fails, and later calls return an
        // empty page.
        server.on("customer-service/queryOrderList", call -> {
            pages.add(call.string("pageNo"));
            if (pages.size() == 1) {
                throw new AppServer.Failure("服务器繁忙");
            }
            return AppServer.dataList(new JsonArray());
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The list is laid out again on each try so the footer binds and requests page 2.
        await(() -> {
            list.layout(0, 0, 480, 4000);
            View failed = list.findViewById(R.id.load_more_load_fail_view);
            return failed != null && failed.getVisibility() == View.VISIBLE;
        });
        // The failed page leaves the 13 shown orders untouched.
        assertEquals(13, list.getAdapter().getItemCount());
        // a tap on the footer asks for the same page again
        ((View) list.findViewById(R.id.load_more_load_fail_view).getParent()).performClick();
        await(() -> {
            list.layout(0, 0, 480, 4000);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
        // The page number 2 was sent twice, so the retry did not skip past the failed page.
        assertEquals(Arrays.asList("2", "2"), pages);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void vehiclesShowTheCustomersPlates() throws Exception {
        tap(login("13800138000"), R.id.ctv_mine_manage_car);
        RelevanceVehicleActivity vehicles = next(RelevanceVehicleActivity.class);
        assertEquals("关联车辆", title(vehicles));
        assertEquals("京A12345", row(vehicles, R.id.ctv_personage_vehicle, 1));
    }

    @Test
    public void shareOpensTheDownloadPageAndItsSheetAndNoWeChatIsThereToShareTo() throws Exception {
        tap(login("13800138000"), R.id.ctv_mine_share_app);
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("详情", title(page));
        // The share entry loads the server's download page in the web screen.
        assertEquals(server.baseUrl + "download/", loadedUrl(page));
        tapNavigationRight(page);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView items = sheet.findViewById(R.id.share_recycler);
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 400);
        // The sheet offers two targets. The second one needs a chat app that is not installed
        // here, so tapping it only shows a toast.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("微信好友", ((TextView) items.getChildAt(1).findViewById(R.id.share_name)).getText().toString());
        items.getChildAt(1).findViewById(R.id.share_icon).performClick();
        assertEquals("请先安装微信客户端", toast());

        // sharing straight to WeChat (as the home screen's pop-up does) hears back that it failed
        com.share.wechat.ShareDialogBuilder.with(page).title("t").content("c").url(server.baseUrl).build().shareWechat();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好像出了错误", toast());
    }

    @Test
    public void usageGuideOpensTheGuidePage() throws Exception {
        tap(login("13800138000"), R.id.ctv_mine_use_case);
        ServiceWebActivity guide = next(ServiceWebActivity.class);
        assertEquals("使用指南", title(guide));
        assertEquals(server.baseUrl + "guide.html", loadedUrl(guide));
    }

    @Test
    public void onboardingFormHandsTheAlbumPictureToThePage() throws Exception {
        tap(login("13800138000"), R.id.ctv_mine_businesses_in);
        ServiceWebUploadActivity page = next(ServiceWebUploadActivity.class);
        assertEquals("企业入驻", title(page));
        assertEquals(server.baseUrl + "index.html", loadedUrl(page));

        WebView web = page.findViewById(R.id.web_view);
        Uri[][] chosen = new Uri[1][];
        // Calls the page's file chooser hook the way the WebView would. The callback stores the
        // chosen Uris for the check at the end.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择图片上传方式", shadowOf(choice).getTitle().toString());
        // The negative button picks from the album.
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        // The started intent is a chooser whose wrapped EXTRA_INTENT is the image GET_CONTENT
        // request.
        Intent pick = album.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The returned content Uri reaches the page's callback unchanged.
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }

    @Test
    public void onboardingFormTakesAPhotoOnceTheCameraIsAllowed() throws Exception {
        startProviders();
        tap(login("13800138000"), R.id.ctv_mine_businesses_in);
        ServiceWebUploadActivity page = next(ServiceWebUploadActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // the system's permission dialog
        shadowOf(page).getNextStartedActivityForResult();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Once the granted result is delivered, the page goes on to start the camera.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture returns no data. The page hands back its own output file instead, whose path
        // ends in _upload.png.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(chosen[0][0].getPath().endsWith("_upload.png"));
    }

    @Test
    public void settingsOpenChangePasswordAndTheAgreement() throws Exception {
        login("13800138000");
        SettingActivity settings = open(SettingActivity.class);
        // The change-password screen opens from settings with its own title.
        tap(settings, R.id.ctv_editPasswrod);
        assertEquals("修改密码", text(next(FindPasswordActivity.class), R.id.tv_title));
        tap(settings, R.id.ctv_agreement);
        ServiceWebActivity agreement = next(ServiceWebActivity.class);
        assertEquals("用户协议", title(agreement));
        assertEquals(server.baseUrl + "agreement.html", loadedUrl(agreement));
    }

    /** Android creates the manifest's providers when the app starts; Robolectric leaves that to the test. */
    private SettingActivity settingsWithUpdateKit() throws Exception {
        login("13800138000");
        // each test has its own data directory, but FileProvider keeps the roots it read first
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        // The provider is created with the ProviderInfo resolved for its authority from the
        // manifest, so it knows the paths it serves.
        Robolectric.buildContentProvider(UpdateInstallProvider.class)
                .create(app().getPackageManager().resolveContentProvider("com.weltedex.dyap.updatefileprovider", 0));
        SettingActivity settings = open(SettingActivity.class);
        // The installed version is V1.3.5, which the tests compare against the server's version.
        assertEquals("V1.3.5", row(settings, R.id.ctv_version, 1));
        return settings;
    }

    private Dialog updateDialog(SettingActivity settings) throws InterruptedException {
        // Clears earlier dialogs, so the latest dialog is the one this tap opens.
        ShadowDialog.reset();
        tap(settings, R.id.ctv_version);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedThenDownloadedAndHandedToTheInstaller() throws Exception {
        SettingActivity settings = settingsWithUpdateKit();
        // The server now reports V1.4.0, which is newer than V1.3.5, so an optional update is
        // offered with a cancel button.
        server.data.getAsJsonObject("appVersion").addProperty("version", "V1.4.0");
        Dialog offer = updateDialog(settings);
        assertTrue(((TextView) offer.findViewById(R.id.tv_update_info)).getText().toString().contains("修复已知问题"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_cancel).getVisibility());
        offer.findViewById(R.id.tv_ok).performClick();
        Intent[] install = new Intent[1];
        // Waits for the install intent to start after the download finishes.
        await(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is saved under the cache's update folder and named after the version.
        File apk = new File(app().getCacheDir(), "update/update_V1.4.0.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Placeholder Android package"));
    }

    @Test
    public void aForcedUpdateHasNoCancel() throws Exception {
        SettingActivity settings = settingsWithUpdateKit();
        server.data.getAsJsonObject("appVersion").addProperty("version", "V1.4.0");
        // A minimum version above the installed V1.3.5 makes the update forced: the cancel button
        // is hidden and the dialog cannot be dismissed.
        server.data.getAsJsonObject("appVersion").addProperty("minVersion", "V1.4.0");
        Dialog offer = updateDialog(settings);
        assertEquals(View.GONE, offer.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());
    }

    @Test
    public void logoutAsksThenSignsOutToTheLoginScreen() throws Exception {
        login("13800138000");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.tv_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出本APP?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Advances the main looper by one second so the work posted after sign-out runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AccountHelper.isLogin());
        assertEquals("退出成功", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
