package com.mob;

import android.content.Context;

/**
 * Stand-in for the Mob SDK core: the application's context, as Android's process holds it.
 */
public class MobSDK {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
