/*
 * Request body for submitting a finished exam: the customer exam paper id, a signature image URL,
 * and one entry per question, each with its type and a list of answers carrying an option id,
 * typed text and a check flag.
 */
package com.weltedex.examcomponent.data.request;

import java.util.List;

/**
 * 考试任务完成，试卷提交
 */
public class CustomerFinishExamRequest {

    public String customerExamPaperId;  //司机考试任务id
    public String signPicUrl;    //签字附件url
    public List<CusExamPaperAnswerList> cusExamPaperAnswerList;

    public static class CusExamPaperAnswerList {
        public String cusExamPaperQuestionId;   //题目id
        public String questionType;     //题目类型
        public List<ParamAnswer> answerList;
    }

    public static class ParamAnswer {
        public String customerAnswer;   //主观题是答案
        public String cusExamPaperAnswerId;     //选项id
        /**
         * The check flag is a String, not a boolean, so it is sent as text.
         */
        public String isCheck;  //是否勾选
    }

}
