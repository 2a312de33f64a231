/*
 * Fills the fragment's two view fields from the inflated layout by resource id and clears them
 * again in unbind.
 */
package com.weltedex.studycomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.studycomponent.R;

public class StudyPageFragment_ViewBinding implements Unbinder {
    private StudyPageFragment target;

    @UiThread
    public StudyPageFragment_ViewBinding(StudyPageFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view has another type; the quoted field name
        // appears in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyPageFragment target = this.target;
        // Clearing the target makes unbind work only once; a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
