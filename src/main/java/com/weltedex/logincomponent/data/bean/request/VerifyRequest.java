/*
 * Plain public-field holder for the phone and busitype of a code request.
 */
package com.weltedex.logincomponent.data.bean.request;

public class VerifyRequest {
    public String phone;
    public String busitype;
}
