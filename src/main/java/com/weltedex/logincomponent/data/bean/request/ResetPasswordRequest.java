/*
 * Plain public-field holder for the five strings of a password-reset request.
 */
package com.weltedex.logincomponent.data.bean.request;

public class ResetPasswordRequest {
    public String msgid;
    public String yx_username;
    public String yx_usertoken;
    public String pwd;
    public String phone;
}
