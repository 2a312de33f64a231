/*
 * Exposes ApiService requests as LiveData of Resource, one public method per ApiService call,
 * using the mApiService proxy built by BaseViewModel. Each method creates an anonymous
 * NetworkBoundResource and returns its asLiveData(). Its createCall forwards the caller's request
 * body, or the two upload parts, unchanged to the matching ApiService method. No method keeps
 * local data: every saveCallResult is empty and every loadFromDb returns null. The methods share
 * only the proxy and impose no call order, so callers must sequence multi-step flows themselves,
 * such as checking orders, buying and paying.
 */
package com.weltedex.studycomponent.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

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
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Part;

public class StudyViewModel extends BaseViewModel {

    /**
     * 获取学习的列表
     */
    public LiveData<Resource<StudyListResult>> getStudyPageList(final RequestBody param) {
        // Each call builds a new resource and a new LiveData, so observers of one call's result
        // are not tied to any other call.
        return new NetworkBoundResource<StudyListResult>() {

            // Left empty, so the list from a successful response is not persisted anywhere.
            @Override
            protected void saveCallResult(@NonNull StudyListResult item) {

            }

            @NonNull
            @Override
            protected Observable<StudyListResult> loadFromDb() {
                // Null here means there is no local copy of the list to read, which matches
                // saveCallResult storing nothing.
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<StudyListResult>> createCall() {
                // param is captured by the anonymous class and passed to getStudyList as it is.
                // The caller must build the complete request body.
                return mApiService.getStudyList(param);
            }
        }.asLiveData();
    }


    /**
     * 插入抓拍记录
     */
    public LiveData<Resource<String>> getInsertSnapPhoto(final RequestBody param) {
        // Same shape as the list request, but the response is typed as String, so there is no
        // result model to read fields from.
        return new NetworkBoundResource<String>() {

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                // Only a RequestBody is sent here, unlike updateFile, which sends multipart parts.
                return mApiService.getInsertSnapPhoto(param);
            }
        }.asLiveData();
    }


    /**
     * Uploads one file. dir and file are forwarded together as the parts of a single multipart
     * request.
     */
    public LiveData<Resource<UploadFileResult>> updateFile(@Part RequestBody dir,  @Part MultipartBody.Part file) {
        // dir and file are not declared final, but they are never reassigned, so the anonymous
        // class can still capture them.
        return new NetworkBoundResource<UploadFileResult>() {

            @Override
            protected void saveCallResult(@NonNull UploadFileResult item) {

            }

            @NonNull
            @Override
            protected Observable<UploadFileResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<UploadFileResult>> createCall() {
                // The caller must build the MultipartBody.Part, including its form name and file
                // body; this method only forwards both parts to uploadFile.
                return mApiService.uploadFile(dir,file);
            }
        }.asLiveData();
    }



    /**
     * 获取需训课程列表
     */
    public LiveData<Resource<PersonalTrainResult>> getTrainCourseList(final RequestBody param) {
        // The result is a PersonalTrainResult model. Nothing is cached, so showing the list again
        // means calling this method again.
        return new NetworkBoundResource<PersonalTrainResult>() {

            @Override
            protected void saveCallResult(@NonNull PersonalTrainResult item) {

            }

            @NonNull
            @Override
            protected Observable<PersonalTrainResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<PersonalTrainResult>> createCall() {
                return mApiService.getTrainCourseList(param);
            }
        }.asLiveData();
    }


    /**
     * 提交课程状态
     */
    public LiveData<Resource<String>> getStudyTrainCourse(final RequestBody param) {
        // The response is typed as String, like the snapshot insert and ID check calls, so callers
        // get no structured result from this submission.
        return new NetworkBoundResource<String>() {

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                // The status values come entirely from param; this method adds nothing to the
                // body.
                return mApiService.getStudyTrainCourse(param);
            }
        }.asLiveData();
    }

    /**
     * 完成课程学习
     */
    public LiveData<Resource<FinishStudyTrainCourseResult>> getFinishStudyTrainCourse(final RequestBody param) {
        // Unlike the String-typed status call above, this returns a FinishStudyTrainCourseResult
        // model.
        return new NetworkBoundResource<FinishStudyTrainCourseResult>() {

            @Override
            protected void saveCallResult(@NonNull FinishStudyTrainCourseResult item) {

            }

            @NonNull
            @Override
            protected Observable<FinishStudyTrainCourseResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<FinishStudyTrainCourseResult>> createCall() {
                return mApiService.getFinishStudyTrainCourse(param);
            }
        }.asLiveData();
    }

    /**
     * 统计管理
     */
    public LiveData<Resource<PersonStatisticalResult>> getPersonStatistical(final RequestBody param) {
        // The statistics model is neither saved nor read back, so each screen that needs it has to
        // request it again.
        return new NetworkBoundResource<PersonStatisticalResult>() {

            @Override
            protected void saveCallResult(@NonNull PersonStatisticalResult item) {

            }

            @NonNull
            @Override
            protected Observable<PersonStatisticalResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<PersonStatisticalResult>> createCall() {
                return mApiService.getPersonStatistical(param);
            }
        }.asLiveData();
    }


    /**
     * 获取客户该车辆购买课程是否存在非终态订单
     */
    public LiveData<Resource<CheckCustomerPayOrderResult>> getCheckCustomerPayOrder(final RequestBody param) {
        // This class does not chain the order check, purchase, trade number and pay calls.
        // Whatever order they need is up to the caller.
        return new NetworkBoundResource<CheckCustomerPayOrderResult>() {

            @Override
            protected void saveCallResult(@NonNull CheckCustomerPayOrderResult item) {

            }

            @NonNull
            @Override
            protected Observable<CheckCustomerPayOrderResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<CheckCustomerPayOrderResult>> createCall() {
                return mApiService.getCheckCustomerPayOrder(param);
            }
        }.asLiveData();
    }


    /**
     * 查询车辆是否购买课程以及是否有有效的课程
     */
    public LiveData<Resource<TrainIsValidResult>> getQueryTrainIsAvlid(final RequestBody param) {
        // Returns a TrainIsValidResult built from the forwarded request body; no other input is
        // added.
        return new NetworkBoundResource<TrainIsValidResult>() {

            @Override
            protected void saveCallResult(@NonNull TrainIsValidResult item) {

            }

            @NonNull
            @Override
            protected Observable<TrainIsValidResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<TrainIsValidResult>> createCall() {
                return mApiService.getQueryTrainIsAvlid(param);
            }
        }.asLiveData();
    }


    /**
     * 证件认证
     */
    public LiveData<Resource<String>> getUpdateCheckIdCard(final RequestBody param) {
        // The response is typed as String, so callers can't read structured fields from this
        // reply.
        return new NetworkBoundResource<String>() {

            @Override
            protected void saveCallResult(@NonNull String item) {

            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.getUpdateCheckIdCard(param);
            }
        }.asLiveData();
    }


    /**
     * 获取学习的详情
     */
    public LiveData<Resource<StudyListResult.Study>> getStudyDetails(final RequestBody param) {
        // The detail reuses StudyListResult.Study, the item type nested in the list result, so a
        // detail and a list entry share one model.
        return new NetworkBoundResource<StudyListResult.Study>() {

            @Override
            protected void saveCallResult(@NonNull StudyListResult.Study item) {

            }

            @NonNull
            @Override
            protected Observable<StudyListResult.Study> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<StudyListResult.Study>> createCall() {
                return mApiService.getStudyDetails(param);
            }
        }.asLiveData();
    }

    /**
     * 支付宝支付
     */
    public LiveData<Resource<AliPayResult>> getAliPay(final RequestBody param) {
        // This only requests an AliPayResult from the server through getAliPay. The caller handles
        // whatever is done with that result.
        return new NetworkBoundResource<AliPayResult>() {

            @Override
            protected void saveCallResult(@NonNull AliPayResult item) {

            }

            @NonNull
            @Override
            protected Observable<AliPayResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<AliPayResult>> createCall() {
                return mApiService.getAliPay(param);
            }
        }.asLiveData();
    }


    /**
     * 微信支付
     */
    public LiveData<Resource<WeiPayResult>> getWeiPay(final RequestBody param) {
        // Like getAliPay, but it calls getWeiPay and returns a WeiPayResult.
        return new NetworkBoundResource<WeiPayResult>() {

            @Override
            protected void saveCallResult(@NonNull WeiPayResult item) {

            }

            @NonNull
            @Override
            protected Observable<WeiPayResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<WeiPayResult>> createCall() {
                return mApiService.getWeiPay(param);
            }
        }.asLiveData();
    }


    /**
     * 购买课程
     */
    public LiveData<Resource<BuyTrainCourseResult>> getBuyTrainCourse(final RequestBody param) {
        // Calling this twice builds two separate resources, each with its own getBuyTrainCourse
        // call.
        return new NetworkBoundResource<BuyTrainCourseResult>() {

            @Override
            protected void saveCallResult(@NonNull BuyTrainCourseResult item) {

            }

            @NonNull
            @Override
            protected Observable<BuyTrainCourseResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<BuyTrainCourseResult>> createCall() {
                return mApiService.getBuyTrainCourse(param);
            }
        }.asLiveData();
    }

    /**
     * 再次获取交易号
     */
    public LiveData<Resource<OrderPayResult>> getOrderPayId(final RequestBody param) {
        // Only getOrderPayId is called here. Nothing from getBuyTrainCourse is reused, so the
        // caller must pass the needed data in param.
        return new NetworkBoundResource<OrderPayResult>() {

            @Override
            protected void saveCallResult(@NonNull OrderPayResult item) {

            }

            @NonNull
            @Override
            protected Observable<OrderPayResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<OrderPayResult>> createCall() {
                return mApiService.getOrderPayId(param);
            }
        }.asLiveData();
    }

    /**
     * 获取抓拍记录
     */
    public LiveData<Resource<SnapPhotoListResult>> getSnapPhotoList(final RequestBody param) {
        // Returns snapshot records as a SnapPhotoListResult. Nothing is cached, so records added
        // by getInsertSnapPhoto appear only on a new call.
        return new NetworkBoundResource<SnapPhotoListResult>() {

            @Override
            protected void saveCallResult(@NonNull SnapPhotoListResult item) {

            }

            @NonNull
            @Override
            protected Observable<SnapPhotoListResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<SnapPhotoListResult>> createCall() {
                return mApiService.getSnapPhotoList(param);
            }
        }.asLiveData();
    }


}
