/*
 * Sets a new password for a phone number and code taken from the intent, then logs in with it.
 * initViews wires three Rx streams: taps on the eye icon toggle whether the password is shown,
 * text changes enable the submit button, and throttled submit clicks call modifyPwd. modifyPwd
 * sends the MD5 of the trimmed password through LoginViewModel.resetPassword. On success, login
 * posts the same hash, stores the account, and then either opens the main page or just finishes,
 * depending on the module type. mViewModel is set only in loadData, so the submit path needs that
 * to have run first.
 */
package com.weltedex.logincomponent.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.logincomponent.R;
import com.weltedex.logincomponent.R2;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.network.Resource;
import com.network.utils.MD5;
import com.ui.widget.UINavigationView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

@Route(path = "/login/set_password")
public class SetPasswordActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView mUinv;
    @BindView(R2.id.et_login_user_password)
    EditText mEtLoginPhonePassword;
    @BindView(R2.id.iv_pwd_invisible)
    ImageView ivPwdInvisible;
    @BindView(R2.id.btn_submit)
    Button btnLogin;

    /**
     * True means the next tap on the eye icon reveals the password; each tap flips it.
     */
    private boolean showPassword = true;
    /**
     * Read from the extras under FindPasswordActivity.KEY_MODULE_ID, so it is 0 when that key is
     * absent; 0 sends the user to the main page after login, and any other value only closes this
     * screen.
     */
    private int mModuleType = 0;
    /**
     * Kept from modifyPwd so the login callback can hash it again for the stored account.
     */
    private String mPassword;

    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_AUTHCODE = "key_auth_code";

    private LoginViewModel mViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_set_pwd;
    }

    @Override
    public void initViews() {
        //设置标题
        mUinv.setNavigationTitle("");

        // getExtras returns null when the intent carries no extras, and the reads below would then
        // throw a NullPointerException.
        Bundle extras = getIntent().getExtras();
        final String phone = extras.getString(KEY_PHONE);
        final String authCode = extras.getString(KEY_AUTHCODE);
        mModuleType = extras.getInt(FindPasswordActivity.KEY_MODULE_ID);
        // throttleFirst keeps only the first tap in each 500 ms window, so a fast double tap
        // cannot flip the visibility twice.
        RxView.clicks(ivPwdInvisible)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (showPassword) {
                        ivPwdInvisible.setImageDrawable(getResources().getDrawable(R.drawable.pwd_visible));
                        mEtLoginPhonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Puts the cursor back at the end of the text after the transformation
                        // method changes.
                        mEtLoginPhonePassword.setSelection(mEtLoginPhonePassword.getText().toString().length());
                        showPassword = !showPassword;
                    } else {
                        ivPwdInvisible.setImageDrawable(getResources().getDrawable(R.drawable.pwd_invisible));
                        mEtLoginPhonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEtLoginPhonePassword.setSelection(mEtLoginPhonePassword.getText().toString().length());
                        showPassword = !showPassword;
                    }
                }
            });

        // skip(1) drops the value textChanges emits on subscribe, so the button keeps its layout
        // state until the user types. Spaces are removed before the check, so "   " disables the
        // button and " a " enables it.
        RxTextView.textChanges(mEtLoginPhonePassword).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                boolean enable = !TextUtils.isEmpty(charSequence.toString().replace(" ", ""));
                btnLogin.setEnabled(enable);
            }
        });

        /** 完成 */
        RxView.clicks(btnLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A one-second throttle stops repeated taps from sending several reset requests.
                modifyPwd(phone, authCode);
            }
        });
    }

    @Override
    public void loadData(Bundle bundle) {
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    /** 设置密码 */
    private void modifyPwd(final String phone, String authCode) {
        // The trimmed text is both hashed here and reused for login; input made only of whitespace
        // shows the hint toast and sends nothing.
        mPassword = mEtLoginPhonePassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtils.showLongToast(SetPasswordActivity.this, getString(R.string.hint_input_login_password));
            return;
        }

        // The password goes into the request builder as its MD5 hash, not as typed.
        RequestBody requestBody = PackagePostData.updateResetCustomerPassword(phone, authCode,
            MD5.getStringMD5(mPassword));
        mViewModel.resetPassword(requestBody).observe(this, new BaseObserver<String>(this, true) {
            @Override public void uiSuccessful(String data) {
                ToastUtils.showShort("密码设置成功,正在登陆,请稍后...");
                // Logs in right away with the password just set; errors show the server message,
                // and a cancelled dialog does nothing.
                login(phone, mPassword);
            }

            @Override public void uiError(Resource<String> result) {
                ToastUtils.showShort(result.message);
            }

            @Override public void uiCancel(DialogInterface dialog) {

            }
        });
    }

    private void login(String phone, String password) {
        /** 登录 */
        RequestBody requestBody = PackagePostData.loginForAPP(phone, MD5.getStringMD5(password));
        mViewModel.login(requestBody).observe(this, new BaseObserver<LoginBean>(this) {
            @Override public void uiSuccessful(LoginBean loginBean) {
                // A null bean skips saving the account but still navigates away below.
                if (loginBean != null) {
                    // Stores the MD5 of mPassword, the same value sent in the login request.
                    loginBean.setPwd(MD5.getStringMD5(mPassword));
                    AccountHelper.login(loginBean);
                }
                // Module type 0 opens the main route and closes this screen; any other value only
                // closes it, returning to the screen that started it.
                if (mModuleType == 0) {
                    toMainPage();
                } else {
                    finish();
                }
            }

            @Override public void uiError(Resource<LoginBean> result) {
                super.uiError(result);
            }

            @Override public void uiCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * 登陆成功后，进入主界面
     */
    private void toMainPage() {
        ActivityUtils.openActivity("/main/main");
        finish();
    }

    @Override protected boolean isRegisterEventBus() {
        return false;
    }
}
