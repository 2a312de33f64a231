package com.weltedex.examcomponent.data.request;

public class ExamRecordsStatusRequest {

    /**
     * Status codes here (1, 2) differ from the ones used by ExamStatusRequest.
     */
    public String examRecordsId;    //考试记录Id
    /**
     * 1 待考试
     * 2 已考试
     */
    public String examStatus;   //状态
}
