/*
 * Builds OkHttp JSON request bodies for a command-style API. Each public builder makes an envelope
 * with a "cmd" name, fills in "token" and "version" through addToken, and attaches a nested
 * "params" object holding that command's arguments. It then serialises the envelope through
 * createRequestBody. The only shared state is the app version, read once into a static field. If a
 * JSONException is thrown, a builder prints the stack trace and returns null instead of a body, so
 * callers must handle a null RequestBody.
 */
package com.weltedex.logincomponent.utils;

import android.text.TextUtils;

import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagePostData {
    /**
     * Read once when the class is initialised and reused for every request, so a version change is
     * seen only after the process restarts.
     */
    private static String version = Utils.getVersionName();

    /**
     * Writes "token" and "version" into the envelope it is given, changing it in place, and
     * returns the envelope as a string. The builders discard the returned string and rely only on
     * this in-place change.
     */
    private static String addToken(JSONObject object) {
        try {
            LoginBean user = AccountHelper.getUser();
            // TextUtils.isEmpty is true for both null and "", so a user with no id sends an empty
            // token. The "token" key is still present in that case.
            if (TextUtils.isEmpty(user.getUserId())) {
                object.put("token", "");
            } else {
                // Only a user with a non-empty id contributes their stored token.
                object.put("token", user.getToken());
            }
            object.put("version", version);
            return object.toString();
        } catch (JSONException e) {
            // On a JSONException the method returns whatever was put before the failure.
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 应用初始化启动页
     */
    public static RequestBody init() {
        JSONObject object = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            object.put("cmd", "queryInit");
            // Called only for its side effect on object. It must run before toString so the token
            // and version are serialised.
            addToken(object);
            // Attached empty because this command takes no arguments.
            object.put("params", paramsObject);
            return createRequestBody(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when a put throws a JSONException.
        return null;
    }

    /**
     * 登录
     *
     * @param username 账号
     * @param pwd      密码
     */
    public static RequestBody loginForAPP(String username, String pwd) {
        JSONObject object = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            object.put("cmd", "loginForAPP");
            addToken(object);
            // "params" is attached before its fields are filled. This still works because the
            // envelope holds a reference to paramsObject, not a copy, so the puts on the next
            // lines appear when object.toString() runs.
            object.put("params", paramsObject);
            // Values go in exactly as given. With org.json a null value removes the key rather
            // than writing null, so a null username leaves "customerName" out of the body.
            paramsObject.put("customerName", username);
            paramsObject.put("customerPassword", pwd);
            return createRequestBody(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取验证码
     */
    public static RequestBody queryAuthCode(String phone) {
        JSONObject object = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            object.put("cmd", "queryAuthCode");
            addToken(object);
            object.put("params", paramsObject);
            // The phone string is sent as given; any spaces added by SplitPhoneEdixtUtil are not
            // stripped here.
            paramsObject.put("customerPhone", phone);
            return createRequestBody(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 凭验证码重置密码
     */
    public static RequestBody updateResetCustomerPassword(String phone, String authCode, String pwd) {
        JSONObject object = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            object.put("cmd", "updateResetCustomerPassword");
            addToken(object);
            object.put("params", paramsObject);
            // The phone number, the code received from queryAuthCode and the new password travel
            // together in one "params" object.
            paramsObject.put("customerPhone", phone);
            paramsObject.put("authCode", authCode);
            paramsObject.put("customerPassword", pwd);
            return createRequestBody(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 推送信息
     */
    public static RequestBody queryMsgList(String userId, int pageNo) {
        JSONObject object = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        try {
            object.put("cmd", "queryMsgList");
            addToken(object);
            object.put("params", paramsObject);
            paramsObject.put("userId", userId);
            // The page size is fixed at 10 items. pageNo is forwarded unchanged, so whether pages
            // count from 0 or 1 is up to the server.
            paramsObject.put("onePageNum", 10);
            paramsObject.put("pageNo", pageNo);
            return createRequestBody(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取广告页
     */
    public static RequestBody queryAdListForMobile() {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "queryAdListForMobile");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取驾驶员名下车辆
     */
    public static RequestBody queryDriverVehicleRelationList(String customerId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "queryDriverVehicleRelationList");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            paramobject.put("customerId", customerId);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取车主名下车辆
     */
    public static RequestBody queryOwnerVehicleRelationList(String customerId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "queryOwnerVehicleRelationList");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            paramobject.put("customerId", customerId);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取订单列表
     */
    public static RequestBody queryOrderList(int pageNo, String customerId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "queryOrderList");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            // The page size here is 50, not the 10 used by queryMsgList.
            paramobject.put("pageNo", pageNo);
            paramobject.put("onePageNum", 50);
            // orderStatus is always sent as 1; callers cannot choose it.
            paramobject.put("orderStatus", 1);
            paramobject.put("customerId", customerId);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 统计我的实习时间和实习里程
     */
    public static RequestBody queryCustomerTrainStat(String id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "queryCustomerTrainStat");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            // The parameter named id is sent under the key "customerId".
            paramobject.put("customerId", id);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 游戏分享加入实习时间
     */
    public static RequestBody gameShare() {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "gameShare");
            addToken(jsonObject);
            // No arguments are sent, so the server can identify the user only through the
            // envelope's token.
            jsonObject.put("params", paramobject);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 科目验证
     */
    public static RequestBody initTrainExam(String id) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "initTrainExam");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            paramobject.put("customerId", id);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends an envelope with an empty "params" object, so the request carries only the command,
     * token and version.
     */
    public static RequestBody queryContactInfo() {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "queryContactInfo");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新推送ID
     */
    public static RequestBody updateCustomerPushId(String id, String pushId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramobject = new JSONObject();
        try {
            jsonObject.put("cmd", "updateCustomerPushId");
            addToken(jsonObject);
            jsonObject.put("params", paramobject);
            paramobject.put("customerId", id);
            // Sends the customer id together with the new push id, one pair per request.
            paramobject.put("pushId", pushId);
            return createRequestBody(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps a finished JSON string in a RequestBody typed application/json with charset utf-8, so
     * OkHttp encodes the text as UTF-8. It is public, so JSON built elsewhere can be sent the same
     * way.
     */
    public static RequestBody createRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
    }

}
