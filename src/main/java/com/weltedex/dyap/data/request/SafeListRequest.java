package com.weltedex.dyap.data.request;

/**
 * Paging query of past checks; checkDate is yyyyMMdd.
 */
public class SafeListRequest {


    /**
     * checkDate : 检查日期格式，20180520
     * checkPersonId : 检查人id
     * pageNo : 页码
     * onePageNum : 每页显示数
     */

    public String checkDate;
    public String checkPersonId;
    public String pageNo;
    public String onePageNum;

}
