/*
 * Declares the exam module's Retrofit endpoints. Each method POSTs to one of the paths in
 * ApiParams and returns an RxJava Observable that emits the server's ApiResponse wrapper around
 * either a typed result or a plain String. Apart from the file upload, each call takes one JSON
 * RequestBody, which ApiParams.getRequestParams can build. Retrofit's RxJava adapter sends a
 * request only when the returned Observable is subscribed to, and it sends it again on each new
 * subscription.
 */
package com.weltedex.examcomponent.api;

import com.weltedex.examcomponent.data.result.ExamCertificateResult;
import com.weltedex.examcomponent.data.result.ExamDetailsResult;
import com.weltedex.examcomponent.data.result.ExamIsAnotherExamResult;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.data.result.ExamRecordResult;
import com.weltedex.examcomponent.data.result.ExamTopicResult;
import com.weltedex.examcomponent.data.result.PersonStatisticalResult;
import com.weltedex.examcomponent.data.result.TrainFinishStatusResult;
import com.weltedex.examcomponent.data.result.UploadFileResult;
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
     * 上传文件
     */
    @Multipart
    @POST(ApiParams.UPLOAD_FILE)
    Observable<ApiResponse<UploadFileResult>> uploadFile(@Part("dir") RequestBody dir,
                                                         @Part MultipartBody.Part file);

    /**
     * 查询考试信息
     */
    @POST(ApiParams.QUERY_Examrecords)
    Observable<ApiResponse<ExamRecordResult>> getExamRecord(@Body RequestBody body);


    /**
     * 查询已考试试卷列表
     */
    @POST(ApiParams.QUERY_HAVE_ExamPaperList)
    Observable<ApiResponse<ExamListResult>> getHaveExamPageList(@Body RequestBody body);

    /**
     * 查询未考试试卷列表
     */
    @POST(ApiParams.QUERY_UN_ExamPaperList)
    Observable<ApiResponse<ExamListResult>> getUnExamPageList(@Body RequestBody body);

    /**
     * 提交个人考试完成
     */
    @POST(ApiParams.QUERY_PersonalCustomerFinishExam)
    Observable<ApiResponse<String>> getCustomerFinishExam(@Body RequestBody body);

    /**
     * 更新考试状态
     */
    @POST(ApiParams.QUERY_UPDATE_EXAM_STATUS)
    Observable<ApiResponse<String>> updateExamStatus(@Body RequestBody body);

    /**
     * 识别留存
     */
    @POST(ApiParams.QUERY_InsertSnapPhoto)
    Observable<ApiResponse<String>> getInsertSnapPhoto(@Body RequestBody body);

    /**
     * 获取个人试题列表
     */
    @POST(ApiParams.QUERY_CustomerExamPaper)
    Observable<ApiResponse<ExamTopicResult>> getCustomeExamPager(@Body RequestBody body);

    /**
     * 查询个人考试时间
     */
    @POST(ApiParams.QUERY_CustomerTrainStat)
    Observable<ApiResponse<PersonStatisticalResult>> getPersonStatistical(@Body RequestBody body);


    /**
     * 获取个人考试试卷详情
     */
    @POST(ApiParams.QUERY_CustomerExamPaperDetail)
    Observable<ApiResponse<ExamDetailsResult>> getExamPaperDetail(@Body RequestBody body);
    /**
     * 更新考试记录状态
     */
    @POST(ApiParams.QUERY_UPDATEEXAMRECORDSSTATUS)
    Observable<ApiResponse<String>> updateExamRecordsStatus(@Body RequestBody body);

    /**
     * 查询循环考试状态
     */
    @POST(ApiParams.QUERY_ANOTHEREXAM)
    Observable<ApiResponse<ExamIsAnotherExamResult>> queryIsAnotherExam(@Body RequestBody body);

    /**查询是否全部完成**/
    @POST(ApiParams.QUERY_TRAIN_STATUS)
    Observable<ApiResponse<TrainFinishStatusResult>> queryTrainStatus(@Body RequestBody body);

    /**兼职司机取消实名认证**/
    @POST(ApiParams.QUERY_updateCheckIdCard)
    Observable<ApiResponse<String>> getUpdateCheckIdCard(@Body RequestBody body);

    /**更新用户考试记录**/
    @POST(ApiParams.QUERY_updateCustomerExamRecords)
    Observable<ApiResponse<String>> updateCustomerExamRecords(@Body RequestBody body);

    /**查询考证信息**/
    @POST(ApiParams.QUERY_EXAMQUERYCERTIFICATE)
    Observable<ApiResponse<ExamCertificateResult>> queryCustomerExamRecords(@Body RequestBody body);

}
