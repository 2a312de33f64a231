package com.weltedex.examcomponent.data.request;

public class QueryAnotherExamRequest {

    /**
     * Asks whether this exam record is being taken on someone else's behalf.
     */
    public String examRecordsId;    //考试记录id
    public String terminal;   //操作端：3.人脸机 4.签收屏 5.车机

}
