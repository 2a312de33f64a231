/*
 * Plain public-field holder for the five strings of a login request.
 */
package com.weltedex.logincomponent.data.bean.request;

public class UserRequest {
    public String login_account;
    public String pwd;
    public String deviceToken;
    public String deviceName;
    public String firstLogin;
}
