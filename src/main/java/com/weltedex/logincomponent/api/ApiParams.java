/*
 * Collects the relative endpoint paths that ApiService puts in its @POST annotations, plus one
 * helper that turns a command name and a parameter object into a JSON request body. Keeping the
 * paths as compile-time constants lets the annotations refer to them directly.
 */
package com.weltedex.logincomponent.api;

import com.weltedex.baselibrary.utils.UrlUtils;

import okhttp3.RequestBody;

public class ApiParams {
    /**
     * 初始化
     */
    public static final String QUERY_INIT = "common-service/queryInit";
    /**
     * 登陆
     */
    public static final String QUERY_LOGIN = "customer-service/loginForAPP";
    /**
     * 忘记密码和重置密码
     */
    public static final String QUERY_UPDATERESETPASSWORD = "customer-service/updateResetCustomerPassword";
    /**
     * 获取验证码
     */
    public static final String QUERY_AUTHCODE = "message-service/queryAuthCode";
    /**
     * 验证码校验
     */
    public static final String QUERY_CHECK_AUTHCODE = "message-service/checkAuthCode";
    /**
     * 注册
     */
    public static final String QUERY_REGISTER = "customer-service/registerForAPP";

    /**
     * Delegates to UrlUtils.getJsonParam, so the layout of cmd and params inside the body is
     * decided there, not here.
     */
    public static RequestBody getRequestParams(String cmd, Object params) {
        return UrlUtils.getJsonParam(cmd, params);
    }
}
