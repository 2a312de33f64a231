/*
 * Looks up the navigation view by id for ServiceWebUploadActivity's mUinv field, and sets the
 * field back to null on unbind.
 */
package com.weltedex.dyap.ui.page.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class ServiceWebUploadActivity_ViewBinding implements Unbinder {
  private ServiceWebUploadActivity target;

  @UiThread
  public ServiceWebUploadActivity_ViewBinding(ServiceWebUploadActivity target) {
    // Searches the whole window from the decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceWebUploadActivity_ViewBinding(ServiceWebUploadActivity target, View source) {
    this.target = target;

    target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceWebUploadActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUinv = null;
  }
}
