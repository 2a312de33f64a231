/*
 * Binds the exam start screen's views into an ExamStartActivity: the navigation bar, avatar, user
 * name, five summary rows and a start and an exit button. Both buttons are stored in the activity
 * and also call the same onViewClicked(View), passing the tapped button, so the activity has to
 * branch on which one it got. Their references are kept here so unbind can remove the listeners
 * after clearing the activity's fields, and a second unbind throws.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CommonTextView;
import com.weltedex.examcomponent.R;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;

public class ExamStartActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null here marks the bindings as already cleared.
     */
    private ExamStartActivity target;

    private View viewBtnExamStart;
    private View viewBtnExamExit;

    @UiThread
    public ExamStartActivity_ViewBinding(ExamStartActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set first
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamStartActivity_ViewBinding(final ExamStartActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.imgExamHead = Utils.findRequiredViewAsType(source, R.id.img_exam_head, "field 'imgExamHead'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ctvExamName = Utils.findRequiredViewAsType(source, R.id.ctv_exam_name, "field 'ctvExamName'", CommonTextView.class);
        target.ctvExamTotalScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_total_score, "field 'ctvExamTotalScore'", CommonTextView.class);
        target.ctvExamPassScore = Utils.findRequiredViewAsType(source, R.id.ctv_exam_pass_score, "field 'ctvExamPassScore'", CommonTextView.class);
        target.ctvExamTotalTime = Utils.findRequiredViewAsType(source, R.id.ctv_exam_total_time, "field 'ctvExamTotalTime'", CommonTextView.class);
        target.ctvExamEffectiveTime = Utils.findRequiredViewAsType(source, R.id.ctv_exam_effective_time, "field 'ctvExamEffectiveTime'", CommonTextView.class);
        // The description names both the field and the method, since this one view is stored in
        // the activity and also gets a click handler.
        view = Utils.findRequiredView(source, R.id.btn_exam_start, "field 'btnExamStart' and method 'onViewClicked'");
        target.btnExamStart = Utils.castView(view, R.id.btn_exam_start, "field 'btnExamStart'", Button.class);
        viewBtnExamStart = view;
        // Repeated taps are dropped until the main thread has run again, so one double tap on
        // start gives one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exam_exit, "field 'btnExamExit' and method 'onViewClicked'");
        target.btnExamExit = Utils.castView(view, R.id.btn_exam_exit, "field 'btnExamExit'", Button.class);
        viewBtnExamExit = view;
        // Exit goes to the same handler as start; only the view passed in tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so a repeated call fails at the
        // null check above.
        this.target = null;

        target.uinv = null;
        target.imgExamHead = null;
        target.tvUserName = null;
        target.ctvExamName = null;
        target.ctvExamTotalScore = null;
        target.ctvExamPassScore = null;
        target.ctvExamTotalTime = null;
        target.ctvExamEffectiveTime = null;
        target.btnExamStart = null;
        target.btnExamExit = null;

        // Listeners are removed through the saved views, which the constructor always sets, so
        // both are non-null here.
        viewBtnExamStart.setOnClickListener(null);
        viewBtnExamStart = null;
        viewBtnExamExit.setOnClickListener(null);
        viewBtnExamExit = null;
    }
}
