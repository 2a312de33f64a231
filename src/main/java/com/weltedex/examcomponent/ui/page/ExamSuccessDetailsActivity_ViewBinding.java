/*
 * Wires the views and the certificate click into ExamSuccessDetailsActivity. The constructor looks
 * up each bound field under a root view and assigns it to the activity. unbind undoes this by
 * nulling the fields and removing the click listener, and it may run once; a second call throws.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.weltedex.examcomponent.R;
import com.ui.widget.UINavigationView;

public class ExamSuccessDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ExamSuccessDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same button.
   */
  private View viewBtnExamCertificate;

  @UiThread
  public ExamSuccessDetailsActivity_ViewBinding(ExamSuccessDetailsActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamSuccessDetailsActivity_ViewBinding(final ExamSuccessDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error message.
    target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
    target.ctvExamName = Utils.findRequiredViewAsType(source, R.id.ctv_exam_name, "field 'ctvExamName'", CommonTextView.class);
    target.ctvExamScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_score, "field 'ctvExamScore'", CommonTextView.class);
    target.ctvExamStatus = Utils.findRequiredViewAsType(source, R.id.ctv_exam_status, "field 'ctvExamStatus'", CommonTextView.class);
    target.ctvExamTotalScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_total_score, "field 'ctvExamTotalScore'", CommonTextView.class);
    target.ctvExamPassScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_pass_score, "field 'ctvExamPassScore'", CommonTextView.class);
    target.ctvExamTotalTime = Utils.findRequiredViewAsType(source, R.id.ctv_exam_total_time, "field 'ctvExamTotalTime'", CommonTextView.class);
    target.ctvExamTime = Utils.findRequiredViewAsType(source, R.id.ctv_exam_time, "field 'ctvExamTime'", CommonTextView.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    // The button is fetched once as a plain View, then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_exam_certificate, "field 'btnExamCertificate' and method 'onViewClicked'");
    target.btnExamCertificate = Utils.castView(view, R.id.btn_exam_certificate, "field 'btnExamCertificate'", Button.class);
    viewBtnExamCertificate = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamSuccessDetailsActivity target = this.target;
    // Stops a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinv = null;
    target.ctvExamName = null;
    target.ctvExamScore = null;
    target.ctvExamStatus = null;
    target.ctvExamTotalScore = null;
    target.ctvExamPassScore = null;
    target.ctvExamTotalTime = null;
    target.ctvExamTime = null;
    target.imgSign = null;
    target.btnExamCertificate = null;

    // Removing the listener drops the button's reference back to the activity.
    viewBtnExamCertificate.setOnClickListener(null);
    viewBtnExamCertificate = null;
  }
}
