package com.weltedex.examcomponent.data.request;

public class ExamRecordRequest {

    public String examRecordsId;    //考试记录id
    /**
     * Same terminal codes as ExamDetailsRequest.terminalType.
     */
    public String terminal;   //操作端：3.人脸机 4.签收屏 5.车机

}
