/*
 * Holds app-wide constants and turns the server's string codes for record status and risk level
 * into display text and colors. Every lookup switches on the exact code string, so a code with
 * padding or any other form matches no case and gets the default.
 */
package com.weltedex.dyap;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class Constant {
    /**
     * App当前的版本号
     */
    public static final String APP_VERSION = "1.3.5";
    //选择图片数量的最大值
    public static final int MAX_SELECT_NUM = 10;

    public static String getStatus(String status) {

        // An empty result is returned for null, empty or unknown codes, so a code such as "3"
        // leaves the label blank.
        String dialogStr = "";
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0":
                    dialogStr = "待评估";
                    break;
                case "1":
                    dialogStr = "待处理";
                    break;
                case "2":
                    dialogStr = "已处理";
                    break;
            }
        }
        return dialogStr;
    }

    public static String getDangerText(String dangerNum) {

        // Unknown codes fall back to the no-risk label, so both "0" and an unexpected "7" display
        // the same text.
        String dialogStr = "无风险";
        if (!TextUtils.isEmpty(dangerNum)) {
            switch (dangerNum) {
                case "0":
                    dialogStr = "无风险";
                    break;
                case "1":
                    dialogStr = "较低风险";
                    break;
                case "2":
                    dialogStr = "一般风险";
                    break;
                case "3":
                    dialogStr = "较大风险";
                    break;
                case "4":
                    dialogStr = "重大风险";
                    break;
            }
        }
        return dialogStr;
    }

    public static int getDangerColor(Context context, String dangerNum) {

        // White is the color for level 0 and also for null, empty or unknown codes, matching the
        // text fallback.
        int dialogColor = ContextCompat.getColor(context, R.color.white);
        if (!TextUtils.isEmpty(dangerNum)) {
            switch (dangerNum) {
                case "0":
                    dialogColor = ContextCompat.getColor(context, R.color.white);
                    break;
                case "1":
                    // The color resource numbers run opposite to the risk levels, so level 1 uses
                    // danger_color_4 and level 4 uses danger_color_1.
                    dialogColor = ContextCompat.getColor(context, R.color.danger_color_4);
                    break;
                case "2":
                    dialogColor = ContextCompat.getColor(context, R.color.danger_color_3);
                    break;
                case "3":
                    dialogColor = ContextCompat.getColor(context, R.color.danger_color_2);
                    break;
                case "4":
                    dialogColor = ContextCompat.getColor(context, R.color.danger_color_1);
                    break;
            }
        }
        return dialogColor;
    }
}
