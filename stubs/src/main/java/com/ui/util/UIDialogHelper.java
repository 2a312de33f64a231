package com.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.ui.widget.dialog.UIDialogAction;

/**
 * Stand-in for the UI kit's dialog helper: message dialogs with one button, and choice dialogs
 * with 取消/确定. Each is shown at once and returned. A tap calls the button's listener with the
 * dialog and the button's index; the listeners close the dialog themselves (the framework's
 * button handling closes it too). Only the form that takes {@code cancelable} can be left with
 * the back key; the others wait for a button.
 */
public class UIDialogHelper {
    public static Dialog showDialog(Context context, String title, String message, String button,
                                    UIDialogAction.ActionListener listener) {
        return show(context, title, message, false, null, null, button, listener);
    }

    public static Dialog showDialog(Context context, String message, String button,
                                    UIDialogAction.ActionListener listener) {
        return show(context, null, message, false, null, null, button, listener);
    }

    public static Dialog showDialog(Context context, String message, UIDialogAction.ActionListener cancel,
                                    UIDialogAction.ActionListener ok) {
        return show(context, null, message, false, "取消", cancel, "确定", ok);
    }

    public static Dialog showCommonDialog(Context context, String message, UIDialogAction.ActionListener cancel,
                                          UIDialogAction.ActionListener ok) {
        return show(context, null, message, false, "取消", cancel, "确定", ok);
    }

    public static Dialog showCommonDialog(Context context, String title, String message, boolean cancelable,
                                          UIDialogAction.ActionListener ok) {
        return show(context, title, message, cancelable, null, null, "确定", ok);
    }

    private static Dialog show(Context context, String title, String message, boolean cancelable,
                               String first, final UIDialogAction.ActionListener firstListener,
                               String second, final UIDialogAction.ActionListener secondListener) {
        final int secondIndex = first == null ? 0 : 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(second, (dialog, which) -> secondListener.onClick((Dialog) dialog, secondIndex));
        if (first != null) {
            builder.setNegativeButton(first, (dialog, which) -> firstListener.onClick((Dialog) dialog, 0));
        }
        return builder.show();
    }
}
