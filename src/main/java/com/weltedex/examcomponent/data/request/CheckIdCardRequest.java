/*
 * Request body pairing a customer id with a head image URL.
 */
package com.weltedex.examcomponent.data.request;

/**
 * 身份证核对
 */
public class CheckIdCardRequest {

    public String customerId;
    public String headUrl;

}
