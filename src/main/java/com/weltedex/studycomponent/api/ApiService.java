/*
 * Retrofit interface for the study backend. Every method POSTs to a path constant from ApiParams
 * and returns an RxJava Observable of ApiResponse wrapping a typed result. The upload endpoint is
 * multipart. Every other endpoint takes one RequestBody, usually built by
 * ApiParams.getRequestParams. As with Retrofit's RxJava adapter, a request is sent only when the
 * returned Observable is subscribed, and again for each subscription.
 */
package com.weltedex.studycomponent.api;

import com.weltedex.studycomponent.data.result.AliPayResult;
import com.weltedex.studycomponent.data.result.BuyTrainCourseResult;
import com.weltedex.studycomponent.data.result.CheckCustomerPayOrderResult;
import com.weltedex.studycomponent.data.result.FinishStudyTrainCourseResult;
import com.weltedex.studycomponent.data.result.OrderPayResult;
import com.weltedex.studycomponent.data.result.PersonStatisticalResult;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.weltedex.studycomponent.data.result.SnapPhotoListResult;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.data.result.TrainIsValidResult;
import com.weltedex.studycomponent.data.result.UploadFileResult;
import com.weltedex.studycomponent.data.result.WeiPayResult;
import com.network.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    /**
     * 文件上传
     */
    @Multipart
    @POST(ApiParams.UPLOAD_FILE)
    Observable<ApiResponse<UploadFileResult>> uploadFile(@Part("dir") RequestBody dir, @Part MultipartBody.Part file);


    /**
     * The payload is typed as a plain String, unlike the endpoints that return result classes.
     */
    @POST(ApiParams.QUERY_updateCheckIdCard)
    Observable<ApiResponse<String>> getUpdateCheckIdCard(@Body RequestBody body);

    /**
     * Buying a course returns a BuyTrainCourseResult. The order can then be checked through
     * getCheckCustomerPayOrder.
     */
    @POST(ApiParams.QUERY_BuyTrainCourse)
    Observable<ApiResponse<BuyTrainCourseResult>> getBuyTrainCourse(@Body RequestBody body);

    @POST(ApiParams.QUERY_CheckCustomerPayOrder)
    Observable<ApiResponse<CheckCustomerPayOrderResult>> getCheckCustomerPayOrder(@Body RequestBody body);

    /**
     * Gives an OrderPayResult. getWeiPay and getAliPay below each start a payment for the app with
     * their own result type.
     */
    @POST(ApiParams.QUERY_ORDER_PAY)
    Observable<ApiResponse<OrderPayResult>> getOrderPayId(@Body RequestBody body);

    @POST(ApiParams.QUERY_WEI_PAY)
    Observable<ApiResponse<WeiPayResult>> getWeiPay(@Body RequestBody body);

    @POST(ApiParams.QUERY_ALI_PAY)
    Observable<ApiResponse<AliPayResult>> getAliPay(@Body RequestBody body);

    /**
     * Course list for a person, parsed into PersonalTrainResult.
     */
    @POST(ApiParams.QUERY_PersonalTrainCourseList)
    Observable<ApiResponse<PersonalTrainResult>> getTrainCourseList(@Body RequestBody body);

    @POST(ApiParams.QUERY_CustomerTrainStat)
    Observable<ApiResponse<PersonStatisticalResult>> getPersonStatistical(@Body RequestBody body);
    /**
     * Returns the full list type, while getStudyDetails below returns a single
     * StudyListResult.Study element.
     */
    @POST(ApiParams.QUERY_PersonalCustomerTrainList)
    Observable<ApiResponse<StudyListResult>> getStudyList(@Body RequestBody body);
    @POST(ApiParams.QUERY_PersonalCustomerTrain)
    Observable<ApiResponse<StudyListResult.Study>> getStudyDetails(@Body RequestBody body);

    /**
     * Asks train-service whether a training is valid. The answer is parsed into
     * TrainIsValidResult.
     */
    @POST(ApiParams.QUERY_TRAIN_IS_VALID)
    Observable<ApiResponse<TrainIsValidResult>> getQueryTrainIsAvlid(@Body RequestBody body);

    /**
     * Study-progress update with a String payload. The finish call below returns its own result
     * type.
     */
    @POST(ApiParams.QUERY_PersonalStudyTrainCourse)
    Observable<ApiResponse<String>> getStudyTrainCourse(@Body RequestBody body);
    @POST(ApiParams.QUERY_FinishStudyTrainCourse)
    Observable<ApiResponse<FinishStudyTrainCourseResult>> getFinishStudyTrainCourse(@Body RequestBody body);

    /**
     * Saves one snapshot record with a String payload. getSnapPhotoList returns the stored list.
     */
    @POST(ApiParams.QUERY_InsertSnapPhoto)
    Observable<ApiResponse<String>> getInsertSnapPhoto(@Body RequestBody body);

    @POST(ApiParams.QUERY_SnapPhotoList)
    Observable<ApiResponse<SnapPhotoListResult>> getSnapPhotoList(@Body RequestBody body);
}
