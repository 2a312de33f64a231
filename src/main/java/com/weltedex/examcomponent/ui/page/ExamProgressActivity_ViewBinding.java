/*
 * Binds the exam-in-progress screen's views into an ExamProgressActivity, wires two clickable text
 * views to it, and undoes both in unbind. The constructor finds each view by id under a root view
 * and stores it in the activity's fields. The topic and commit views share one handler,
 * onViewClicked(View), which receives the tapped view so the activity can tell them apart. Those
 * two views are also kept here, because unbind needs them to detach their listeners after the
 * activity's fields have been nulled.
 */
package com.weltedex.examcomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedex.examcomponent.R;
import com.ui.widget.UINavigationView;

public class ExamProgressActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as proof it already ran and
     * throws instead of clearing twice.
     */
    private ExamProgressActivity target;

    private View viewTvExamTopic;
    private View viewTvExamCommit;

    @UiThread
    public ExamProgressActivity_ViewBinding(ExamProgressActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamProgressActivity_ViewBinding(final ExamProgressActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted text only names the field in that error.
        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.tvExamTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_total_time, "field 'tvExamTotalTime'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.vp_exam, "field 'pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_exam_topic, "field 'tvExamTopic' and method 'onViewClicked'");
        target.tvExamTopic = Utils.castView(view, R.id.tv_exam_topic, "field 'tvExamTopic'", TextView.class);
        viewTvExamTopic = view;
        // The debouncing listener ignores further taps until the main thread has run once more, so
        // a quick double tap on topic or commit gives one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exam_commit, "field 'tvExamCommit' and method 'onViewClicked'");
        target.tvExamCommit = Utils.castView(view, R.id.tv_exam_commit, "field 'tvExamCommit'", TextView.class);
        viewTvExamCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvTopicNum = Utils.findRequiredViewAsType(source, R.id.rv_topic_num, "field 'mRvTopicNum'", RecyclerView.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamProgressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinv = null;
        target.tvExamTotalTime = null;
        target.pager = null;
        target.tvExamTopic = null;
        target.tvExamCommit = null;
        target.mRvTopicNum = null;
        target.mRlBottom = null;

        // Listeners are removed through the views saved in the constructor; these fields are set
        // only there, so unbind assumes the constructor completed.
        viewTvExamTopic.setOnClickListener(null);
        viewTvExamTopic = null;
        viewTvExamCommit.setOnClickListener(null);
        viewTvExamCommit = null;
    }
}
