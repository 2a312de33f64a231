/*
 * Shows short or long toasts, using the application context from Utils or, for showLongToast, a
 * context the caller passes.
 */
package com.weltedex.baselibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        // Depends on Utils.init having stored the application first.
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
