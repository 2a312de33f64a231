/*
 * Holds at most one progress dialog for the app in a static field. Each show closes the current
 * dialog first, and dismiss closes it and clears the field.
 */
package com.weltedex.baselibrary.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 全局唯一的进度框
 */
public class TipDialogUtils {
    /**
     * The dialog currently held, or null after a dismissal or a skipped show.
     */
    private static ProgressDialog mDialog;

    /**
     * 不可取消的进度框
     */
    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false, null);
    }

    /**
     * 显示进度框；已有的先关闭
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable,
                                          DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        // A finishing Activity cannot show a window, so nothing is shown and the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setCancelable(cancelable);
        // Touches outside never cancel the dialog. When it is cancelable, only the back key
        // cancels it, and that calls the listener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(listener);
        mDialog.show();
    }

    /**
     * 关闭进度框（可在任意线程调用）
     */
    public static void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                // Catching the exception keeps a late dismissal from crashing the caller.
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在页面已销毁
                e.printStackTrace();
            }
        }
        // The field is cleared in every case, so a dialog that was not showing is also forgotten.
        mDialog = null;
    }
}
