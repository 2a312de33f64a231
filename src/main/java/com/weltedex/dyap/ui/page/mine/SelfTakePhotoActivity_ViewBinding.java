/*
 * Finds each view of SelfTakePhotoActivity's layout by id and stores it in the matching field.
 * unbind sets those fields back to null, and it may run only once.
 */
package com.weltedex.dyap.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;

public class SelfTakePhotoActivity_ViewBinding implements Unbinder {
  private SelfTakePhotoActivity target;

  @UiThread
  public SelfTakePhotoActivity_ViewBinding(SelfTakePhotoActivity target) {
    // The one-argument form searches the activity's whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfTakePhotoActivity_ViewBinding(SelfTakePhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name appears in the error.
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.ivSelfPhoto = Utils.findRequiredViewAsType(source, R.id.iv_self_photo, "field 'ivSelfPhoto'", CircleImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfTakePhotoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.tvTip = null;
    target.llTip = null;
    target.ivSelfPhoto = null;
    target.tvSubmit = null;
  }
}
