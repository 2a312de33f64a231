/*
 * Single-field request naming one hidden danger by its id.
 */
package com.weltedex.dyap.data.request;

public class DangerUploadQueryRequest {

    public String hiddenDangerId;
}
