/*
 * Static helpers that read the screen width and height in pixels from the application context's
 * display metrics; the private constructor throws, so the class is never instantiated.
 */
package com.weltedex.baselibrary.camera.utils;

import com.weltedex.baselibrary.delegate.ApplicationDispatcher;

public class ScreenUtils {
    private ScreenUtils() {
        /** cannot be instantiated **/
        throw new AssertionError();
    }


    /** 获取屏幕的宽度（单位：px）*/
    public static int getScreenWidth() {
        return ApplicationDispatcher.get().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** 获取屏幕的高度（单位：px） */
    public static int getScreenHeight() {
        return ApplicationDispatcher.get().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
