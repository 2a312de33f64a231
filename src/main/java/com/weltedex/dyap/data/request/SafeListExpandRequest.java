package com.weltedex.dyap.data.request;

/**
 * Query for the risk points to check; corpId and customerId are alternatives.
 */
public class SafeListExpandRequest {


    /**
     * corpId : 单位id,写这个时，车辆、司机不要写，单位id拿出租车这个
     * postType : 岗位id
     * customerId : 司机或车辆id
     * specificLocation : 具体位置，位置id，10024
     */

    public String corpId;
    public String postType;
    public String customerId;
    public String specificLocation;
}
