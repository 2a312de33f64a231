/*
 * Exposes the exam screens' server requests as LiveData of Resource values, using the mApiService
 * that BaseViewModel creates. Every public method follows one pattern. It builds an anonymous
 * NetworkBoundResource whose createCall forwards the caller's arguments to the matching ApiService
 * method, whose loadFromDb returns null and whose saveCallResult does nothing, and then it returns
 * asLiveData(). The class keeps no fields of its own, so each call stands alone and the caller
 * observes the LiveData it receives. Most methods take a single RequestBody; only updateFile takes
 * a directory part and a file part.
 */
package com.weltedex.examcomponent.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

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
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;

public class ExamViewModel extends BaseViewModel{
    /**
     * 查询未考试的试卷列表
     */
    public LiveData<Resource<ExamListResult>> getUnExamPageList(final RequestBody param){
        // Each call builds a new resource and a new LiveData, so nothing is shared between two
        // calls. param is final so that the anonymous class can capture it.
        return new NetworkBoundResource<ExamListResult>(){
            @NonNull
            @Override
            protected Observable<ExamListResult> loadFromDb() {
                // No local source is read here; any data has to come from createCall.
                return null;
            }

            // The server's response is not stored anywhere by this view model.
            @Override
            protected void saveCallResult(@NonNull ExamListResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamListResult>> createCall() {
                // The request body is passed to the service unchanged, so the caller builds all
                // query fields.
                return mApiService.getUnExamPageList(param);
            }
        }.asLiveData();
    }

    /**
     * 查询已考试的试卷列表
     */
    public LiveData<Resource<ExamListResult>> getHaveExamPageList(final RequestBody param){
        // Same shape as the unexamined list, differing only in the endpoint. Both return
        // ExamListResult, so one observer type fits both.
        return new NetworkBoundResource<ExamListResult>(){
            @NonNull
            @Override
            protected Observable<ExamListResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ExamListResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamListResult>> createCall() {
                // The caller's RequestBody is forwarded as the whole query.
                return mApiService.getHaveExamPageList(param);
            }
        }.asLiveData();
    }

    /**
     * 查询考试记录
     */
    public LiveData<Resource<ExamRecordResult>> getExamRecord(final RequestBody param){
        // The result type is ExamRecordResult. Like the others, it is neither cached nor read from
        // storage.
        return new NetworkBoundResource<ExamRecordResult>(){
            @NonNull
            @Override
            protected Observable<ExamRecordResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ExamRecordResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamRecordResult>> createCall() {
                return mApiService.getExamRecord(param);
            }
        }.asLiveData();
    }

    /**
     * 获取题库
     */
    public LiveData<Resource<ExamTopicResult>> getCustomeExamPager(final RequestBody param){
        // Questions arrive as an ExamTopicResult, and the caller's body is forwarded unchanged.
        return new NetworkBoundResource<ExamTopicResult>(){
            @NonNull
            @Override
            protected Observable<ExamTopicResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ExamTopicResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamTopicResult>> createCall() {
                return mApiService.getCustomeExamPager(param);
            }
        }.asLiveData();
    }

    /**
     * 更新考试认证状态
     */
    public LiveData<Resource<String>> getUpdateCheckIdCard(final RequestBody param){
        // The payload is a plain String, so callers receive no parsed object for this update.
        return new NetworkBoundResource<String>(){
            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                // The outcome reaches the caller only through the returned LiveData.
                return mApiService.getUpdateCheckIdCard(param);
            }
        }.asLiveData();
    }
    /**
     * 上传考试拍照信息
     */
    public LiveData<Resource<String>> getInsertSnapPhoto(final RequestBody param){
        // Like the other String-typed calls, this returns the raw server text inside Resource.
        return new NetworkBoundResource<String>(){
            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                // The photo data must already be encoded in param; this method only forwards it.
                return mApiService.getInsertSnapPhoto(param);
            }
        }.asLiveData();
    }
    /**
     * 文件上传
     */
    public LiveData<Resource<UploadFileResult>> updateFile(@Part RequestBody dir,@Part MultipartBody.Part file){
        // Multipart upload. The dir part and the file part are sent together in one request.
        return new NetworkBoundResource<UploadFileResult>(){
            @NonNull
            @Override
            protected Observable<UploadFileResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull UploadFileResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<UploadFileResult>> createCall() {
                // dir and file are not declared final but are never reassigned, so createCall can
                // capture them. They are passed to uploadFile in that order.
                return mApiService.uploadFile(dir,file);
            }
        }.asLiveData();
    }
    /**
     * 用户完成考试
     */
    public LiveData<Resource<String>> getCustomerFinishExam(final RequestBody param){
        // Returns a String Resource, and the body passes through untouched.
        return new NetworkBoundResource<String>(){
            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.getCustomerFinishExam(param);
            }
        }.asLiveData();
    }
    /**
     * 用户统计
     */
    public LiveData<Resource<PersonStatisticalResult>> getPersonStatistical(final RequestBody param){
        // The statistics come back as PersonStatisticalResult and are not saved locally.
        return new NetworkBoundResource<PersonStatisticalResult>(){
            @NonNull
            @Override
            protected Observable<PersonStatisticalResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull PersonStatisticalResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<PersonStatisticalResult>> createCall() {
                return mApiService.getPersonStatistical(param);
            }
        }.asLiveData();
    }
    /**
     * 获取试卷详情
     * @param param 查询请求
     */
    public LiveData<Resource<ExamDetailsResult>> getExamPaperDetail(final RequestBody param){
        // A new request object is built for each call, so every detail lookup goes through
        // createCall.
        return new NetworkBoundResource<ExamDetailsResult>(){
            @NonNull
            @Override
            protected Observable<ExamDetailsResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ExamDetailsResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamDetailsResult>> createCall() {
                return mApiService.getExamPaperDetail(param);
            }
        }.asLiveData();
    }
    /**
     * 查询用户完成的培训课时和总课时
     * @param param 查询请求
     */
    public LiveData<Resource<TrainFinishStatusResult>> queryTrainStatus(final RequestBody param){
        // The TrainFinishStatusResult comes straight from the service with no local copy.
        return new NetworkBoundResource<TrainFinishStatusResult>(){
            @NonNull
            @Override
            protected Observable<TrainFinishStatusResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull TrainFinishStatusResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<TrainFinishStatusResult>> createCall() {
                return mApiService.queryTrainStatus(param);
            }
        }.asLiveData();
    }
    /**
     * 更新考试状态
     */
    public LiveData<Resource<String>> updateExamStatus(final RequestBody param){
        // The reply is a String; nothing in this method interprets it.
        return new NetworkBoundResource<String>(){
            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.updateExamStatus(param);
            }
        }.asLiveData();
    }

    /**
     * 更新用户考试状态
     */
    public LiveData<Resource<String>> updateCustomerExamRecords(final RequestBody param){
        // Same pattern with a String result. Callers tell it apart from updateExamStatus only by
        // the endpoint.
        return new NetworkBoundResource<String>(){
            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.updateCustomerExamRecords(param);
            }
        }.asLiveData();
    }
    /**
     * 查询用户考试记录
     */
    public LiveData<Resource<ExamCertificateResult>> queryCustomerExamRecords(final RequestBody param){
        // Despite the query wording, the typed result here is ExamCertificateResult.
        return new NetworkBoundResource<ExamCertificateResult>(){
            @NonNull
            @Override
            protected Observable<ExamCertificateResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ExamCertificateResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamCertificateResult>> createCall() {
                return mApiService.queryCustomerExamRecords(param);
            }
        }.asLiveData();
    }
    /**
     * 查询是否有大项目其他考试
     */
    public LiveData<Resource<ExamIsAnotherExamResult>> queryIsAnotherExam(final RequestBody param){
        // The answer is typed as ExamIsAnotherExamResult, and the caller reads the flag from it.
        return new NetworkBoundResource<ExamIsAnotherExamResult>(){
            @NonNull
            @Override
            protected Observable<ExamIsAnotherExamResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ExamIsAnotherExamResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ExamIsAnotherExamResult>> createCall() {
                return mApiService.queryIsAnotherExam(param);
            }
        }.asLiveData();
    }

    /**
     *更新考试记录状态
     */
    public LiveData<Resource<String>> updateExamRecordsStatus(final RequestBody param){
        // Last of the String-returning updates; it forwards param to updateExamRecordsStatus.
        return new NetworkBoundResource<String>(){
            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                // Like every method here, it hands back only the LiveData and leaves observing it
                // to the caller.
                return mApiService.updateExamRecordsStatus(param);
            }
        }.asLiveData();
    }


}
