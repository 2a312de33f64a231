/*
 * Binds StudyVideoActivity's four view fields by resource id and clears them again when unbinding.
 */
package com.weltedex.studycomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.baselibrary.widget.LandLayoutVideo;
import com.weltedex.studycomponent.R;
import com.ui.widget.UINavigationView;

public class StudyVideoActivity_ViewBinding implements Unbinder {
  private StudyVideoActivity target;

  @UiThread
  public StudyVideoActivity_ViewBinding(StudyVideoActivity target) {
    // Searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyVideoActivity_ViewBinding(StudyVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws a descriptive error if the view is missing or has the wrong type.
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", LandLayoutVideo.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyVideoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.tvTime = null;
    target.gsyVideoPlayer = null;
    target.mTvTitle = null;
  }
}
