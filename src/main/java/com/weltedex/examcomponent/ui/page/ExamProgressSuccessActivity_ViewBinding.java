/*
 * Binds the exam-completion screen's views into an ExamProgressSuccessActivity and routes taps on
 * its start button to the activity's no-argument onViewClicked, which opens the signature sheet.
 * The button is looked up only for its click and is not stored in the activity, so its reference
 * is kept here for unbind. unbind nulls every bound field, detaches that listener and throws if
 * called again.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.weltedex.examcomponent.R;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;

public class ExamProgressSuccessActivity_ViewBinding implements Unbinder {
    private ExamProgressSuccessActivity target;

    private View viewBtnExamStart;

    @UiThread
    public ExamProgressSuccessActivity_ViewBinding(ExamProgressSuccessActivity target) {
        // Searches from the window's decor view, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamProgressSuccessActivity_ViewBinding(final ExamProgressSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source or the view has another type; the
        // quoted text only labels that error.
        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.imgExamHead = Utils.findRequiredViewAsType(source, R.id.img_exam_head, "field 'imgExamHead'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ctvExamName = Utils.findRequiredViewAsType(source, R.id.ctv_exam_name, "field 'ctvExamName'", CommonTextView.class);
        target.ctvExamTotalScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_total_score, "field 'ctvExamTotalScore'", CommonTextView.class);
        target.ctvExamPassScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_pass_score, "field 'ctvExamPassScore'", CommonTextView.class);
        target.ctvExamTotalTime = Utils.findRequiredViewAsType(source, R.id.ctv_exam_total_time, "field 'ctvExamTotalTime'", CommonTextView.class);
        target.ctvExamEffectiveTime = Utils.findRequiredViewAsType(source, R.id.ctv_exam_effective_time, "field 'ctvExamEffectiveTime'", CommonTextView.class);
        // Found as a plain View, because the binding needs only its click and no activity field
        // receives it.
        view = Utils.findRequiredView(source, R.id.btn_exam_start, "method 'onViewClicked'");
        viewBtnExamStart = view;
        // Repeated taps are ignored until the main thread has run again, so a fast double tap
        // opens the sheet once.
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
        ExamProgressSuccessActivity target = this.target;
        // A second unbind throws rather than silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinv = null;
        target.imgExamHead = null;
        target.tvUserName = null;
        target.ctvExamName = null;
        target.ctvExamTotalScore = null;
        target.ctvExamPassScore = null;
        target.ctvExamTotalTime = null;
        target.ctvExamEffectiveTime = null;

        // The listener is detached through the saved view, since the activity holds no field for
        // this button.
        viewBtnExamStart.setOnClickListener(null);
        viewBtnExamStart = null;
    }
}
