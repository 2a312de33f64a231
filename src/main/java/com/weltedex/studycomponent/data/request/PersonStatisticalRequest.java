/*
 * Carries only the customer id whose personal statistics are requested.
 */
package com.weltedex.studycomponent.data.request;

public class PersonStatisticalRequest {

    public String customerId;

}
