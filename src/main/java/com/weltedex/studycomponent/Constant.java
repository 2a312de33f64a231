/*
 * Turns training status and source codes sent as strings into display text and icons. Codes
 * without a match, and null or empty codes, give an empty string, or null for the icon.
 */
package com.weltedex.studycomponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class Constant {

    public static final String APP_VERSION="1.3.5";

    /**
     * Maps "0" to "待开始" (not started), "1" to "进行中" (in progress), "2" to "已完成" (completed) and
     * "3" to "已过期" (expired). Any other code, such as "4", falls through the switch and keeps the
     * empty default.
     */
    public static String getTrainStatus(String status){
        if(TextUtils.isEmpty(status)){
            return "";
        }
        String trainStatus="";
        switch (status){
            case "0":
                trainStatus="待开始";
                break;
            case "1":
                trainStatus="进行中";
                break;
            case "2":
                trainStatus="已完成";
                break;
            case "3":
                trainStatus="已过期";
                break;
        }

        return trainStatus;
    }
    /**
     * Maps "1" to 视频 (video), "2" to 文档 (document) and "3" to PDF, using the same code set that
     * getTrainFromImg uses for icons.
     */
    public static String getTrainFrom(String from){
        if(TextUtils.isEmpty(from)){
            return "";
        }
        String trainFromStr="";
        switch (from){
            case "1":
                trainFromStr="视频";
                break;
            case "2":
                trainFromStr="文档";
                break;
            case "3":
                trainFromStr="PDF";
                break;
        }

        return trainFromStr;
    }
    /**
     * Loads the icon for the same codes through context.getDrawable, so context must be non-null
     * whenever from is one of "1", "2" or "3".
     */
    public static Drawable getTrainFromImg(String from, Context context){
        if(TextUtils.isEmpty(from)){
            return null;
        }
        Drawable trainImg=null;
        switch (from){
            case "1":
                trainImg=context.getDrawable(R.drawable.ic_type_video);
                break;
            case "2":
                trainImg=context.getDrawable(R.drawable.ic_type_img);
                break;
            case "3":
                trainImg=context.getDrawable(R.drawable.ic_type_pdf);
                break;
        }
        return trainImg;
    }
}
