/*
 * Fills the activity's three view fields by looking up each id in a root view, and sets them back
 * to null on unbind.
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

public class DangerDisposeListActivity_ViewBinding implements Unbinder {
    private DangerDisposeListActivity target;

    @UiThread
    public DangerDisposeListActivity_ViewBinding(DangerDisposeListActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DangerDisposeListActivity_ViewBinding(DangerDisposeListActivity target, View source) {
        this.target = target;

        // Throws an error naming the field if the id is absent or the view has a different type.
        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DangerDisposeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes a second unbind call throw instead of running twice.
        this.target = null;

        target.uinv = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
