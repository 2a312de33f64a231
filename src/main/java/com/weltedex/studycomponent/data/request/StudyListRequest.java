/*
 * Study list query: customer, the paging values onePageNum and pageNo, and a training status
 * filter.
 */
package com.weltedex.studycomponent.data.request;

public class StudyListRequest {

    public String customerId;

    public String onePageNum;

    public String pageNo;

    public String trainStatus;
}
