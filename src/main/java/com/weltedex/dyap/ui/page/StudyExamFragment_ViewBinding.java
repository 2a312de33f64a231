/*
 * Connects StudyExamFragment's @BindView fields to views in an inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the view, cast to the field's type.
 * unbind clears the same nine fields. One instance serves one bind and one unbind.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.NoScrollViewPager;
import com.ui.widget.UITabSegment;
import com.ui.widget.roundwidget.UIRoundButton;

public class StudyExamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as cleared.
   */
  private StudyExamFragment target;

  @UiThread
  public StudyExamFragment_ViewBinding(StudyExamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name appears in that error's message.
    target.imgStudyHead = Utils.findRequiredViewAsType(source, R.id.img_study_head, "field 'imgStudyHead'", ImageView.class);
    target.tvStudyName = Utils.findRequiredViewAsType(source, R.id.tv_study_name, "field 'tvStudyName'", TextView.class);
    target.tvStudyIdentity = Utils.findRequiredViewAsType(source, R.id.tv_study_identity, "field 'tvStudyIdentity'", UIRoundButton.class);
    target.tvStudyHaveTime = Utils.findRequiredViewAsType(source, R.id.tv_study_have_time, "field 'tvStudyHaveTime'", TextView.class);
    target.tvStudyUnHaveTime = Utils.findRequiredViewAsType(source, R.id.tv_study_un_have_time, "field 'tvStudyUnHaveTime'", TextView.class);
    target.tvExameHaveTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_have_time, "field 'tvExameHaveTime'", TextView.class);
    target.tvExameUnHaveTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_un_have_time, "field 'tvExameUnHaveTime'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_study_tab, "field 'tabs'", UITabSegment.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.ui_study_pager, "field 'pager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind call fails the check above and throws
    // instead of running again.
    this.target = null;

    // Nulling the view fields drops the fragment's references to views that belong to the old
    // layout.
    target.imgStudyHead = null;
    target.tvStudyName = null;
    target.tvStudyIdentity = null;
    target.tvStudyHaveTime = null;
    target.tvStudyUnHaveTime = null;
    target.tvExameHaveTime = null;
    target.tvExameUnHaveTime = null;
    target.tabs = null;
    target.pager = null;
  }
}
