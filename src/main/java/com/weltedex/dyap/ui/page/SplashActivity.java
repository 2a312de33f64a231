/*
 * Splash screen that starts the push SDK, asks for storage, phone-state and camera permissions,
 * and then routes the user. Every outcome of the permission request ends in handlerPermission,
 * which waits one second before calling init. When init succeeds, it stores the returned settings
 * and then either logs in with the saved phone and password or opens the login page. A successful
 * login saves the user and opens MainActivity. An error in either call opens the login page, and
 * each route finishes this activity.
 */
package com.weltedex.dyap.ui.page;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.service.GetuiIntentService;
import com.weltedex.dyap.ui.service.PushService;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.network.Resource;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.util.UIStatusBarHelper;

import okhttp3.RequestBody;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {
    private LoginViewModel mViewModel;
    /**
     * Saved credentials read in loadData; init only checks that both are non-empty before it tries
     * to log in.
     */
    private String userName;
    private String password;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        UIStatusBarHelper.translucent(this);
        // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        // Registers GetuiIntentService with the push SDK, using the application context so the
        // registration does not hold this activity.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Both init and login go through this view model, so it must be set before applyPermission
        // starts the chain.
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        userName = AccountHelper.getUser().getCustomerPhone();
        password = AccountHelper.getUser().getPwd();
        applyPermission();
    }

    private void applyPermission() {
        /**
         * 照相，读写文件和手机设备信息权限
         */
        RxPermissions permissions = new RxPermissions(this);
        // requestEachCombined emits a single Permission covering all three; it is granted only if
        // every one is granted. All three branches call handlerPermission, so a refusal never
        // blocks startup; the branches differ only in what they log.
        permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        Timber.tag(TAG).d(permission.name + " permission.granted");
                        handlerPermission();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        Timber.tag(TAG).d(permission.name + " permission.shouldShowRequestPermissionRationale");
                        handlerPermission();
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        Timber.tag(TAG).d(permission.name + " permission.denied");
                        handlerPermission();
                    }
                });
    }

    private void handlerPermission() {
        // The Handler is created on the main thread, so autoLogin runs there after a 1000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoLogin();
            }
        }, 1000);
    }

    /**
     * 如果本地有登录过的用户就自动登录，否则跳转至登录页
     */
    private void autoLogin() {
        this.init();
    }

    private void toMainPage() {
        ActivityUtils.openActivity(this, MainActivity.class);
        finish();
    }

    private void toLoginPage() {
        // The login page is opened by its route path rather than by its class.
        ActivityUtils.openActivity("/login/login");
        finish();
    }

   /**
     * App初始化接口
     */
    private void init() {
        RequestBody body = PackagePostData.init();
        mViewModel.init(body).observe(this, new BaseObserver<SplashBean>(this, false) {
            @Override
            public void uiSuccessful(SplashBean result) {
                // A null result skips storing the settings but still moves on to the credential
                // check.
                if (result != null) {
                    InitHelper.init(result);
                }
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                    login();
                } else {
                    toLoginPage();
                }
            }

            @Override
            public void uiCancel(DialogInterface dialog) {

            }

            @Override
            public void uiError(Resource<SplashBean> resource) {
                // The default error handling runs first, then the user is sent to the login page.
                super.uiError(resource);
                toLoginPage();
            }
        });
    }

    private void login() {
        // Credentials are read again from AccountHelper rather than taken from the fields set in
        // loadData.
        String phone = AccountHelper.getUser().getCustomerPhone();
        String pwd = AccountHelper.getUser().getPwd();
        RequestBody body = PackagePostData.loginForAPP(phone, pwd);
        mViewModel.login(body).observe(this, new BaseObserver<LoginBean>(this, false) {
            @Override
            public void uiSuccessful(LoginBean result) {
                if (result != null) {
                    // The password sent in the request is put on the result before
                    // AccountHelper.login saves it, so the saved user keeps that password.
                    result.setPwd(pwd);
                    //保存登录后的用户信息
                    AccountHelper.login(result);
                }
                // MainActivity opens even when the result is null.
                toMainPage();
            }

            @Override
            public void uiCancel(DialogInterface dialog) {

            }

            @Override
            public void uiError(Resource<LoginBean> resource) {
                super.uiError(resource);
                toLoginPage();
            }
        });
    }
}
