package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import java.lang.ref.WeakReference;

/**
 * Stand-in for updatepluginlib's provider, declared in the manifest as a library's would be
 * (authority: the package name + ".updatefileprovider"). It hands downloaded packages to the
 * system installer, and, being created when the app starts, keeps the application and the activity
 * in front, on which the update dialogs open.
 */
public class UpdateInstallProvider extends FileProvider implements Application.ActivityLifecycleCallbacks {
    private static Application application;
    private static WeakReference<Activity> top = new WeakReference<>(null);

    @Override
    public boolean onCreate() {
        application = (Application) getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
        return super.onCreate();
    }

    public static Application getApplication() {
        return application;
    }

    /** The activity in front, or null when none is. */
    public static Activity topActivity() {
        Activity activity = top.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
