/*
 * Filters snapshot photos by customer, business number and source; picCount, held as a string,
 * sets how many are shown.
 */
package com.weltedex.studycomponent.data.request;

public class SnapPhotoListRequest {

    public final static String TYPE_1 = "1";

    public final static String TYPE_2 = "2";

    public String customerId; // 客户id

    public String businessNo; // 业务编号

    public String snapSource; // 图片来源

    public String picCount; // 展示图片数量

}
