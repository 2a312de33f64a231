package com.megvii.idcardquality;

import android.content.Context;

/**
 * Stand-in for the Megvii ID card quality SDK's licence manager. Its licence comes from a licence
 * server, which is not part of this build: no licence is ever cached, so the cached licence always
 * counts as expired (0 seconds left), and the licence request names the app and the device.
 */
public class IDCardQualityLicenseManager {
    private final Context context;

    public IDCardQualityLicenseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Seconds of licence left: none, as the licence server never grants one. */
    public long checkCachedLicense() {
        return 0;
    }

    /** The request that the licence manager sends to the licence server for this device. */
    public String getContext(String uuid) {
        return "{\"package\":\"" + context.getPackageName() + "\",\"uuid\":\"" + uuid + "\"}";
    }
}
