/*
 * Holds a page of hidden-danger entries from the list calls, along with the status codes that the
 * adapters compare against. Gson fills dataList and maps JSON keys such as reportedDate,
 * hiddenDangerContent and handleStatus onto the short field names time, reason and status.
 */
package com.weltedex.dyap.data.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DangerListUploadResult {

    /**
     * hiddenDangerId : 4bfa0ccb99e4499cb2a3094c30160863
     * reportedDate : 2018-05-02
     * hiddenDangerLevel : 1
     * handleManner : 通知货物装卸公司进行清理
     * hiddenDangerPic : ["path1","path2"]
     * hiddenDangerContent : 堆物堆料未加防护
     * handleStatus : 0
     * responsible : 张三
     */
    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    /**
     * DangerDisposeListAdapter hides a row's right arrow only when status equals STATUS_2.
     */
    public static final String STATUS_2 = "2";

    /**
     * One DangerUpload per row, in the order the adapters display them.
     */
    public List<DangerUpload> dataList;

    /**
     * Serializable so a single entry can be stored or passed around whole.
     */
    public static class DangerUpload implements Serializable {

        public String hiddenDangerId;
        @SerializedName("reportedDate")
        public String time;
        @SerializedName("reportedLocation")
        public String place;
        public String hiddenDangerLevel;
        public String handleManner;
        public List<String> hiddenDangerPic;
        @SerializedName("hiddenDangerContent")
        public String reason;
        @SerializedName("handleStatus")
        public String status;
        @SerializedName("responsible")
        public String people;
        public String handlePersonName;
        public String responsibleId;

    }
}
