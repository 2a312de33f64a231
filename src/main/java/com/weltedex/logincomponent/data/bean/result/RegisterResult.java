/*
 * Result fields of register: name, token and accid, all strings.
 */
package com.weltedex.logincomponent.data.bean.result;

public class RegisterResult {
    public String name;
    public String token;
    public String accid;


}
