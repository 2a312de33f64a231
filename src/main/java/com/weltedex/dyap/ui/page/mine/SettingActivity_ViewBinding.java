/*
 * Binds SettingActivity's seven view fields to its layout by id and sends clicks on five of them
 * to onViewClicked through debouncing listeners. Each clickable view is also kept in a field of
 * its own, so unbind can remove its listener. unbind then sets the activity's fields and these
 * references to null, and it may run only once.
 */
package com.weltedex.dyap.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These clickable views are held apart from the activity's fields, so their listeners can still
   * be removed after the activity's fields are cleared.
   */
  private View ctvEditPasswrodClickView;

  private View ctvFeedbackClickView;

  private View ctvAgreementClickView;

  private View ctvVersionClickView;

  private View tvLogoutClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window from the decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // view is reused for each clickable row: found by id, cast into the activity's field, stored
    // for unbind, then given a listener.
    View view;
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    // The description names both the field and the method, so the error for a missing view reports
    // both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.ctv_editPasswrod, "field 'ctvEditPasswrod' and method 'onViewClicked'");
    target.ctvEditPasswrod = Utils.castView(view, R.id.ctv_editPasswrod, "field 'ctvEditPasswrod'", CommonTextView.class);
    ctvEditPasswrodClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_feedback, "field 'ctvFeedback' and method 'onViewClicked'");
    target.ctvFeedback = Utils.castView(view, R.id.ctv_feedback, "field 'ctvFeedback'", CommonTextView.class);
    ctvFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_agreement, "field 'ctvAgreement' and method 'onViewClicked'");
    target.ctvAgreement = Utils.castView(view, R.id.ctv_agreement, "field 'ctvAgreement'", CommonTextView.class);
    ctvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ctv_about is only looked up and gets no listener, so taps on it never reach onViewClicked.
    target.ctvAbout = Utils.findRequiredViewAsType(source, R.id.ctv_about, "field 'ctvAbout'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_version, "field 'ctvVersion' and method 'onViewClicked'");
    target.ctvVersion = Utils.castView(view, R.id.ctv_version, "field 'ctvVersion'", CommonTextView.class);
    ctvVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutClickView = view;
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
    SettingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.ctvEditPasswrod = null;
    target.ctvFeedback = null;
    target.ctvAgreement = null;
    target.ctvAbout = null;
    target.ctvVersion = null;
    target.tvLogout = null;

    // Removing each listener stops the views from holding target through the anonymous listeners
    // after unbind.
    ctvEditPasswrodClickView.setOnClickListener(null);
    ctvEditPasswrodClickView = null;
    ctvFeedbackClickView.setOnClickListener(null);
    ctvFeedbackClickView = null;
    ctvAgreementClickView.setOnClickListener(null);
    ctvAgreementClickView = null;
    ctvVersionClickView.setOnClickListener(null);
    ctvVersionClickView = null;
    tvLogoutClickView.setOnClickListener(null);
    tvLogoutClickView = null;
  }
}
