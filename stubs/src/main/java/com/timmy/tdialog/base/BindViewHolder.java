package com.timmy.tdialog.base;

import android.view.View;

/**
 * Stand-in for TDialog's view holder: the dialog's inflated layout.
 */
public class BindViewHolder {
    public final View bindView;

    public BindViewHolder(View bindView) {
        this.bindView = bindView;
    }
}
