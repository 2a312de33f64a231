package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK. The app never initialises it, so it holds no context.
 */
public class MobSDK {
    public static Context getContext() {
        return null;
    }
}
