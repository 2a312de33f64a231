/*
 * Describes one snapshot photo to store: path, customer, business number, head image and source,
 * with SOURCE_1 and SOURCE_2 as the source codes.
 */
package com.weltedex.studycomponent.data.request;

public class InsertSnapPhotoRequest {

    public final static String SOURCE_1 = "1";

    public final static String SOURCE_2 = "2";

    public String snapUrl; // 图片路径

    public String customerId; // 客户id

    public String businessNo; // 业务编号

    public String headUrl; // 头像

    public String snapSource; // 图片来源

}
