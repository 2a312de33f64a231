/*
 * Keeps the scan settings and a random device identifier in a private SharedPreferences file,
 * writing each value asynchronously with apply().
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 身份证识别的配置：竖屏、扫描的正反面和设备标识，保存在 SharedPreferences 中
 */
public class Configuration {
    private static final String SP_NAME = "megvii_configuration";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setIsVertical(Context context, boolean isVertical) {
        sp(context).edit().putBoolean("is_vertical", isVertical).apply();
    }

    /**
     * @param cardType 1 正面，2 反面
     */
    public static void setCardType(Context context, int cardType) {
        // The value is stored exactly as given, with no range check.
        sp(context).edit().putInt("card_type", cardType).apply();
    }

    /**
     * 设备标识：第一次取时生成并保存
     */
    public static String getUUID(Context context) {
        // A null here means no identifier was ever stored, so a new random UUID is created and
        // saved, and later calls return that same value.
        String uuid = sp(context).getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp(context).edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
