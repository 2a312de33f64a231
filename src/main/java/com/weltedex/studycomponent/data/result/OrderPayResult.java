/*
 * Carries the payment id returned when an order is paid.
 */
package com.weltedex.studycomponent.data.result;

public class OrderPayResult {

    /**
     * 支付编号
     */
    public String payId;

}
