/*
 * Training list returned for a customer; each Study is Serializable, so it can travel as an Intent
 * extra. @SerializedName maps the JSON keys trainName, trainType, payPrice, trainTime, trainedTime
 * and trainStatus onto renamed fields, while the other fields use their own names as keys.
 */
package com.weltedex.studycomponent.data.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudyListResult {

    /**
     * Compared against Study.status; StudyAdapter shows the start button only for TrainStatus_0
     * and TrainStatus_1.
     */
    public static final String TrainStatus_0 = "0";

    public static final String TrainStatus_1 = "1";

    public static final String TrainStatus_2 = "2";

    public static final String TrainStatus_3 = "3";

    public List<Study> dataList;

    public static class Study implements Serializable {

        /**
         * 培训id
         */
        public String trainId;

        public String trainRecordsId;
        /**
         * 培训名称
         */
        @SerializedName("trainName")
        public String name;

        /**
         * 培训类型
         */
        @SerializedName("trainType")
        public String type;

        /**
         * 课程费用
         */
        @SerializedName("payPrice")
        public String money;

        /**
         * 总时长（分钟）
         */
        @SerializedName("trainTime")
        public String totalTime;

        /**
         * 已学习时长
         */
        @SerializedName("trainedTime")
        public String studyTime;

        /**
         * 培训状态
         */
        @SerializedName("trainStatus")
        public String status;

        public String planStartDate;

        public String planEndDate;

        public String startDate;

        public String endDate;

        public String studyStartDate;

        public String studyEndDate;

        /**
         * Primitive int, so a missing key leaves it at 0 rather than null.
         */
        public int snapCount;

        public String shareUrl;

        public String shareContent;

        public String trainCertificateUrl;

    }

}
