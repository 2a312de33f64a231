/*
 * Response for the safety-check list, where each SafeResult holds a date, status, driver, lpo and
 * four risk counts renamed from keys such as majorHiddenDanger. SafeListAdapter shows danger1 to
 * danger4 as the major, larger, ordinary and lower risk counts.
 */
package com.weltedex.dyap.data.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SafeListResult {

    public List<SafeResult> dataList;

    /**
     * The counts stay strings, so the adapter shows them exactly as they arrive.
     */
    public static class SafeResult implements Serializable {
        @SerializedName("checkDate")
        public String time;
        public String status;
        @SerializedName("driver")
        public String people;
        @SerializedName("lpo")
        public String car;
        @SerializedName("majorHiddenDanger")
        public String danger1;
        @SerializedName("largerHiddenDanger")
        public String danger2;
        @SerializedName("ordinaryHiddenDanger")
        public String danger3;
        @SerializedName("lowerHiddenDanger")
        public String danger4;

    }
}
