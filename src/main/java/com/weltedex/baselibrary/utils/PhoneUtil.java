/*
 * Starts a phone call to a given number at once, launched from the application context.
 */
package com.weltedex.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话
 */
public class PhoneUtil {

    /**
     * 直接拨打电话（调用前需已获得 CALL_PHONE 权限）
     */
    @SuppressLint("MissingPermission")
    public static void dial(String phoneNumber) {
        // ACTION_CALL places the call immediately, unlike ACTION_DIAL, which only opens the
        // dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // This flag is required because the application context is not an Activity and has no task
        // to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
