/*
 * Finds RelevanceVehicleActivity's two text rows and navigation bar under a root view, raising an
 * error that names the field when one is absent or of another type. Unbind nulls them again and,
 * with no click handlers bound, has no listeners to detach. A second unbind throws
 * IllegalStateException.
 */
package com.weltedex.dyap.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class RelevanceVehicleActivity_ViewBinding implements Unbinder {
  private RelevanceVehicleActivity target;

  @UiThread
  public RelevanceVehicleActivity_ViewBinding(RelevanceVehicleActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevanceVehicleActivity_ViewBinding(RelevanceVehicleActivity target, View source) {
    this.target = target;

    target.ctvBindVehicle = Utils.findRequiredViewAsType(source, R.id.ctv_bind_vehicle, "field 'ctvBindVehicle'", CommonTextView.class);
    target.ctvPersonageVehicle = Utils.findRequiredViewAsType(source, R.id.ctv_personage_vehicle, "field 'ctvPersonageVehicle'", CommonTextView.class);
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevanceVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvBindVehicle = null;
    target.ctvPersonageVehicle = null;
    target.uinv = null;
  }
}
