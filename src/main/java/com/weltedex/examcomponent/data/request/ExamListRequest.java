package com.weltedex.examcomponent.data.request;

public class ExamListRequest {

    /**
     * Paging values travel as strings, not ints like DataList.
     */
    public String pageNo;   //页码
    public String onePageNum;   //一页多少条
    public String customerId;   //司机id

    public String examStatus;   //获取状态：0.未考试  1.考试结果

}
