package com.mob;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the Mob SDK core that ShareSDK runs on: it gives the running application.
 */
public class MobSDK {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
