package com.ui.widget.dialog;

import android.app.Dialog;

/**
 * Stand-in for the UI kit's dialog action: what a dialog button calls when it is tapped.
 */
public class UIDialogAction {
    public interface ActionListener {
        /** {@code index} is the button's place in the dialog, from 0 on the left. */
        void onClick(Dialog dialog, int index);
    }
}
