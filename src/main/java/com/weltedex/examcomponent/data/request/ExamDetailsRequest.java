package com.weltedex.examcomponent.data.request;

/**
 * 获取考试详情
 */
public class ExamDetailsRequest {

    public String customerExamPaperId;  //参与考试的记录表id
    public String customerId;   //司机id
    public String examPaperId;  //考试id
    /**
     * Terminal codes here match those in ExamRecordRequest and QueryAnotherExamRequest.
     */
    public String terminalType;     //设备类型：3.人脸机 4.签收屏 5.车机

}
