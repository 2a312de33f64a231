/*
 * Binds only the navigation view of ServiceWebActivity from a layout and clears it on unbind. No
 * click listeners are attached, so there are no view references to release.
 */
package com.weltedex.logincomponent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.logincomponent.R;
import com.ui.widget.UINavigationView;

public class ServiceWebActivity_ViewBinding implements Unbinder {
  private ServiceWebActivity target;

  @UiThread
  public ServiceWebActivity_ViewBinding(ServiceWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceWebActivity_ViewBinding(ServiceWebActivity target, View source) {
    this.target = target;

    // Throws if uinv is absent from source or is not a UINavigationView.
    target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceWebActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUinv = null;
  }
}
