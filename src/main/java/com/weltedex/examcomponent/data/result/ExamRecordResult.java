/*
 * Result holding a paper id, an exam status and the remaining time as strings.
 */
package com.weltedex.examcomponent.data.result;

/**
 * 查询考试时长
 */
public class ExamRecordResult {

    public String customerExamPaperId;
    public String examStatus;   //查询到考试状态完成,提交成功 6
    public String remainingTime;    //剩余时长  (答题时间-已考试时长)*60

}
