/*
 * Attaches DangerUploadListActivity's three view fields by looking up their ids in a root view,
 * and detaches them again. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup must find a view of the stated type. unbind clears the fields and the
 * stored target.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class DangerUploadListActivity_ViewBinding implements Unbinder {
  private DangerUploadListActivity target;

  @UiThread
  public DangerUploadListActivity_ViewBinding(DangerUploadListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DangerUploadListActivity_ViewBinding(DangerUploadListActivity target, View source) {
    this.target = target;

    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DangerUploadListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
