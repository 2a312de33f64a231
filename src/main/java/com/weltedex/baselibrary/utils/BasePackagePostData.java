/*
 * Builds JSON request bodies for a command-style API: each names a cmd, carries the user's token
 * and app version at top level, and nests command arguments under params, then wraps the text in
 * an OkHttp body.
 */
package com.weltedex.baselibrary.utils;

import android.text.TextUtils;

import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.LoginBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>简介：封装post请求数据
 */
public class BasePackagePostData {
    /**
     * Computed once at class load, e.g. version name 1.2.0 gives V1.2.0.
     */
    private static String version = "V" + Utils.getVersionName();

    private static String addToken(JSONObject object) {
        try {
            LoginBean userLogin = AccountHelper.getUser();
            // An empty userId counts as logged out and sends an empty token.
            if (TextUtils.isEmpty(userLogin.getUserId())) {
                object.put("token", "");
            } else {
                object.put("token", userLogin.getToken());
            }
            object.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 检查app版本更新
     */
    public static RequestBody updateCheckAppVersion() {
        JSONObject object = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            object.put("cmd", "updateCheckAppVersion");
            // addToken fills object in place; its returned string is unused here.
            addToken(object);
            // params is attached before it is filled, but object holds the reference, so later
            // puts still appear in the output.
            object.put("params", paramsObject);
            paramsObject.put("platform", "android");
            paramsObject.put("version", version);
            paramsObject.put("appName", "dyap");
            return createRequestBody(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建json格式的请求体
     *
     * @param json json格式字符串
     */
    public static RequestBody createRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
