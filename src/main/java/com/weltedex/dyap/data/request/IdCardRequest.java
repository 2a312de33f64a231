/*
 * Customer ID card number, real name and the URLs of the front and back images.
 */
package com.weltedex.dyap.data.request;

public class IdCardRequest {

    public String idCard;
    public String customerId;
    public String customerRealName;
    public String idCardBackUrl;
    public String idCardFontUrl;


}
