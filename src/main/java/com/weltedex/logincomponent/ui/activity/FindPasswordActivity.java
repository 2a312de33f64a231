/*
 * Drives the screen for recovering or changing a password, with the mode read from an intent extra
 * and shown as the title. Text changes on the phone and code fields enable the send-code label and
 * the next button. A tap on the label validates the phone, starts a 60-second countdown and
 * requests a code through LoginViewModel. Next checks that both fields are filled and the phone is
 * well-formed, but does not check the code against the server. It then passes phone, code and mode
 * to the set-password screen and closes this one. loadData must have created the view model before
 * any code is sent.
 */
package com.weltedex.logincomponent.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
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
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.RegexUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.logincomponent.R;
import com.weltedex.logincomponent.R2;
import com.weltedex.logincomponent.data.bean.result.VerifyResult;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.logincomponent.utils.SplitPhoneEdixtUtil;
import com.weltedex.logincomponent.viewmodel.LoginViewModel;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.network.Resource;
import com.ui.widget.UIClearEditText;
import com.ui.widget.UINavigationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * 找回密码/修改密码
 */
@Route(path = "/login/find_password")
public class FindPasswordActivity extends BaseActivity {

    /**
     * Created in loadData; sendVerifyCode calls it, so it must exist before the label is tapped.
     */
    private LoginViewModel mViewModel;

    /**
     * Extra key read in initViews and forwarded unchanged to the set-password screen by next().
     */
    public static final String KEY_MODULE_ID = "key_module_id";
    /**
     * 模块id，0表示找回密码，其他表示修改密码
     */
    private int mModuleType = 0;

    /**
     * Holds the countdown subscription so onDestroy can stop the ticks.
     */
    private Disposable mCountdown;

    @BindView(R2.id.uinv)
    UINavigationView mUinv;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.et_find_password_phone_number)
    UIClearEditText mEtFindPasswordPhoneNumber;
    @BindView(R2.id.et_find_password_verification_code)
    UIClearEditText mEtFindPasswordVerificationCode;
    @BindView(R2.id.tv_find_password_verification_code)
    TextView mTvFindPasswordVerificationCode;
    @BindView(R2.id.btn_set_password_next)
    Button mBtnFindPasswordNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initViews() {
        mUinv.setNavigationTitle("");
        // Any nonzero value selects the change-password title; LoginActivity opens this screen
        // with 0.
        mModuleType = getIntent().getExtras().getInt(KEY_MODULE_ID);
        if (mModuleType == 0) {
            tvTitle.setText("找回密码");
        } else {
            tvTitle.setText("修改密码");
        }

        // skip(1) drops the current text that textChanges emits on subscribe, so these streams
        // react only to edits. Each subscribe below attaches its own listener to the field.
        Observable<CharSequence> observablePhone = RxTextView.textChanges(mEtFindPasswordPhoneNumber).skip(1);
        Observable<CharSequence> observableCode = RxTextView.textChanges(mEtFindPasswordVerificationCode).skip(1);
        SplitPhoneEdixtUtil splitPhoneEdixtUtil = new SplitPhoneEdixtUtil();
        observablePhone.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                // Spaces are removed first, so a phone field holding only "   " counts as empty
                // and disables the send-code label.
                if (TextUtils.isEmpty(charSequence.toString().replace(" ", ""))) {
                    mTvFindPasswordVerificationCode.setEnabled(false);
                    mTvFindPasswordVerificationCode.setTextColor(Color.parseColor("#ff666666"));

                } else {
                    mTvFindPasswordVerificationCode.setEnabled(true);
                    mTvFindPasswordVerificationCode.setTextColor(Color.parseColor("#ffcc0000"));
                }
                // Every phone edit first disables next. This listener is attached before the
                // combineLatest one, which then re-enables the button if both fields qualify.
                mBtnFindPasswordNext.setEnabled(false);
            }
        });
        observableCode.subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                mBtnFindPasswordNext.setEnabled(false);
            }
        });

        // combineLatest emits only after both fields have been edited at least once, so next stays
        // disabled until then. For example, phone "138 0000 0000" with code "1234" gives true, and
        // phone "  " with any code gives false.
        Observable.combineLatest(observablePhone, observableCode, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence code) throws Exception {
                boolean isEmptyPhone = TextUtils.isEmpty(phone.toString().replace(" ", ""));
                boolean hasCode = !TextUtils.isEmpty(code.toString());
                return !isEmptyPhone && hasCode;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean enabled) {
                mBtnFindPasswordNext.setEnabled(enabled);
            }
        });
        // throttleFirst drops taps within one second of the first, so a quick double tap sends one
        // request.
        RxView.clicks(mTvFindPasswordVerificationCode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                sendVerifyCode();
            }
        });
    }

    //验证码倒计时
    private void verification() {
        // Disabling the label here blocks new sends while the countdown runs.
        mTvFindPasswordVerificationCode.setTextColor(Color.parseColor("#ff666666"));
        mTvFindPasswordVerificationCode.setEnabled(false);
        // interval(0, 1s) with take(61) emits ticks 0 to 60. Ticks 0 to 59 show "60秒" down to
        // "1秒", and tick 60 gives 60-60=0, which re-enables the label and restores the send text.
        mCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//计时次数
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long secondsPassed) {
                        //显示文字赋值
                        if (60 - secondsPassed > 0) {
                            mTvFindPasswordVerificationCode.setText(String.format(Locale.CHINA, "%d秒", 60 - secondsPassed));
                        } else {
                            mTvFindPasswordVerificationCode.setEnabled(true);
                            mTvFindPasswordVerificationCode.setText(getString(R.string.send_code));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mCountdown != null) {
            // Stops the ticks so the subscriber no longer updates views of a destroyed activity.
            mCountdown.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this screen out of the base class's event bus registration.
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Scoped to this activity, so the same view model is returned across configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @OnClick(R2.id.btn_set_password_next)
    public void onViewClicked(View view) {
        // The binding wires only this button, but the id is still checked before calling next().
        if (view.getId() == R.id.btn_set_password_next) {
            next();
        }
    }

    /**
     * Written by both sendVerifyCode and next, each from the current trimmed field text.
     */
    private String mPhone;

    /**
     * Written only by next, right before it is forwarded.
     */
    private String mCode;

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Trimmed, so surrounding spaces are ignored; inner spaces stay and must still pass
        // isMobileSimple.
        mPhone = mEtFindPasswordPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_phone_number));
            return;
        }

        if (!RegexUtils.isMobileSimple(mPhone)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_correct_phone_number));
            return;
        }
        // The countdown starts before the request, and uiError is empty, so a failed request still
        // leaves the label locked until the 60 seconds end.
        verification();
        RequestBody body = PackagePostData.queryAuthCode(mPhone);
        mViewModel.verify(body).observe(this, new BaseObserver<VerifyResult>(this, true) {
            @Override
            public void uiSuccessful(VerifyResult data) {
                ToastUtils.showShort("验证码已发送");
            }

            @Override
            public void uiError(Resource<VerifyResult> resource) {

            }
        });
    }

    /**
     * 下一步
     */
    private void next() {
        // Re-reads both fields instead of reusing mPhone from the last send, so an edited phone is
        // the one forwarded.
        mPhone = mEtFindPasswordPhoneNumber.getText().toString().trim();
        mCode = mEtFindPasswordVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_phone_number));
            return;
        }

        if (!RegexUtils.isMobileSimple(mPhone)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_correct_phone_number));
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            ToastUtils.showLongToast(this, getString(R.string.hint_input_verification_code));
            return;
        }

        // Phone, code and mode travel as extras, and the code is first checked elsewhere.
        Bundle bundle = new Bundle();
        bundle.putString(SetPasswordActivity.KEY_PHONE, mPhone);
        bundle.putString(SetPasswordActivity.KEY_AUTHCODE, mCode);
        bundle.putInt(KEY_MODULE_ID, mModuleType);
        ActivityUtils.openActivity("/login/set_password", bundle);
        // Closes this screen so back from the set-password screen does not return here.
        finish();
    }

}
