/*
 * Holds shared constant values for the library (app identity strings, default directory names,
 * paging defaults and key strings) and one helper that reads the logged-in user's post type name.
 * The helper only checks whether its argument is empty before asking AccountHelper for the current
 * user.
 */
package com.weltedex.baselibrary;

import android.text.TextUtils;

import com.weltedex.baselibrary.data.result.AccountHelper;

public class Constant {

    public static final String PACKAGE_ID = "com.weltedex.baselibrary";
    public static final String VERSON_NAME = "1.3.5";
    public static final String PLATFORM = "android";
    public static final String APPNAME = "dyap";//平台标识(appName)
    public static final String MAPTYPE = "google";//url中的地图类型, google高德
    public static final String SP_HOME_POPUP = "sp_home_popup";
    /**
     * 默认的文件目录
     */
    public static final String dir_user = "user";
    public static final String dir_exam = "exam";
    public static final String dir_train = "train";
    public static final String SHARED_INIT_NAME = "_preferences_init";
    /**
     * 分页默认的每页个数
     */
    public static final int DEFAULT_PAGE_NUM = 20;
    /**
     * 分页默认的起始页码
     */
    public static final int DEFAULT_PAGE = 1;

    public static final String mill_API_KEY = "YOUR_API_KEY";
    public static final String mill_API_SECRET = "YOUR_API_SECRET";

    /**
     * Returns "" when operationList is null or empty; any other value, whatever its content,
     * returns the current user's post type name from AccountHelper.getUser().
     */
    public static String getPostTypeName(String operationList) {
        if (TextUtils.isEmpty(operationList)) {
            return "";
        } else {
            return AccountHelper.getUser().getPostTypeName();
        }

    }
}
