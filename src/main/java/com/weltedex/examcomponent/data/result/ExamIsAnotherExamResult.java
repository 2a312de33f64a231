/*
 * Result pairing a customer exam paper id with the isAnother flag string.
 */
package com.weltedex.examcomponent.data.result;

public class ExamIsAnotherExamResult {

    //考试任务表id
    public String customerExamPaperId;
    //是代考：0.不是  1.是
    public String isAnother;

}
