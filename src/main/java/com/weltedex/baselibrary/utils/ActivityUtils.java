/*
 * Static helpers that start activities, either by ARouter route path or by explicit class. They
 * accept optional Bundle extras and can request a result.
 */
package com.weltedex.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 页面跳转：按路由或按类
 */
public class ActivityUtils {

    public static void openActivity(String routePath) {
        ARouter.getInstance().build(routePath).navigation();
    }

    public static void openActivity(String routePath, Bundle bundle) {
        ARouter.getInstance().build(routePath).with(bundle).navigation();
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the Application, requires
        // NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivityForResult(Context context, Class<?> cls, int requestCode) {
        openActivityForResult(context, cls, requestCode, null);
    }

    /**
     * The context must be an Activity, because it is cast to call startActivityForResult.
     */
    public static void openActivityForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void openActivityForFragmentResult(String routePath, Activity activity, Fragment fragment, int requestCode) {
        // The route is turned into an Intent and started from the fragment, so the result goes to
        // the fragment's onActivityResult.
        fragment.startActivityForResult(ARouter.getInstance().build(routePath).intent(activity), requestCode);
    }

    public static void openActivityNewTask(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TOP finishes the activities above an existing instance of cls in its task instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
