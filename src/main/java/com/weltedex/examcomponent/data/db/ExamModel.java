/*
 * Row object for the ExamModel table, read and written by ExamModel_Table; every column besides
 * the generated id is kept as a String.
 */
package com.weltedex.examcomponent.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class ExamModel extends BaseModel implements Serializable{
    public long id;

    public String cusExamPaperQuestionId;

    public String questionTitle;

    public String questionType;

    public String questionPicUrl;

    public String examScore;

    public String answerList;


    public String type;

    public String startTime;

    public String examPaperId;



}
