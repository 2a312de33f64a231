/*
 * Response holding a single verify string.
 */
package com.weltedex.dyap.data.result;

public class VerifyResult {

    public String verify;

}
