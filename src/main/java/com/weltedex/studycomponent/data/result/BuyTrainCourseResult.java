/*
 * Returns the order number and payment id created by a course purchase.
 */
package com.weltedex.studycomponent.data.result;

public class BuyTrainCourseResult {

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 支付编号
     */
    public String payId;
}
