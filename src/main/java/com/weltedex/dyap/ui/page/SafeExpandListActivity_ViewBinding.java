/*
 * Binds the four views of the activity's layout into its fields and clears them in unbind. The
 * lookup is by resource id, and each view must be present with the stated type. No listeners are
 * attached, so unbind only nulls the fields. It may run once; a second call throws.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class SafeExpandListActivity_ViewBinding implements Unbinder {
    private SafeExpandListActivity target;

    @UiThread
    public SafeExpandListActivity_ViewBinding(SafeExpandListActivity target) {
        // With no source view given, lookups start at the window's decor view, which covers the
        // whole content set by the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeExpandListActivity_ViewBinding(SafeExpandListActivity target, View source) {
        this.target = target;

        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvItemDangerPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_danger_people, "field 'mTvItemDangerPeople'", TextView.class);
        target.mTvItemDangerCar = Utils.findRequiredViewAsType(source, R.id.tv_item_danger_car, "field 'mTvItemDangerCar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeExpandListActivity target = this.target;
        // target is cleared first so a later unbind call fails at this guard rather than touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinv = null;
        target.mRecyclerView = null;
        target.mTvItemDangerPeople = null;
        target.mTvItemDangerCar = null;
    }
}
