package com.weltedex.studycomponent.data.result;

/**
 * The fields the WeChat Pay client needs to open a payment; "package" is a Java keyword, so the
 * field is named packages.
 */
public class WeiPayResult {

    /**
     * 公众账号ID
     */
    public String appid;

    /**
     * 商户号
     */
    public String partnerid;

    /**
     * 预支付交易会话ID
     */
    public String prepayid;

    /**
     * 扩展字段
     */
    public String packages;

    /**
     * 随机字符串
     */
    public String noncestr;

    /**
     * 时间戳
     */
    public String timestamp;

    /**
     * 	签名
     */
    public String sign;

}
