/*
 * Holds relative endpoint paths for the study backend, grouped by service prefix. ApiService uses
 * them in its @POST annotations, so each path is resolved against the Retrofit base URL. A helper
 * builds JSON request bodies.
 */
package com.weltedex.studycomponent.api;

import com.weltedex.baselibrary.utils.UrlUtils;

import okhttp3.RequestBody;

public class ApiParams {


    /**
     * Compile-time constant, which lets the annotations in ApiService refer to it.
     */
    public static final String UPLOAD_FILE = "upload-service/uploadFileOss";

    /**
     * 人员
     */
    public static final String QUERY_updateCheckIdCard = "customer-service/updateCheckIdCard";
    public static final String QUERY_BuyTrainCourse = "customer-service/buyTrainCourse";
    public static final String QUERY_CheckCustomerPayOrder = "customer-service/queryCheckCustomerPayOrder";

    /**
     * Payment flow endpoints: one creates the order-pay record, and the other two start WeChat or
     * Alipay payment for the app.
     */
    public static final String QUERY_ORDER_PAY = "pay-service/insertOrderPay";
    public static final String QUERY_WEI_PAY = "pay-service/wxpayStartPaymentForApp";
    public static final String QUERY_ALI_PAY = "pay-service/alipayStartPaymentForApp";

    /**
     * Training endpoints on the train-service prefix. The statistics endpoint sits on
     * aggregation-service.
     */
    public static final String QUERY_PersonalTrainCourseList = "train-service/queryPersonalTrainCourseList";
    public static final String QUERY_PersonalStudyTrainCourse = "train-service/updatePersonalStudyTrainCourse";
    public static final String QUERY_FinishStudyTrainCourse = "train-service/updatePersonalFinishStudyTrainCourse";
    public static final String QUERY_CustomerTrainStat = "aggregation-service/queryCustomerTrainStat";
    public static final String QUERY_PersonalCustomerTrainList = "train-service/queryPersonalCustomerTrainList";
    public static final String QUERY_PersonalCustomerTrain = "train-service/queryPersonalCustomerTrain";
    public static final String QUERY_TRAIN_IS_VALID = "train-service/queryTrainIsValid";


    /**
     * Snapshot photo endpoints, for saving one photo and listing stored photos.
     */
    public static final String QUERY_InsertSnapPhoto = "common-service/insertSnapPhoto";
    public static final String QUERY_SnapPhotoList = "common-service/querySnapPhotoList";

    public static RequestBody getRequestParams(String cmd, Object params) {
        return UrlUtils.getJsonParam(cmd, params);
    }

}
