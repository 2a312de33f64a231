/*
 * Per-customer study totals, with every count and time held as a string, so callers parse or show
 * the text as received.
 */
package com.weltedex.studycomponent.data.result;

public class PersonStatisticalResult {

    /**
     * 考试配置次数（适用未考过的）
     */
    public String examCount;

    /**
     * 完成培训数量
     */
    public String finishTrainCount;

    public String unfinishTrainTime;

    /**
     * 已完成培训课时
     */
    public String finishTrainTime;

    /**
     * 完成考试数量
     */
    public String finishExamCount;

    /**
     * 未完成考试数量
     */
    public String unfinishExamCount;

    /**
     * 购买培训课程数量
     */
    public String trainCount;


}
