/*
 * Binds views from the fragment's layout into MineFragment fields and sends clicks from eight
 * views to the fragment's single onViewClicked handler; unbind undoes both. The constructor looks
 * up each view by resource id in the given source view and assigns the typed references to the
 * fragment. It also keeps every clickable view in a private field so that unbind can later detach
 * its listener. Each listener is ButterKnife's DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind may run only once per instance; a second call throws because target has already
 * been cleared.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;
import com.ui.widget.roundwidget.UIRoundButton;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private MineFragment target;
    /**
     * These eight references exist only so unbind can remove the click listeners; the rl_head and
     * ctv_ rows have no fragment field, so they are reachable nowhere else.
     */
    private View view7f090306;
    private View view7f090307;
    private View view7f090225;
    private View view7f090099;
    private View view7f09009a;
    private View view7f09009c;
    private View view7f09009b;
    private View view7f090098;

    /**
     * Every id looked up here must exist in source; ButterKnife's required lookups throw
     * IllegalStateException naming the description string when a view is missing or has the wrong
     * type.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Scratch variable, reused for each view that needs both a lookup and a listener.
        View view;
        target.mUinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'mUinv'", UINavigationView.class);
        target.imgMineHead = Utils.findRequiredViewAsType(source, R.id.img_mine_head, "field 'imgMineHead'", CircleImageView.class);
        target.tvMineNickName = Utils.findRequiredViewAsType(source, R.id.tv_mine_nick_name, "field 'tvMineNickName'", TextView.class);
        target.tvMineCompany = Utils.findRequiredViewAsType(source, R.id.tv_mine_company, "field 'tvMineCompany'", TextView.class);
        // Found untyped first and cast separately because the same view is both stored in a
        // fragment field and given a click listener.
        view = Utils.findRequiredView(source, R.id.tv_mine_contact_us_1, "field 'tvContactUs1' and method 'onViewClicked'");
        target.tvContactUs1 = Utils.castView(view, R.id.tv_mine_contact_us_1, "field 'tvContactUs1'", TextView.class);
        view7f090306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, so the fragment tells the eight sources apart by
                // view id inside one handler.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_contact_us_2, "field 'tvContactUs2' and method 'onViewClicked'");
        target.tvContactUs2 = Utils.castView(view, R.id.tv_mine_contact_us_2, "field 'tvContactUs2'", TextView.class);
        view7f090307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.uiBtnAuth = Utils.findRequiredViewAsType(source, R.id.ui_btn_auth, "field 'uiBtnAuth'", UIRoundButton.class);
        // From here on the views are bound only for clicks and get no fragment field.
        view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
        view7f090225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_mine_buy_record, "method 'onViewClicked'");
        view7f090099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_mine_manage_car, "method 'onViewClicked'");
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_mine_use_case, "method 'onViewClicked'");
        view7f09009c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_mine_share_app, "method 'onViewClicked'");
        view7f09009b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_mine_businesses_in, "method 'onViewClicked'");
        view7f090098 = view;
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
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call hits the guard above, even if a step below
        // fails.
        this.target = null;

        // Nulling the fragment's view fields stops the fragment from holding views after they are
        // released.
        target.mUinv = null;
        target.imgMineHead = null;
        target.tvMineNickName = null;
        target.tvMineCompany = null;
        target.tvContactUs1 = null;
        target.tvContactUs2 = null;
        target.uiBtnAuth = null;

        // Each listener is removed before its reference is dropped, because the listener's
        // anonymous class holds the fragment.
        view7f090306.setOnClickListener(null);
        view7f090306 = null;
        view7f090307.setOnClickListener(null);
        view7f090307 = null;
        view7f090225.setOnClickListener(null);
        view7f090225 = null;
        view7f090099.setOnClickListener(null);
        view7f090099 = null;
        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f09009c.setOnClickListener(null);
        view7f09009c = null;
        view7f09009b.setOnClickListener(null);
        view7f09009b = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
    }
}
