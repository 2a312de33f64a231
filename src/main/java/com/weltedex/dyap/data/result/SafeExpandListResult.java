/*
 * Response for the expandable safety-check list, where each SafeExpandResult in dataList becomes
 * one Level0Item row in ExpandableItemAdapter. Gson maps siteLocaltionJob, typicalIncident and
 * identificationStandard onto name, reason and reasonDesc. The chekcDanger1 and chekcDanger2 flags
 * carry the state of the row's two buttons.
 */
package com.weltedex.dyap.data.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SafeExpandListResult {

    /**
     * typicalIncident : 交通事故
     * identificationStandard : 无证驾驶或证驾不符/不确定
     * riskLevel : 3
     * precautionaryMeasure : 记录分析，降低发生频率
     */
    public static final String DANGER_0 = "0";
    public static final String DANGER_1 = "1";
    public static final String DANGER_2 = "2";
    public static final String DANGER_3 = "3";
    /**
     * riskLevel strings are passed to Constant.getDangerText and getDangerColor to get a row's
     * label and colour.
     */
    public static final String DANGER_4 = "4";

    public List<SafeExpandResult> dataList;

    public static class SafeExpandResult implements Serializable {

        public String hiddenDangerId;
        @SerializedName("siteLocaltionJob")
        public String name;
        @SerializedName("typicalIncident")
        public String reason;
        @SerializedName("identificationStandard")
        public String reasonDesc;
        public String riskLevel;
        public String precautionaryMeasure;
        /**
         * ExpandableItemAdapter paints rb_1 green when chekcDanger1 is 1, and rb_2 red when
         * chekcDanger2 is 1; a value of 0 gives the default background. When Gson builds the
         * object through the no-argument constructor, these defaults remain unless the JSON
         * carries the keys, so a new row starts with rb_1 green and rb_2 plain.
         */
        public int chekcDanger1 = 1;
        public int chekcDanger2 = 0;
        public String corpRiskListId;

    }
}
