/*
 * Carries a customer id and a head image URL in one request body.
 */
package com.weltedex.studycomponent.data.request;

public class CheckIdCardRequest {

    public String customerId;

    public String headUrl;
}
