package com.weltedex.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

/**
 * 通用工具，由BaseApplication初始化
 */
public class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
