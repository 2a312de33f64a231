/*
 * Plain public-field holder for the seven strings of a registration request.
 */
package com.weltedex.logincomponent.data.bean.request;

public class RegisterRequest {
    public String phone;
    public String msgid;
    public String message;
    public String pwd;
    public String name;

    public String icon;
    public String wx_openid;
}
