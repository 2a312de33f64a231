package com.weltedex.examcomponent.data.result;

import com.google.gson.annotations.SerializedName;

public class ExamDetailsResult {

    public String allScore;
    //开始考试使用的id
    public String customerExamPaperId;  //考试id
    /**
     * Mapped from the JSON key passScore, so score is the pass mark and not the result; examScore
     * holds the result.
     */
    @SerializedName("passScore")
    public String score;    //考试及格分数
    public String examEndTime;
    public String examPaperConfig;  //配置试卷的方式 1：随机试卷   2：固定试卷
    public String examPaperId;
    public String examRecordsId;
    public String examScore;
    //考试标题
    @SerializedName("examPaperName")
    public String title;    //试卷名称
    //单位是分
    @SerializedName("examTime")
    public String totalTime;    //考试时间
    public String examStartTime;
    public String examStatus;   //考试任务状态
    public String signPicUrl;
    public String validEndTime;     //考试有效结束时间
    public String validStartTime;     //考试有效开始时间
    public String postType; //岗位 2：车辆驾驶员  21：车辆押运员  22：车辆装卸员
    public String isDriver; //是否是驾驶员：0：不是   1：是
    public String isVehicleOwner;   //是否是车主

}
