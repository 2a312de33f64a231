/*
 * Static checks of strings against fixed patterns for mobile numbers and Chinese text. Each check
 * returns false for null.
 */
package com.weltedex.baselibrary.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    /**
     * 手机号（精确）：号段 13x、14[5-9]、15[0-35-9]、16[2567]、17[0-8]、18x、19[0-35-9]
     */
    private static final String MOBILE_EXACT = "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$";
    /**
     * 手机号（简单）：1开头的11位数字
     */
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    /**
     * Matches one or more characters in U+4E00 to U+9FA5, so an empty string, a digit, a letter or
     * a space fails.
     */
    private static final String CHINESE = "^[\\u4e00-\\u9fa5]+$";

    public static boolean isMobileExact(CharSequence input) {
        // The pattern must match the whole input. For example, 13812345678 passes, while
        // 14412345678 fails because 4 must be followed by 5 to 9.
        return input != null && Pattern.matches(MOBILE_EXACT, input);
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches(MOBILE_SIMPLE, input);
    }

    public static boolean checkChinese(String input) {
        return input != null && Pattern.matches(CHINESE, input);
    }
}
