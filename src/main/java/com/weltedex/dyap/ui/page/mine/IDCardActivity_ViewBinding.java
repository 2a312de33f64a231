/*
 * Attaches IDCardActivity's view fields to views found under a root view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * fails with an exception if the id is missing or the view has another type, and the quoted field
 * name identifies the field in that message.
 */
package com.weltedex.dyap.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class IDCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null.
   */
  private IDCardActivity target;

  @UiThread
  public IDCardActivity_ViewBinding(IDCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardActivity_ViewBinding(IDCardActivity target, View source) {
    this.target = target;

    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.ivIdcard = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'ivIdcard'", ImageView.class);
    target.ivDeleteIdcard = Utils.findRequiredViewAsType(source, R.id.iv_delete_idcard, "field 'ivDeleteIdcard'", ImageView.class);
    target.ivIdCardB = Utils.findRequiredViewAsType(source, R.id.iv_idcard_b, "field 'ivIdCardB'", ImageView.class);
    target.ivDeleteIdcardB = Utils.findRequiredViewAsType(source, R.id.iv_delete_idcard_b, "field 'ivDeleteIdcardB'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardActivity target = this.target;
    // unbind may run only once: target is cleared before the fields, so a second call throws
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity drops its references to the views.
    target.uinv = null;
    target.tvTip = null;
    target.llTip = null;
    target.ivIdcard = null;
    target.ivDeleteIdcard = null;
    target.ivIdCardB = null;
    target.ivDeleteIdcardB = null;
    target.etName = null;
    target.etId = null;
    target.tvSubmit = null;
  }
}
