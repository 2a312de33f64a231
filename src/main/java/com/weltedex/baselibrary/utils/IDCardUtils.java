/*
 * Checks an 18-character ID number in three steps: the pattern, a real birth date no later than
 * now, and a weighted checksum over the first 17 digits.
 */
package com.weltedex.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（18位）
 */
public class IDCardUtils {
    /**
     * 前17位的加权因子
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 加权和除以11的余数对应的校验码
     */
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18位：6位地区码 + 8位出生日期 + 3位顺序码 + 1位校验码（0-9或X）
     */
    public static boolean isValidIDCard(String idCard) {
        // After this check the value is non-null and correctly shaped, so every later substring
        // and digit read stays in range.
        if (idCard == null || !idCard.matches("^[1-9]\\d{16}[\\dXx]$")) {
            return false;
        }
        // 出生日期必须是真实存在且不晚于今天的日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 20230230 instead of rolling them into March.
        format.setLenient(false);
        try {
            // Characters 6 to 13 hold the birth date. A birth date of today parses to midnight and
            // therefore passes.
            if (format.parse(idCard.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern ensures the first 17 characters are digits, so subtracting '0' yields 0
            // to 9.
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X or x.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODE[sum % 11];
    }
}
