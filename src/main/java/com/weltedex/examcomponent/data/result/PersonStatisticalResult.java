package com.weltedex.examcomponent.data.result;

public class PersonStatisticalResult {

    //司机所参加考试的数量
    public String examCount;    //考试：参加考试的总数量   + selectExamCount()
    //司机考试参加后，并考试合格数量
    public String finishExamCount;
    //司机学习的培训任务数量
    public String finishTrainCount;
    //司机在培训课程中学习的时长
    public String finishTrainTime;
    //学习：司机所学习的培训任务总数量 + selectTrainSize
    public String trainCount;
    //驾驶员尚未参加考试的数量
    public String unfinishExamCount;    //未完成考试：考试是已完成，并且合格  （参加考试总数-已完成考试数量）
    //驾驶员尚未学习的培训任务数量
    public String unfinishTrainTime;

}
