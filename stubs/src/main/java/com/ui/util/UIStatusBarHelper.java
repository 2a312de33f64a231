package com.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the UI kit's status bar helper.
 */
public class UIStatusBarHelper {
    public static void translucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
