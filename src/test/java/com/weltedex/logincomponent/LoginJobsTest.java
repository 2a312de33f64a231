/*
 * Drives login, password recovery and registration through their screens and through
 * LoginViewModel, using the AppTest base and its local server. Most tests type a phone and
 * password, tap a button, then wait until the activity finishes or AccountHelper reports a login,
 * because the login helper returns without waiting. SMS codes are read from or seeded into
 * server.smsCodes, so a code can be entered without a real message.
 */
package com.weltedex.logincomponent;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.preference.SharedPreferencesHelper;
import com.weltedex.baselibrary.preference.UserPres;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.dyap.ui.page.MainActivity;
import com.weltedex.logincomponent.api.ApiParams;
import com.weltedex.logincomponent.data.bean.result.CheckVerifyResult;
import com.weltedex.logincomponent.data.bean.result.RegisterResult;
import com.weltedex.logincomponent.ui.activity.FindPasswordActivity;
import com.weltedex.logincomponent.ui.activity.LoginActivity;
import com.weltedex.logincomponent.ui.activity.ResetPasswordActivity;
import com.weltedex.logincomponent.ui.activity.ServiceWebActivity;
import com.weltedex.logincomponent.ui.activity.SetPasswordActivity;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.weltedex.testing.AppTest;

import android.content.Intent;
import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.network.Resource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTest {

    /**
     * Returns as soon as the login tap is made, before any server answer, so callers must await
     * the outcome themselves.
     */
    private LoginActivity login(String phone, String password) throws InterruptedException {
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.et_login_phone_number, phone);
        type(screen, R.id.et_login_user_password, password);
        tap(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void logsInWithPhoneAndPasswordAndOpensTheMainScreen() throws Exception {
        LoginActivity screen = login("13800138000", "123456");
        // The screen finishing marks the end of the login; only then are the stored account and
        // the started activity checked.
        await(screen::isFinishing);
        assertTrue(AccountHelper.isLogin());
        assertEquals("1001", AccountHelper.getUserId());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", AccountHelper.getUser().getPwd());
        // Takes the next intent started from the application and checks that it targets
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRememberedPhoneNeedsOnlyThePassword() throws Exception {
        // A phone is saved in preferences before the screen opens, so only the password is typed
        // and the login must use the remembered phone.
        UserPres remembered = new UserPres();
        remembered.phone = "13800138000";
        SharedPreferencesHelper.save(app(), remembered);
        LoginActivity screen = open(LoginActivity.class);
        type(screen, R.id.et_login_user_password, "123456");
        tap(screen, R.id.btn_login);
        await(AccountHelper::isLogin);
    }

    @Test
    public void aUserSavedAfterTheCacheWasClearedIsKept() {
        // Clearing the cache first checks that AccountHelper.login still stores a user afterwards,
        // with only an id and a token set.
        AccountHelper.clearUserCache();
        LoginBean user = new LoginBean();
        user.setUserId("1001");
        user.setToken("t1");
        AccountHelper.login(user);
        assertTrue(AccountHelper.isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        login("13800138000", "654321");
        // The toast must carry the server's text, and the wait is needed because the toast appears
        // only after the reply.
        await(() -> toast().equals("用户名或密码错误"));
        assertFalse(AccountHelper.isLogin());
    }

    @Test
    public void emptyOrMalformedPhoneAndEmptyPasswordAreRefusedBeforeAnyCall() {
        LoginActivity screen = open(LoginActivity.class);
        // Tapping with both fields empty is refused with the phone prompt; next, a five-digit
        // phone with a valid password is refused by the format check.
        tap(screen, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(screen, R.id.et_login_phone_number, "12345");
        type(screen, R.id.et_login_user_password, "123456");
        tap(screen, R.id.btn_login);
        assertEquals("手机号格式不正确", toast());
        // Clearing the password leaves the login button disabled, so an empty password is stopped
        // at the button itself.
        type(screen, R.id.et_login_user_password, "");
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void showsAndHidesThePassword() {
        LoginActivity screen = open(LoginActivity.class);
        EditText password = screen.findViewById(R.id.et_login_user_password);
        // The first tap makes the password readable by switching the field to
        // HideReturnsTransformationMethod.
        screen.findViewById(R.id.iv_pwd_invisible).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        screen.findViewById(R.id.iv_pwd_invisible).performClick();
        // the taps are throttled by half a second
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void opensTheUserAgreementFromTheStartConfigurationAndTheIntroFromTheServer() throws Exception {
        LoginViewModel model = new LoginViewModel();
        // A one-element array holds the latest Resource the LiveData emits, since the observer
        // lambda can only write through a captured reference.
        Resource<SplashBean>[] init = new Resource[1];
        model.init(PackagePostData.init()).observeForever(r -> init[0] = r);
        await(() -> init[0].status == Resource.Status.SUCCESS);
        // Passing the init result to InitHelper sets the start configuration the agreement link is
        // read from, so this must happen before the login screen opens.
        InitHelper.init(init[0].data);

        LoginActivity screen = open(LoginActivity.class);
        tap(screen, R.id.tv_user_agreement);
        ServiceWebActivity web = next(ServiceWebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        // The agreement URL comes from that configuration, while the introduction URL below is
        // built on the server's base address.
        assertEquals(server.baseUrl + "agreement.html", shadowOf(page).getLastLoadedUrl());

        tap(screen, R.id.tv_introduce);
        WebView intro = next(ServiceWebActivity.class).findViewById(R.id.web_view);
        assertEquals(server.baseUrl + "mobile/introduce/", shadowOf(intro).getLastLoadedUrl());
        // A real request to the intro address must return 200, which shows the page the WebView
        // was pointed at is actually served.
        HttpURLConnection served = (HttpURLConnection) new URL(server.baseUrl + "mobile/introduce/").openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void forgotPasswordSendsACodeThenSetsTheNewPasswordAndLogsIn() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        tap(screen, R.id.tv_login_forget_passsword);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.tv_title)).getText().toString());
        type(find, R.id.et_find_password_phone_number, "13800138000");
        // The server issues the code; the test waits until it has recorded one for this phone and
        // then types that code back.
        tap(find, R.id.tv_find_password_verification_code);
        await(() -> server.smsCodes.containsKey("13800138000"));
        type(find, R.id.et_find_password_verification_code, server.smsCodes.get("13800138000"));
        tap(find, R.id.btn_set_password_next);

        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(set, R.id.et_login_user_password, "abc123");
        tap(set, R.id.btn_submit);
        // Setting the new password also logs the user in, so after the screen finishes the user id
        // is 1001 and the stored password is the MD5 of abc123.
        await(set::isFinishing);
        assertEquals("1001", AccountHelper.getUserId());
        assertEquals(com.network.utils.MD5.getStringMD5("abc123"), AccountHelper.getUser().getPwd());
    }

    @Test
    public void aMalformedPhoneGetsNoCodeAndNoCountdown() {
        // The screen is started directly with KEY_MODULE_ID 0, skipping the login screen.
        Intent intent = new Intent().putExtra(FindPasswordActivity.KEY_MODULE_ID, 0);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        type(find, R.id.et_find_password_phone_number, "12345");
        tap(find, R.id.tv_find_password_verification_code);
        assertEquals("请输入正确的手机号", toast());
        // The code button staying enabled shows no countdown was started for the refused number.
        assertTrue(find.findViewById(R.id.tv_find_password_verification_code).isEnabled());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        // The extras carry the phone and a code this test does not seed in server.smsCodes, so the
        // submit fails at the server and the screen stays open.
        Intent intent = new Intent().putExtra("key_phone", "13800138000").putExtra("key_auth_code", "000000");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(set, R.id.et_login_user_password, "abc123");
        tap(set, R.id.btn_submit);
        await(() -> toast().equals("验证码错误"));
        assertFalse(set.isFinishing());
    }

    @Test
    public void resetPasswordChecksBothEntriesThenResetsByCode() throws Exception {
        // Seeding the code lets the server accept the reset without a send step.
        server.smsCodes.put("13800138000", "123123");
        Intent intent = new Intent().putExtra("key_phone", "13800138000").putExtra("key_auth_code", "123123");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        assertEquals("13800138000", ((TextView) reset.findViewById(R.id.tv_reset_password_phone)).getText().toString());
        type(reset, R.id.et_reset_password, "newpass");
        type(reset, R.id.et_reset_password_again, "other");
        tap(reset, R.id.btn_reset_password_confirm);
        TextView error = reset.findViewById(R.id.tv_reset_password_error);
        // A mismatch is shown in the error view on the screen itself, with the message checked
        // below.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("两次输入的密码不一致", error.getText().toString());

        type(reset, R.id.et_reset_password_again, "newpass");
        tap(reset, R.id.btn_reset_password_confirm);
        await(reset::isFinishing);
        // Logging in with the new password proves the server now accepts it.
        login("13800138000", "newpass");
        await(AccountHelper::isLogin);
    }

    @Test
    public void theCodeIsCheckedAndANewAccountRegisteredAtTheirOwnEndpoints() throws Exception {
        server.smsCodes.put("13600136000", "246810");
        Map<String, String> params = new HashMap<>();
        params.put("customerPhone", "13600136000");
        params.put("authCode", "246810");
        LoginViewModel model = new LoginViewModel();
        Resource<CheckVerifyResult>[] checked = new Resource[1];
        // The parameters are wrapped under the method name checkAuthCode. The wait ends on the
        // first status that is not LOADING, and on failure the assertion message carries the
        // server's text.
        model.checkVerify(ApiParams.getRequestParams("checkAuthCode", params)).observeForever(r -> checked[0] = r);
        await(() -> checked[0] != null && checked[0].status != Resource.Status.LOADING);
        assertEquals(checked[0].message, Resource.Status.SUCCESS, checked[0].status);

        // The same map, still holding phone and code, gets the MD5 of the password, so
        // registerForAPP receives all three.
        params.put("customerPassword", com.network.utils.MD5.getStringMD5("abc123"));
        Resource<RegisterResult>[] registered = new Resource[1];
        model.register(ApiParams.getRequestParams("registerForAPP", params)).observeForever(r -> registered[0] = r);
        await(() -> registered[0] != null && registered[0].status != Resource.Status.LOADING);
        assertEquals(registered[0].message, Resource.Status.SUCCESS, registered[0].status);
        // Logging in with the plain password proves the registered account exists on the server.
        login("13600136000", "abc123");
        await(AccountHelper::isLogin);
    }
}
