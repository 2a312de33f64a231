/*
 * Connects ExamCerActivity's five view fields to views found by id under a root view, by default
 * the activity window's decor view, and sets them back to null on unbind.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.examcomponent.R;
import com.ui.widget.UINavigationView;

public class ExamCerActivity_ViewBinding implements Unbinder {
  private ExamCerActivity target;

  @UiThread
  public ExamCerActivity_ViewBinding(ExamCerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCerActivity_ViewBinding(ExamCerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CertificateView.class);
    target.rlCer = Utils.findRequiredViewAsType(source, R.id.rl_cer, "field 'rlCer'", RelativeLayout.class);
    target.rlCertificate = Utils.findRequiredViewAsType(source, R.id.rl_certificate, "field 'rlCertificate'", RelativeLayout.class);
    target.ivCertificate = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamCerActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.cv = null;
    target.rlCer = null;
    target.rlCertificate = null;
    target.ivCertificate = null;
  }
}
