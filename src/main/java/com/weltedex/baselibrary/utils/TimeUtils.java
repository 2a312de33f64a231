/*
 * Thin helpers for the current time, either as a Date or formatted through a DateFormat the caller
 * supplies.
 */
package com.weltedex.baselibrary.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 按给定格式返回当前时间
     */
    public static String getNowString(DateFormat format) {
        // The caller's format decides both the pattern and the time zone.
        return format.format(new Date());
    }

    public static Date getNowDate() {
        return new Date();
    }
}
