/*
 * Holds the relative endpoint paths, written as service/operation, that the Retrofit annotations
 * in ApiService refer to. It also has a helper that turns a command and a parameter object into
 * the JSON RequestBody those POST endpoints take. The paths have no leading slash, so Retrofit
 * adds them to the path of the base URL. A leading slash would make them resolve from the host
 * root instead.
 */
package com.weltedex.examcomponent.api;

import com.weltedex.baselibrary.utils.UrlUtils;

import okhttp3.RequestBody;

/**
 * 接口参数
 **/
public class ApiParams {

    public final static String QUERY_Examrecords = "examination-service/queryPersonalExamrecords";

    public final static String QUERY_HAVE_ExamPaperList = "examination-service/queryPersonalFinishExamPaperList";

    public final static String QUERY_UN_ExamPaperList = "examination-service/queryPersonalUnfinishExamPaperList";

    /**
     * Despite the QUERY prefix, this path is an update operation. ApiService posts to it through
     * getCustomerFinishExam.
     */
    public final static String QUERY_PersonalCustomerFinishExam = "examination-service/updatePersonalCustomerFinishExam";

    /**
     * ApiService.updateExamStatus posts to this path. It is a separate endpoint from the
     * updateExamRecordsStatus path declared below, so the two cannot be swapped.
     */
    public final static String QUERY_UPDATE_EXAM_STATUS = "examination-service/updateExamStatus";
    /**
     * 识别留存
     */
    public final static String QUERY_InsertSnapPhoto="common-service/insertSnapPhoto";
    /**
     * 查询个人试卷列表
     */
    public final static String QUERY_CustomerExamPaper="examination-service/queryPersonalCustomerExamPaper";

    /**
     * 查询个人考试次数统计
     */
    public final static String QUERY_CustomerExamStat="exam-service/queryCustomerExamStat";

    /**
     * 查询个人考试记录
     */
    public final static String QUERY_CustomerExamPaperDetail="examination-service/queryCustomerExamPaper";
    /**
     * 更新考试记录状态
     */
    public final static String QUERY_UPDATEEXAMRECORDSSTATUS="examination-service/updateExamRecordsStatus";
    /**
     * 查询用户循环读取状态
     */
    public final static String QUERY_ANOTHEREXAM="examination-service/queryIsAnotherExam";
    /**
     * 上传文件
     */
    public final static String UPLOAD_FILE="upload-service/uploadFileOss";

    /**
     * 聚合  查询个人考试时间
     * **/
    public  static final String QUERY_CustomerTrainStat="aggregation-service/queryCustomerTrainStat";
    /**
     * 培训  查询个人考试是否全部完成
     * **/
    public  static final String QUERY_TRAIN_STATUS="train-service/queryIsTrainFinish";
    /**
     * 团办活动 客户分享游戏成绩
     * **/
     public  static final String QUERY_GAMESHARE="customer-service/gameShare";
    /**
     * 兼职司机用户取消实名认证
     * **/
    public  static final String QUERY_updateCheckIdCard="customer-service/updateCheckIdCard";
    /**
     * 更新用户考试记录
     * **/
    public  static final String QUERY_updateCustomerExamRecords="examination-service/updateCustomerExamRecords";

    /**
     * 考证信息
     * **/
    public  static final String QUERY_EXAMQUERYCERTIFICATE="examination-service/queryCustomerExamRecords";
    
    /**
     * 非网络请求，参数拼接
     *
     * @param cmd cmd
     * @param params 参数对象
     * @return 返回组装的RequestBody
     */
    public static RequestBody getRequestParams(String cmd, Object params) {
        // The cmd argument is passed through to UrlUtils with the object; what it does with each
        // is decided there.
        return UrlUtils.getJsonParam(cmd, params);
    }
}
