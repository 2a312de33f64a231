/*
 * Request body carrying only a customer id.
 */
package com.weltedex.examcomponent.data.request;

public class PersonStatisticalRequest {

    public String customerId;

}
