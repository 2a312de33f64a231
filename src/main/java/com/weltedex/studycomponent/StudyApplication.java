/*
 * Delegate for the study module's application. It names BaseApplication as its sub-delegate and
 * lazily builds one screen wake lock shared through a static field.
 */
package com.weltedex.studycomponent;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.weltedex.baselibrary.base.BaseApplication;
import com.weltedex.baselibrary.delegate.ApplicationDelegate;

public class StudyApplication extends ApplicationDelegate {
    private static final String TAG = StudyApplication.class.getSimpleName();
    /**
     * Static, so one lock is shared by every instance and caller in the process. It stays null
     * until getWakelock first runs.
     */
    public static PowerManager.WakeLock mWakelock;
    public static KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onCreateDelegate() {
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }

    /**
     * Creates the lock only on the first call and returns the same object afterwards. It only
     * builds the lock; it never acquires or releases it.
     */
    public PowerManager.WakeLock getWakelock(){
        if (mWakelock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakelock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    TAG);
        }
        return mWakelock;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
