/*
 * Connects ExamFragment's view fields to the views in its inflated layout and disconnects them
 * later. The constructor looks up each id in the source view and assigns the view to the matching
 * field. unbind sets the same seven fields to null, so the fragment stops referencing views after
 * they are torn down.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.examcomponent.R;
import com.ui.widget.NoScrollViewPager;
import com.ui.widget.UITabSegment;

public class ExamFragment_ViewBinding implements Unbinder {
  private ExamFragment target;

  @UiThread
  public ExamFragment_ViewBinding(ExamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // layout or the view is not of the given class.
    target.imgStudyHead = Utils.findRequiredViewAsType(source, R.id.img_exam_head, "field 'imgStudyHead'", ImageView.class);
    target.tvStudyName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvStudyName'", TextView.class);
    target.tvStudyIdentity = Utils.findRequiredViewAsType(source, R.id.tv_exam_identity, "field 'tvStudyIdentity'", TextView.class);
    target.tvStudyHaveTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_have_time, "field 'tvStudyHaveTime'", TextView.class);
    target.tvStudyUnHaveTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_un_have_time, "field 'tvStudyUnHaveTime'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.ui_exam_tab, "field 'tabs'", UITabSegment.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.ui_exam_pager, "field 'pager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStudyHead = null;
    target.tvStudyName = null;
    target.tvStudyIdentity = null;
    target.tvStudyHaveTime = null;
    target.tvStudyUnHaveTime = null;
    target.tabs = null;
    target.pager = null;
  }
}
