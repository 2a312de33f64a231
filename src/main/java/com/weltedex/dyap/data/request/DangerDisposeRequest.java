/*
 * Request body fields describing how a hidden danger was handled, with a picture.
 */
package com.weltedex.dyap.data.request;

public class DangerDisposeRequest {

    public String hiddenDangerId;
    public String handleResult;
    public String handlePic;

}
