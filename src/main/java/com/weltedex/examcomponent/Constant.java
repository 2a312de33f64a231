/*
 * Maps the exam status codes and question-type codes, which arrive as strings, to the labels the
 * exam module shows. Both lookups are stateless static switches.
 */
package com.weltedex.examcomponent;

import android.text.TextUtils;

/**
 * 常量
 **/
public class Constant {


    public static final String APP_VERSION = "1.3.5";


    /**
     * 0-待考试，1-考试中，2-待审核，3-考试合格，4-考试不合格，5-过期未完成，6-考试中，7-考试已过期
     *
     * @param status 考试状态码
     * @return 考试状态
     */
    public static String getExamStatus(String status) {
        // A null or empty code returns an empty label, just as an unknown code does, so callers
        // cannot tell a missing code from an unrecognised one.
        if (TextUtils.isEmpty(status)) return "";
        switch (status) {
            case "0":
                return "待考试";
            case "1":
                return "考试中";
            case "2":
                return "待审核";
            case "3":
                return "考试合格";
            case "4":
                return "考试不合格";
            case "5":
                return "过期未完成";
            // Codes "1" and "6" both map to the in-progress label, so a label cannot be mapped
            // back to a single code.
            case "6":
                return "考试中";
            case "7":
                return "考试已过期";
            default:
                return "";
        }
    }



    /**
     * 类型1-单选，2-多选，3-主观，4-判断
     *
     * @param status 类型
     * @return 题目类型
     */
    public static String getTopicType(String status) {
        // This follows the same rule as getExamStatus: empty, null and unlisted codes all give an
        // empty string, so for example "5" returns "".
        if (TextUtils.isEmpty(status)) return "";
        switch (status) {
            case "1":
                return "单选";
            case "2":
                return "多选";
            case "3":
                return "主观";
            case "4":
                return "判断";
            default:
                return "";
        }
    }


}
