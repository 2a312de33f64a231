/*
 * Holds the app's start-up configuration as a SplashBean in a singleton, in the same way as the
 * user cache: getInit loads it lazily through SharedPreferencesHelper and never returns null.
 * updateInitCache fills blank fields of a new config from the cached one before saving.
 * init(Application) must run before any update or clear; until then getInit returns a new empty
 * SplashBean on each call. init(SplashBean) only forwards to updateInitCache.
 */
package com.weltedex.baselibrary.data.result;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.weltedex.baselibrary.preference.SharedPreferencesHelper;

/**
 * 用途描述：初始化配置从这里出入
 */

public final class InitHelper {

    @SuppressLint("StaticFieldLeak")
    private static InitHelper instances;

    private Application application;

    private SplashBean splash;

    private InitHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instances = new InitHelper(application);
    }

    /**
     * 获取缓存中的初始化配置
     *
     * @return SplashBean
     */
    public synchronized static SplashBean getInit() {
        // With no instance, an uncached empty bean is returned, so nothing read before init is
        // remembered.
        if (instances == null) {
            return new SplashBean();
        }

        if (instances.splash == null) {
            instances.splash = SharedPreferencesHelper.loadFormSource(instances.application, SplashBean.class);
        }

        if (instances.splash == null) {
            instances.splash = new SplashBean();
        }
        return instances.splash;
    }

    /**
     * 更新缓存中的初始化配置
     */
    public static void updateInitCache(SplashBean splash) {
        if (splash == null) {
            return;
        }

        // Empty fields keep the cached value; getInit loads the stored config first.
        // The OSS prefix is not merged, so an empty one replaces the old value.
        getInit();
        // Example: the stored picPrefix is "a/" and the new config has none, so "a/" is kept; a
        // new value "b/" would replace it.
        if (TextUtils.isEmpty(splash.getPicPrefix()) && instances.splash != splash && instances.splash != null) {
            splash.setPicPrefix(instances.splash.getPicPrefix());
        }
        if (TextUtils.isEmpty(splash.getCustomerAgreement()) && instances.splash != splash && instances.splash != null) {
            splash.setCustomerAgreement(instances.splash.getCustomerAgreement());
        }
        if (TextUtils.isEmpty(splash.getNewbieGuide()) && instances.splash != splash && instances.splash != null) {
            splash.setNewbieGuide(instances.splash.getNewbieGuide());
        }
        if (TextUtils.isEmpty(splash.getSharePicUrl()) && instances.splash != splash && instances.splash != null) {
            splash.setSharePicUrl(instances.splash.getSharePicUrl());
        }
        instances.splash = splash;
        SharedPreferencesHelper.save(instances.application, splash);

    }

    /**
     * 清除缓存中的初始化配置
     */
    public static void clearUserCache() {
        // Clears memory and storage; the next getInit starts from an empty bean unless something
        // saves first.
        instances.splash = null;
        SharedPreferencesHelper.remove(instances.application, SplashBean.class);
    }

    /**
     * Unlike init(Application), this overload creates no instance and needs one to exist already.
     */
    public static void init(SplashBean splash) {
        updateInitCache(splash);
    }


}
