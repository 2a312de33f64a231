package com.megvii.meglive_sdk.manager;

/**
 * Stand-in for the Megvii liveness SDK's manager: the app only takes the instance and never starts
 * a liveness check with it.
 */
public class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }
}
