/*
 * Single-field result; a null or empty orderNo is the case with no pending order.
 */
package com.weltedex.studycomponent.data.result;

public class CheckCustomerPayOrderResult {

    /**
     * 订单编号(存在该字段则表示有未支付的订单）
     */
    public String orderNo;

}
