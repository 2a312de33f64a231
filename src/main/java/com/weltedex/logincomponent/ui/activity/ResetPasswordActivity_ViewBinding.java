/*
 * Connects ResetPasswordActivity's fields to the navigation view, the phone text, the two password
 * inputs, the error text and the confirm button found in a layout, and detaches them again. Only
 * the confirm button gets a click listener. That listener calls the activity's no-argument
 * onViewClicked, so the handler is not told which view was clicked. unbind nulls every field and
 * the stored button reference, and a second call throws.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Keeps the confirm button so its listener can be cleared in unbind.
   */
  private View view211;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches from the decor view, so the activity's layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
    target.mTvResetPasswordPhone = Utils.findRequiredViewAsType(source, R.id.tv_reset_password_phone, "field 'mTvResetPasswordPhone'", TextView.class);
    target.mEtResetPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'mEtResetPassword'", UIClearEditText.class);
    target.mEtResetPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_reset_password_again, "field 'mEtResetPasswordAgain'", UIClearEditText.class);
    target.mTvResetPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_reset_password_error, "field 'mTvResetPasswordError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password_confirm, "field 'mBtnResetPasswordConfirm' and method 'onViewClicked'");
    target.mBtnResetPasswordConfirm = Utils.castView(view, R.id.btn_reset_password_confirm, "field 'mBtnResetPasswordConfirm'", Button.class);
    view211 = view;
    // Debounced, so a fast double tap on confirm triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUinv = null;
    target.mTvResetPasswordPhone = null;
    target.mEtResetPassword = null;
    target.mEtResetPasswordAgain = null;
    target.mTvResetPasswordError = null;
    target.mBtnResetPasswordConfirm = null;

    view211.setOnClickListener(null);
    view211 = null;
  }
}
