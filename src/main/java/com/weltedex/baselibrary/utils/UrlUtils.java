/*
 * Builds the JSON body for API calls from the command name, the logged-in user's token, the app
 * version and the request object. The request object is nested as a JSON object.
 */
package com.weltedex.baselibrary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.LoginBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把请求实体包装为 {cmd, token, version, params} 的json请求体
 */
public class UrlUtils {

    public static RequestBody getJsonParam(String cmd, Object params) {
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", cmd);
            LoginBean user = AccountHelper.getUser();
            // A user without an id sends an empty token, even if a token is stored.
            object.put("token", TextUtils.isEmpty(user.getUserId()) ? "" : user.getToken());
            object.put("version", Utils.getVersionName());
            // Gson serializes params and the result is parsed back, so params nests as an object,
            // and null gives {}. A value that does not serialize to a JSON object makes the parse
            // throw, and the body is then sent without params.
            object.put("params", new JSONObject(params == null ? "{}" : new Gson().toJson(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
    }
}
