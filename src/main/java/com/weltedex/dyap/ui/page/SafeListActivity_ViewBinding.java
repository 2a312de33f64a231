/*
 * Ties SafeListActivity's annotated fields to views found under a root view and sends clicks on
 * five of them to its onViewClicked. The constructor looks up each required id, fails if a view is
 * missing or has the wrong type, and keeps the clickable views. unbind() runs once: it nulls the
 * activity's fields, removes the listeners from the stored views and drops them, and a second call
 * throws.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.alpha.UIAlphaTextView;

public class SafeListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private SafeListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the four fields below serve the
   * same purpose.
   */
  private View imgBarLeftView;

  private View imgBarRightView;

  private View imgTopBarBackView;

  private View imgAppRightView;

  private View tvAppRightView;

  @UiThread
  public SafeListActivity_ViewBinding(SafeListActivity target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeListActivity_ViewBinding(final SafeListActivity target, View source) {
    this.target = target;
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both the field and the method, and appears in the exception if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.img_bar_left, "field 'mImgBarLeft' and method 'onViewClicked'");
    target.mImgBarLeft = Utils.castView(view, R.id.img_bar_left, "field 'mImgBarLeft'", ImageView.class);
    imgBarLeftView = view;
    // The debouncing listener ignores further clicks from any bound view until a reset posted to
    // the main thread has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'mImgBarRight' and method 'onViewClicked'");
    target.mImgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'mImgBarRight'", ImageView.class);
    imgBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top_bar_back, "field 'mImgTopBarBack' and method 'onViewClicked'");
    target.mImgTopBarBack = Utils.castView(view, R.id.img_top_bar_back, "field 'mImgTopBarBack'", ImageView.class);
    imgTopBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_app_right, "field 'mImgAppRight' and method 'onViewClicked'");
    target.mImgAppRight = Utils.castView(view, R.id.img_app_right, "field 'mImgAppRight'", ImageView.class);
    imgAppRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_right, "field 'mTvAppRight' and method 'onViewClicked'");
    target.mTvAppRight = Utils.castView(view, R.id.tv_app_right, "field 'mTvAppRight'", UIAlphaTextView.class);
    tvAppRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTopBarItem = Utils.findRequiredViewAsType(source, R.id.rl_top_bar_item, "field 'mRlTopBarItem'", LinearLayout.class);
    target.mTvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'mTvTopBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeListActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mImgBarLeft = null;
    target.mTvTime = null;
    target.mImgBarRight = null;
    target.mImgTopBarBack = null;
    target.mImgAppRight = null;
    target.mTvAppRight = null;
    target.mRlTopBarItem = null;
    target.mTvTopBarTitle = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    imgBarLeftView.setOnClickListener(null);
    imgBarLeftView = null;
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    imgTopBarBackView.setOnClickListener(null);
    imgTopBarBackView = null;
    imgAppRightView.setOnClickListener(null);
    imgAppRightView = null;
    tvAppRightView.setOnClickListener(null);
    tvAppRightView = null;
  }
}
