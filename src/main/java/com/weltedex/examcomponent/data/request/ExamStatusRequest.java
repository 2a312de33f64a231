package com.weltedex.examcomponent.data.request;

/**
 * 考试状态修改
 */
public class ExamStatusRequest {

    public String customerExamPaperId;  //司机考试任务id
    /**
     * These codes line up with ExamListResult.EXAM_STATUS_1 to EXAM_STATUS_4.
     */
    public String examStatus;    //状态：  1：进行中  2.待审批  3.合格  4.不合格

}
