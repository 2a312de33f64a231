/*
 * Connects ExamPageFragment's refresh layout and list view fields to its inflated layout and
 * clears them again. The constructor resolves both ids from the source view. unbind sets both
 * fields to null and throws if it is called again after the bindings are gone.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.examcomponent.R;

public class ExamPageFragment_ViewBinding implements Unbinder {
  private ExamPageFragment target;

  @UiThread
  public ExamPageFragment_ViewBinding(ExamPageFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
