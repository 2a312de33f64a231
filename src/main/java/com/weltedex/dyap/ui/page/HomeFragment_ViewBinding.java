/*
 * Binds a HomeFragment to views in its inflated layout. The constructor finds each required view
 * by id in the source view and stores it in the fragment's fields. It also attaches debounced
 * click listeners to three row views, and all three forward to the fragment's onViewClicked. Those
 * three views are kept in fields here so that unbind can detach their listeners later. unbind must
 * run exactly once after construction; a second call throws, and after it the fragment's view
 * fields are null.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.weltedex.dyap.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the click listener set on this view in the constructor.
     */
    private View llSafeView;
    private View llUploadView;
    private View llDisposeView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
        target.rlAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_authentication, "field 'rlAuthentication'", RelativeLayout.class);
        target.rlUserGuide = Utils.findRequiredViewAsType(source, R.id.rl_user_guide, "field 'rlUserGuide'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
        target.tvUserGuide = Utils.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'tvUserGuide'", TextView.class);
        target.tvDangerNum = Utils.findRequiredViewAsType(source, R.id.tv_danger_num, "field 'tvDangerNum'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_study_exame = Utils.findRequiredViewAsType(source, R.id.ll_study_exame, "field 'll_study_exame'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_safe, "method 'onViewClicked'");
        llSafeView = view;
        // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a
        // rapid double tap reaches onViewClicked once; the fragment tells the three rows apart by
        // the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upload, "method 'onViewClicked'");
        llUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dispose, "method 'onViewClicked'");
        llDisposeView = view;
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
        HomeFragment target = this.target;
        // Guards against a second unbind, since the first one already nulled target and the
        // listener-holding fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.rlAuthentication = null;
        target.rlUserGuide = null;
        target.recyclerView = null;
        target.tvAuthentication = null;
        target.tvUserGuide = null;
        target.tvDangerNum = null;
        target.swipeRefreshLayout = null;
        target.ll_study_exame = null;

        // Listeners are removed before the references are dropped, so the views can no longer call
        // into the fragment once it is unbound.
        llSafeView.setOnClickListener(null);
        llSafeView = null;
        llUploadView.setOnClickListener(null);
        llUploadView = null;
        llDisposeView.setOnClickListener(null);
        llDisposeView = null;
    }
}
