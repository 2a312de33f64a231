/*
 * Holds the payment parameter string returned for an Alipay payment.
 */
package com.weltedex.studycomponent.data.result;

public class AliPayResult {

    /**
     * alipay的参数
     */
    public String payInfo;

}
