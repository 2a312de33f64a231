/*
 * Connects FindPasswordActivity's annotated fields to views found by id and routes clicks on the
 * next button to onViewClicked. unbind nulls those fields and removes the listener, and it may run
 * only once per binding.
 */
package com.weltedex.logincomponent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedex.logincomponent.R;
import com.ui.widget.UIClearEditText;
import com.ui.widget.UINavigationView;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view7f0b004b;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or of the wrong
    // type.
    target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mEtFindPasswordPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_find_password_phone_number, "field 'mEtFindPasswordPhoneNumber'", UIClearEditText.class);
    target.mEtFindPasswordVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_find_password_verification_code, "field 'mEtFindPasswordVerificationCode'", UIClearEditText.class);
    target.mTvFindPasswordVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_find_password_verification_code, "field 'mTvFindPasswordVerificationCode'", TextView.class);
    // Found as a plain View first because it is used both as the typed field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_set_password_next, "field 'mBtnFindPasswordNext' and method 'onViewClicked'");
    target.mBtnFindPasswordNext = Utils.castView(view, R.id.btn_set_password_next, "field 'mBtnFindPasswordNext'", Button.class);
    view7f0b004b = view;
    // DebouncingOnClickListener forwards clicks to onViewClicked and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUinv = null;
    target.tvTitle = null;
    target.mEtFindPasswordPhoneNumber = null;
    target.mEtFindPasswordVerificationCode = null;
    target.mTvFindPasswordVerificationCode = null;
    target.mBtnFindPasswordNext = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0b004b.setOnClickListener(null);
    view7f0b004b = null;
  }
}
