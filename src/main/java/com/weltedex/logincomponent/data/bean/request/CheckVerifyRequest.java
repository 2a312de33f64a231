/*
 * Plain public-field holder for the phone, busitype and message strings of a code-check request.
 */
package com.weltedex.logincomponent.data.bean.request;

public class CheckVerifyRequest {
    public String phone;
    public String busitype;
    public String message;


}
