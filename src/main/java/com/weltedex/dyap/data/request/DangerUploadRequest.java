/*
 * Request body for reporting a hidden danger, with location, handling manner, description and
 * photo each sent as a string.
 */
package com.weltedex.dyap.data.request;

public class DangerUploadRequest {


    public String corpRiskListId;//是否隐患风险点编号
    public String responsibleId;//隐患负责人id
    public String reportedLocation;//隐患上报位置
    public String specificLocation;//隐患具体位置
    public String handleManner;//隐患处理方式
    public String hiddenDangerContent;//隐患描述
    public String hiddenDangerPic;//隐患照片
    /**
     * Unlike the fields above, this one has no descriptive comment.
     */
    public String hiddenDangerId;
}
