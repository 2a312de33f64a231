/*
 * Declares two static string constants, an application ID and its secret.
 */
package com.dranotra.weichat;

/**
 * 用于支付信息配置
 */
public class Constants {

    public static final String APP_ID = "";// 注册应用ID
    public static final String APP_SECRET = "";//Appsecret

}
