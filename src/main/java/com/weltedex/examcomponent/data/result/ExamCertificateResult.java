/*
 * Plain holder for certificate details: holder name, company, area, vehicle plate, paper name,
 * score, qualification time, cycle, and image and share URLs, all kept as strings.
 */
package com.weltedex.examcomponent.data.result;

public class ExamCertificateResult {

    public String area;
    public String bindVehicleLpno;
    public String certificateUrl;   //证书路径
    public String corpName; //企业名称
    public String customerRealName;
    public String cycle;   //考证周期
    public String examPaperName;
    public String examScore;    //考试分数
    public String headUrl;
    public String qualifiedTime;    //合格时间（考证时间）
    public String shareUrl; //分享地址

}
