/*
 * Holds the Application passed to init and builds app-wide helpers on it: the version name, JSON
 * parsing, the app icon and bitmap conversion, starting threads, and one shared screen wake lock.
 */
package com.weltedex.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;

import com.google.gson.Gson;

/**
 * 通用工具，由BaseApplication初始化
 */
public class Utils {
    /**
     * Only the Application is stored here, and it lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // Returns null until init has run. Toasts, preferences and phone calls in this code all
        // depend on it.
        return app;
    }

    public static String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if the package info cannot be found.
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Creates a new Gson on each call. Null or empty JSON gives null.
        return new Gson().fromJson(json, type);
    }

    /**
     * 应用图标
     */
    public static Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that has a bitmap returns that bitmap directly, without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, get at least 1
        // pixel, so createBitmap never receives 0 or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing so the drawable fills the whole bitmap rather than its
        // previous bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 在新线程执行
     */
    public static void runOnThread(Runnable runnable) {
        // Starts a new, unpooled thread on every call.
        new Thread(runnable).start();
    }

    /**
     * 亮屏锁，全进程一把；只创建不获取，由调用者 acquire 和 release
     */
    public static PowerManager.WakeLock mWakeLock;

    public static PowerManager.WakeLock getWakelock(Context context) {
        // The lock is created once and reused. Wake locks are reference-counted by default, so
        // acquires and releases from all callers must balance.
        if (mWakeLock == null) {
            // The application context is used so that the static lock holds no Activity.
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // Keeps the screen on at full brightness and turns the screen on when the lock is
            // acquired.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "dyap:screen");
        }
        return mWakeLock;
    }
}
