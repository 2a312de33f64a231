package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

/**
 * Stand-in for TDialog's hook to fill the dialog's views once inflated.
 */
public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
