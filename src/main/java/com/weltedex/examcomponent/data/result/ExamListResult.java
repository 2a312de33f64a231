/*
 * Result of an exam list query: a list of ExamResult entries, each holding one exam's paper and
 * record ids, scores, time limit, status and validity window as strings. Gson maps the JSON keys
 * passScore, examPaperName and examTime onto score, title and totalTime. The EXAM_STATUS constants
 * are the status codes that ExamAdapter compares examStatus against.
 */
package com.weltedex.examcomponent.data.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamListResult {

    /**
     * 0、未参与考试(暂且理解为还没人脸识别)
     * 1、进行中
     * 2、待审批
     * 3、考试合格
     * 4、考试不合格
     * 5、考试过期未完成
     * 6、不触发人脸识别
     */
    public static final String EXAM_STATUS_0 = "0";
    public static final String EXAM_STATUS_1 = "1";
    public static final String EXAM_STATUS_2 = "2";
    public static final String EXAM_STATUS_3 = "3";
    public static final String EXAM_STATUS_4 = "4";
    public static final String EXAM_STATUS_5 = "5";
    public static final String EXAM_STATUS_6 = "6";

    public List<ExamResult> dataList;

    /**
     * Serializable, and every field is a String, so a whole entry can be serialized as it is.
     */
    public static class ExamResult implements Serializable {
        public String allScore;
        public String customerExamPaperId;
        @SerializedName("passScore")
        public String score;
        @SerializedName("examPaperName")
        public String title;
        public String examPaperId;
        @SerializedName("examTime")
        public String totalTime;
        public String examRecordsId;
        public String examScore;
        public String examStatus;
        public String validStartTime;
        public String validEndTime;
        public String postType; //岗位 2：车辆驾驶员  21：车辆押运员  22：车辆装卸员
        public String isDriver; //是否是驾驶员：0：不是   1：是
        public String isVehicleOwner;   //是否是车主
    }

}
