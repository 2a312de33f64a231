/*
 * Request body for buying a course: course id and name, customer, price and payment method, all as
 * public strings.
 */
package com.weltedex.studycomponent.data.request;

public class BuyTrainCourseRequest {

    /**
     * 课程id
     */
    public String productId;

    /**
     * 课程名称
     */
    public String productName;

    /**
     * 客户id
     */
    public String customerId;

    /**
     * 支付价格（课程费用）
     */
    public String payPrice;

    /**
     * 支付方式
     */
    public String payMethod;

}
