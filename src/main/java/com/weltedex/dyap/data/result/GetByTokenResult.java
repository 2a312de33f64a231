/*
 * Response holding a single bizToken string.
 */
package com.weltedex.dyap.data.result;

public class GetByTokenResult {

    public String bizToken;
}
