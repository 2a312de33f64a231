/*
 * Binds LoginActivity's view fields and click handlers to the views of a layout, and releases them
 * again. The constructor looks up each required view by id under the source view and casts it into
 * the matching activity field. It then gives the login button, the two text links and the
 * forgot-password text a debouncing click listener that forwards to target.onViewClicked with the
 * clicked view. The views that have listeners are kept in this object so unbind can detach them.
 * unbind clears the activity's fields and may run only once.
 */
package com.weltedex.logincomponent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedex.logincomponent.R;
import com.ui.widget.UINavigationView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the login button so unbind can remove its click listener; view128, view129 and view153
   * do the same for their own views.
   */
  private View view296;

  private View view128;

  private View view129;

  private View view153;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
    target.mEtLoginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_login_phone_number, "field 'mEtLoginPhoneNumber'", EditText.class);
    target.mEtLoginUserPassword = Utils.findRequiredViewAsType(source, R.id.et_login_user_password, "field 'mEtLoginUserPassword'", EditText.class);
    target.ivPwdInvisible = Utils.findRequiredViewAsType(source, R.id.iv_pwd_invisible, "field 'ivPwdInvisible'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view296 = view;
    // DebouncingOnClickListener drops a click that follows one it has just handled, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce' and method 'onViewClicked'");
    target.tvIntroduce = Utils.castView(view, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    view129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no activity field, only a listener, so view153 is its sole reference and is
    // what unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.tv_login_forget_passsword, "method 'onViewClicked'");
    view153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUinv = null;
    target.mEtLoginPhoneNumber = null;
    target.mEtLoginUserPassword = null;
    target.ivPwdInvisible = null;
    target.btnLogin = null;
    target.tvUserAgreement = null;
    target.tvIntroduce = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    view296.setOnClickListener(null);
    view296 = null;
    view128.setOnClickListener(null);
    view128 = null;
    view129.setOnClickListener(null);
    view129 = null;
    view153.setOnClickListener(null);
    view153 = null;
  }
}
