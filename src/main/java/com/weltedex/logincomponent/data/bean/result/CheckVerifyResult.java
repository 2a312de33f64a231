/*
 * Result fields of checkVerify: token, msgid and accid, all strings.
 */
package com.weltedex.logincomponent.data.bean.result;

public class CheckVerifyResult {
    public String token;
    public String msgid;
    public String accid;
}
