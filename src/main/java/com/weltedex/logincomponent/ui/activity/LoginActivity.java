/*
 * Drives the login screen. It prefills the saved phone, lets an eye icon toggle password
 * visibility and enables the login button only when the phone has non-space text and the password
 * is non-empty. login validates the phone with the exact mobile check and sends the phone with the
 * MD5 of the trimmed password through LoginViewModel. On success it stores the account, with that
 * hash set on the result, and opens the main page. Other taps open the find-password screen in
 * mode 0, or a web page for the user agreement or the product introduction.
 */
package com.weltedex.logincomponent.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseApplication;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.preference.UserPres;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.RegexUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.logincomponent.R;
import com.weltedex.logincomponent.R2;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.network.Resource;
import com.network.utils.MD5;
import com.ui.util.UIKeyboardHelper;
import com.ui.widget.UINavigationView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * 登录界面
 */
@Route(path = "/login/login")
public class LoginActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView mUinv;
    @BindView(R2.id.et_login_phone_number)
    EditText mEtLoginPhoneNumber;
    @BindView(R2.id.iv_pwd_invisible)
    ImageView ivPwdInvisible;
    @BindView(R2.id.et_login_user_password)
    EditText mEtLoginUserPassword;
    @BindView(R2.id.btn_login)
    Button btnLogin;
    @BindView(R2.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R2.id.tv_introduce)
    TextView tvIntroduce;

    /**
     * Built from BASE_URL when the activity instance is created.
     */
    private final String introduce_url = BaseApplication.BASE_URL + "mobile/introduce/";
    private String mPhone;
    private String mPassword;

    private LoginViewModel mViewModel;
    /**
     * When true, the next tap on the eye icon reveals the password; each tap flips it.
     */
    private boolean showPassword = true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        mUinv.setNavigationTitle("");
        mUinv.getNavigationBack().setVisibility(View.GONE);
        // Prefills the phone last saved in UserPres, so the combineLatest below uses the unskipped
        // phone stream.
        String phone = UserPres.getInstance().phone;
        mEtLoginPhoneNumber.setText(phone);
        mEtLoginUserPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clears focus from the phone field when the password field gains it.
                    mEtLoginPhoneNumber.clearFocus();
                }
            }
        });
        // Taps within 500 ms of the first are dropped, so one quick double tap cannot flip
        // visibility twice.
        RxView.clicks(ivPwdInvisible).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (showPassword) {
                    ivPwdInvisible.setImageDrawable(getResources().getDrawable(R.drawable.pwd_visible));
                    mEtLoginUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end after the transformation change, which
                    // would otherwise reset it.
                    mEtLoginUserPassword.setSelection(mEtLoginUserPassword.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    ivPwdInvisible.setImageDrawable(getResources().getDrawable(R.drawable.pwd_invisible));
                    mEtLoginUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtLoginUserPassword.setSelection(mEtLoginUserPassword.getText().toString().length());
                    showPassword = !showPassword;
                }

            }
        });
        // skip(1) drops the initial emission of current text; each subscribe attaches its own
        // listener.
        Observable<CharSequence> observablePhone = RxTextView.textChanges(mEtLoginPhoneNumber).skip(1);
        Observable<CharSequence> observablePass = RxTextView.textChanges(mEtLoginUserPassword).skip(1);
        observablePhone.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {

                // Each edit disables login first; the combineLatest listener attached later then
                // decides the final state.
                btnLogin.setEnabled(false);
            }
        });
        observablePass.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                btnLogin.setEnabled(false);
            }
        });
        // The phone may be filled in already, so the button follows it from its current text.
        Observable.combineLatest(RxTextView.textChanges(mEtLoginPhoneNumber), observablePass, new BiFunction<CharSequence, CharSequence, Boolean>() {
            // For example, a prefilled phone "13800000000" and a password typed as "a" give true
            // and enable login; clearing the password gives false.
            @Override
            public Boolean apply(CharSequence phone, CharSequence pass) throws Exception {
                // Spaces are removed, so a phone of only spaces counts as empty.
                boolean isEmptyPhone = TextUtils.isEmpty(phone.toString().replace(" ", ""));
                boolean hasPass = !TextUtils.isEmpty(pass.toString());

                return !isEmptyPhone && hasPass;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enabled) {
                btnLogin.setEnabled(enabled);
            }
        });


    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    /**
     * One handler serves four views, told apart by id.
     */
    @OnClick({R2.id.btn_login, R2.id.tv_login_forget_passsword, R2.id.tv_user_agreement,R2.id.tv_introduce})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_login) {
            login();
        } else if (viewId == R.id.tv_login_forget_passsword) {
            Bundle bundle = new Bundle();
            // Mode 0 makes the find-password screen show its recovery title.
            bundle.putInt(FindPasswordActivity.KEY_MODULE_ID, 0);
            ActivityUtils.openActivity("/login/find_password", bundle);
        } else if (viewId == R.id.tv_user_agreement) {
            // The agreement URL comes from the init data held by InitHelper.
            ServiceWebActivity.start(this, InitHelper.getInit().getCustomerAgreement(), "用户协议");
        } else if (viewId == R.id.tv_introduce) {
            ServiceWebActivity.start(this, introduce_url, "产品介绍");
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The password is trimmed before hashing, so leading and trailing spaces are not part of
        // it.
        mPhone = mEtLoginPhoneNumber.getText().toString().trim();
        mPassword = mEtLoginUserPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_phone_number));
            return;
        }

        // The phone is checked with isMobileExact here, while the find-password screen uses
        // isMobileSimple.
        if (!RegexUtils.isMobileExact(mPhone)) {
            ToastUtils.showShort(getString(R.string.error_phone));
            return;
        }

        if (TextUtils.isEmpty(mPassword)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_login_password));
            return;
        }
        // Only the MD5 hex of the password is sent, never the typed text.
        RequestBody body = PackagePostData.loginForAPP(mPhone, MD5.getStringMD5(mPassword));
        mViewModel.login(body).observe(this, new BaseObserver<LoginBean>(this) {
            @Override
            public void uiSuccessful(LoginBean data) {
                // A null result skips AccountHelper.login but still opens the main page.
                if (data != null) {
                    // The stored password is the same MD5 hash that was sent.
                    data.setPwd(MD5.getStringMD5(mPassword));
                    AccountHelper.login(data);
                }
                toMainPage();
            }

            @Override
            public void uiError(Resource<LoginBean> resource) {
                super.uiError(resource);
            }

            @Override
            public void uiCancel(DialogInterface dialog) {

            }
        });


    }

    private void toMainPage() {
        // Hides the keyboard from both fields before leaving, whichever one had focus.
        UIKeyboardHelper.hideKeyboard(mEtLoginUserPassword);
        UIKeyboardHelper.hideKeyboard(mEtLoginPhoneNumber);
        ActivityUtils.openActivity("/main/main");
        // Finishes login so back from the main page does not return here.
        finish();
    }

}
