/*
 * Request body carrying only the customer exam paper id.
 */
package com.weltedex.examcomponent.data.request;

public class ExamTopicRequest {

    public String customerExamPaperId;    //考试详情里的参加考试的id。

}
