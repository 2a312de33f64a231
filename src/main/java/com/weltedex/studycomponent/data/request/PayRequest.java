/*
 * Payment request: pay id, amount as a string, client IP address and an order title.
 */
package com.weltedex.studycomponent.data.request;

public class PayRequest {

    /**
     * 支付编号
     */
    public String payId;

    /**
     * 支付金额
     */
    public String payAmount;

    /**
     * 客户端ip地址
     */
    public String remoteAddr;

    /**
     * 订单标题
     */
    public String title;

}
