package com.weltedex.dyap.api;

import com.weltedex.baselibrary.utils.UrlUtils;

import okhttp3.RequestBody;

/**
 * 接口类
 */

public class ApiParams {

    /****
     * 创建请求
     **/
    public static RequestBody getRequestParams(String cmd,Object params){
        // Wraps the object as a JSON request body keyed by cmd; the exact layout depends on
        // UrlUtils.
        return UrlUtils.getJsonParam(cmd,params);
    }

    /**
     * 文件上传
     */
    public static final String UPLOAD_FILE = "upload-service/uploadFileOss";

    /**
     * 更新身份证信息
     */
    public static final String QUERY_UPDATE_CARD = "customer-service/updateCheckIdCard";

    /**
     * 获取安全抽查列表
     */
    public static final String QUERY_SAFE_LIST = "corp-service/querySecurityCheckRecordList";

    /**
     * 安全抽查查询扩展数据列表
     */
    public static final String QUERY_SAFE_EXPAND_LIST = "corp-service/querySecurityCheckListForApp";

    /**
     * 安全抽查扩展数据提交
     */
    public static final String QUERY_SAFE_APPLY ="corp-service/submitSecurityCheck";

    /**
     * 隐患上报
     */
    public static final String QUERY_DANGER_UPLOAD = "corp-service/reportedHiddenDanger";
    /**
     * 查询隐患上报记录列表
     */
    public static final String QUERY_DANGER_UPLOAD_LIST = "corp-service/queryReportedRecordList";
    /**
     * 上报详情
     */
    public static final String QUERY_DANGER_UPLOAD_SEARCH = "corp-service/queryReportedRecordInfo";
    /**
     * 编辑隐患上报
     */
    public static final String QUERY_DANGER_UPLOAD_UPDATE = "corp-service/updateReportedRecordInfo";
    /**
     * 上传头像
     */
    public static final String UPDATE_HEADER_PIC = "customer-service/updateHeadUrl";
    /**
     * 隐患处理列表
     */
    public static final String QUERY_DANGER_DISPOSE_LIST = "corp-service/queryDefectTreatmentList";
    /**
     *  隐患处理
     */
    public static final String QUERY_DANGER_DISPOSE = "corp-service/updateHiddenDangerHandle";
    /**
     * 获取BizToken
     */
    public static final String QUERY_get_token = "customer-service/getBizToken";
    /**
     * 人脸验证
     */
    public static final String  QUERY_verify = "customer-service/faceVerify";
    /**
     * 初始化安全培训考试记录
     */
    public static final String INIT_TRAIN_EXAM = "train-service/initTrainExam";
    /**
     * 调用旷视的接口
     */
    /**
     * 旷视的获取BizToken接口
     */
    public static final String megvii_get_token ="https://api.megvii.com/faceid/v3/sdk/get_biz_token";
    /**
     * 旷视的核验接口
     */
    public static final String megvii_verify = "https://api.megvii.com/faceid/v3/sdk/verify";
    /**
     * 调用二代证核验接口
     */
    public static final String megvii_idcard ="https://api.megvii.com/faceid/v3/ocridcard";
}
