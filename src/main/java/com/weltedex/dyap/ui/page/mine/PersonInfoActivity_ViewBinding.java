/*
 * Binds PersonInfoActivity's annotated fields to views under a root view. It fails at once, naming
 * the field, when a required view is missing or of another type. Taps on the head row,
 * reset-password row and verify row are routed to onViewClicked through debouncing listeners.
 * Those three views are also kept here, so unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.weltedex.dyap.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.weltedex.dyap.R;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View rlHeadView;
  private View ctvResetPasswordView;
  private View ctvVerifyView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'imageViewHeader'", CircleImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The raw View is kept for the listener while castView types it for the field. The description
    // names both field and method so a lookup error points at each.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    // The debouncing listener keeps rapid repeat taps from reaching onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctvNickName = Utils.findRequiredViewAsType(source, R.id.ctv_nickname, "field 'ctvNickName'", CommonTextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.ctv_phone, "field 'tvPersonPhone'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_reset_password, "field 'ctvResetPassword' and method 'onViewClicked'");
    target.ctvResetPassword = Utils.castView(view, R.id.ctv_reset_password, "field 'ctvResetPassword'", CommonTextView.class);
    ctvResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_verify, "field 'ctvVerify' and method 'onViewClicked'");
    target.ctvVerify = Utils.castView(view, R.id.ctv_verify, "field 'ctvVerify'", CommonTextView.class);
    ctvVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ctvCompany = Utils.findRequiredViewAsType(source, R.id.ctv_company, "field 'ctvCompany'", CommonTextView.class);
    target.ctvMyPosition = Utils.findRequiredViewAsType(source, R.id.ctv_my_position, "field 'ctvMyPosition'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Unbinding is one-shot; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.imageViewHeader = null;
    target.imgHead = null;
    target.rlHead = null;
    target.ctvNickName = null;
    target.tvPersonPhone = null;
    target.ctvResetPassword = null;
    target.ctvVerify = null;
    target.ctvCompany = null;
    target.ctvMyPosition = null;

    // Clearing the listeners drops the anonymous classes that still hold the activity.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    ctvResetPasswordView.setOnClickListener(null);
    ctvResetPasswordView = null;
    ctvVerifyView.setOnClickListener(null);
    ctvVerifyView = null;
  }
}
