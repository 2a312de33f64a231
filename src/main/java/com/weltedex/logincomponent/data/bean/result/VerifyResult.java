/*
 * Result fields of getVerify: the phone and an expiretime string.
 */
package com.weltedex.logincomponent.data.bean.result;

public class VerifyResult {
    public String phone;
    public String expiretime;

}
