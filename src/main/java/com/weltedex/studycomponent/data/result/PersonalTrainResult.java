/*
 * Holds a course list for one training. Each Train is Parcelable, so a course can go into an
 * Intent or Bundle and be rebuilt on the other side. The parcel constructor reads the eleven
 * string fields in exactly the order writeToParcel writes them.
 */
package com.weltedex.studycomponent.data.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PersonalTrainResult {

    /**
     * String code constants; compare them with equals, since these values arrive as strings.
     */
    public static final String Form_1 = "1";

    public static final String Form_2 = "2";

    public static final String Form_3 = "3";

    public List<Train> dataList;

    public static class Train implements Parcelable {

        /**
         * 客户培训关联id
         */
        public String customerTrainCourseId;

        /**
         * 课程id
         */
        public String trainCourseId;

        /**
         * 课程名称
         */
        public String courseName;

        /**
         * 课程类型
         */
        public String courseType;

        /**
         * 课程形式
         */
        public String courseForm;

        /**
         * 课程时长（单位/分钟）
         */
        public String courseTime;

        /**
         * 已培训时长（单位/分钟）
         */
        public String trainedTime;

        /**
         * 培训状态
         */
        public String trainStatus;

        /**
         * 课程地址
         */
        public String courseUrl;

        public String courseContent;

        public String startTime;

        /**
         * Reads fields in the same order as writeToParcel; a field added or moved in one method
         * but not the other shifts every later value.
         */
        protected Train(Parcel in) {
            customerTrainCourseId = in.readString();
            trainCourseId = in.readString();
            courseName = in.readString();
            courseType = in.readString();
            courseForm = in.readString();
            courseTime = in.readString();
            trainedTime = in.readString();
            trainStatus = in.readString();
            courseUrl = in.readString();
            courseContent = in.readString();
            startTime = in.readString();
        }

        /**
         * Required by the Parcelable contract; the framework calls it to rebuild a Train or to
         * allocate an array of them.
         */
        public static final Creator<Train> CREATOR = new Creator<Train>() {
            @Override
            public Train createFromParcel(Parcel in) {
                return new Train(in);
            }

            @Override
            public Train[] newArray(int size) {
                return new Train[size];
            }
        };

        /**
         * No-arg constructor for building a Train directly, since the Parcel constructor is
         * protected.
         */
        public Train() {

        }

        /**
         * Returns 0 because only strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(customerTrainCourseId);
            dest.writeString(trainCourseId);
            dest.writeString(courseName);
            dest.writeString(courseType);
            dest.writeString(courseForm);
            dest.writeString(courseTime);
            dest.writeString(trainedTime);
            dest.writeString(trainStatus);
            dest.writeString(courseUrl);
            dest.writeString(courseContent);
            dest.writeString(startTime);
        }
    }

}
