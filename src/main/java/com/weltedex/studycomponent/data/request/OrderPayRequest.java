/*
 * Pays an existing order, found by customer and order number, with fee type and amount as strings.
 */
package com.weltedex.studycomponent.data.request;

public class OrderPayRequest {

    /**
     * 客户id
     */
    public String customerId;

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 缴费类型
     */
    public String feeType;

    /**
     * 支付金额
     */
    public String payAmount;

}
