package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Megvii licence manager, which fetches licences from Megvii's licence server.
 * That server is not part of this build: every fetch is refused, so the registered managers keep
 * no licence.
 */
public class Manager {
    private final List<IDCardQualityLicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(IDCardQualityLicenseManager manager) {
        managers.add(manager);
    }

    /**
     * Asks the licence server for the licences of the registered managers (blocking). The answer
     * is always a refusal: null, and nothing is cached.
     */
    public String takeLicenseFromNetwork(String context) {
        return null;
    }
}
