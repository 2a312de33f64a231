/*
 * Lets a user set a new password after verification. initViews reads the phone and auth code
 * passed under SetPasswordActivity's keys; the confirm click checks both fields, hashes the
 * password with MD5 and sends it with the phone and code through LoginViewModel. Local and server
 * errors share one label that starts hidden.
 */
package com.weltedex.logincomponent.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.logincomponent.R;
import com.weltedex.logincomponent.R2;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.network.Resource;
import com.network.utils.MD5;
import com.ui.widget.UIClearEditText;
import com.ui.widget.UINavigationView;

/**
 * 重置密码：凭手机号和验证码设置新密码，两次输入须一致
 */
@Route(path = "/login/reset_password")
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView mUinv;
    @BindView(R2.id.tv_reset_password_phone)
    TextView mTvResetPasswordPhone;
    @BindView(R2.id.et_reset_password)
    UIClearEditText mEtResetPassword;
    @BindView(R2.id.et_reset_password_again)
    UIClearEditText mEtResetPasswordAgain;
    @BindView(R2.id.tv_reset_password_error)
    TextView mTvResetPasswordError;
    @BindView(R2.id.btn_reset_password_confirm)
    Button mBtnResetPasswordConfirm;

    /**
     * Phone and auth code come from the intent and are sent back unchanged with the new password.
     */
    private String mPhone;
    private String mAuthCode;
    private LoginViewModel mViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initViews() {
        mUinv.setNavigationTitle("重置密码");
        mPhone = getIntent().getStringExtra(SetPasswordActivity.KEY_PHONE);
        mAuthCode = getIntent().getStringExtra(SetPasswordActivity.KEY_AUTHCODE);
        mTvResetPasswordPhone.setText(mPhone);
        // INVISIBLE rather than GONE keeps the label's space, so showing an error later does not
        // shift the layout.
        mTvResetPasswordError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @OnClick(R2.id.btn_reset_password_confirm)
    void onViewClicked() {
        // Both inputs are trimmed first, so " abc" and "abc " both become "abc", count as a match,
        // and "abc" is what gets hashed.
        String password = mEtResetPassword.getText().toString().trim();
        String again = mEtResetPasswordAgain.getText().toString().trim();
        // Only the first field is tested for empty; an empty second field then fails the match
        // check instead.
        if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.hint_input_login_password));
            return;
        }
        if (!password.equals(again)) {
            showError(getString(R.string.error_password_differ));
            return;
        }
        // Hides any earlier error before the request goes out.
        mTvResetPasswordError.setVisibility(View.INVISIBLE);
        // The password is passed on only as its MD5 hash.
        mViewModel.resetPassword(PackagePostData.updateResetCustomerPassword(mPhone, mAuthCode, MD5.getStringMD5(password)))
                .observe(this, new BaseObserver<String>(this, true) {
                    @Override
                    public void uiSuccessful(String data) {
                        ToastUtils.showShort("密码设置成功");
                        finish();
                    }

                    // A server error is shown in the same label as the local checks.
                    @Override
                    public void uiError(Resource<String> result) {
                        showError(result.message);
                    }
                });
    }

    /**
     * Both the validation errors and the server errors go through here.
     */
    private void showError(String message) {
        mTvResetPasswordError.setText(message);
        mTvResetPasswordError.setVisibility(View.VISIBLE);
    }
}
