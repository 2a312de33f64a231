/*
 * Training id and customer id, sent together when checking for an order.
 */
package com.weltedex.studycomponent.data.request;

public class CheckCustomerPayOrderRequest {

    /**
     * 培训id
     */
    public String trainId;

    /**
     * 客户id
     */
    public String customerId;

}
