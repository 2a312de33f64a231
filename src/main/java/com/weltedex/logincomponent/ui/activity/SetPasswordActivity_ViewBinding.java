/*
 * Fills SetPasswordActivity's navigation view, password input, eye icon and submit button fields
 * from a layout, and nulls them on unbind. No click listeners are set here, because the activity
 * attaches its own through Rx streams in initViews. That leaves unbind only fields to clear, and
 * it throws if called a second time.
 */
package com.weltedex.logincomponent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.logincomponent.R;
import com.ui.widget.UINavigationView;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Looks views up from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
    // Each lookup throws if the id is absent under source or the view has another class.
    target.mEtLoginPhonePassword = Utils.findRequiredViewAsType(source, R.id.et_login_user_password, "field 'mEtLoginPhonePassword'", EditText.class);
    target.ivPwdInvisible = Utils.findRequiredViewAsType(source, R.id.iv_pwd_invisible, "field 'ivPwdInvisible'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Guards against a repeated unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUinv = null;
    target.mEtLoginPhonePassword = null;
    target.ivPwdInvisible = null;
    target.btnLogin = null;
  }
}
