package com.weltedex.examcomponent.data.request;

/**
 * 人脸识别保存抓拍照片
 */
public class InsertSnapPhotoRequest {

    /**
     * 抓拍来源
     */
    public static final String SOURCE_1 = "1";
    /**
     * snapSource should hold SOURCE_1 or SOURCE_2 so the snapshot is filed under training or exam.
     */
    public static final String SOURCE_2 = "2";

    public String customerId;   //司机id
    public String headUrl;  //头像url
    public String snapUrl;  //抓拍url
    public String businessNo;   //业务单号
    public String snapSource;   //抓拍来源 1：培训  2：考试

}
