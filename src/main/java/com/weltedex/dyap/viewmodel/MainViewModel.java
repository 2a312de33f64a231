/*
 * Exposes upload, token and verification requests, each forwarding its arguments to one ApiService
 * call. Three methods return the service's raw ResponseBody Observable for the caller to subscribe
 * to and parse. The rest wrap the call in a NetworkBoundResource and return LiveData of Resource,
 * with no local store behind it. The two updateFile overloads take different argument shapes and
 * reach different service methods.
 */
package com.weltedex.dyap.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.weltedex.dyap.data.result.GetByTokenResult;
import com.weltedex.dyap.data.result.HeaderUrlResult;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.weltedex.dyap.data.result.VerifyResult;
import com.network.ApiResponse;
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class MainViewModel extends BaseViewModel {

    /**
     * Sends the two key parts and the file through upLoadIdcard, not uploadFile; the caller gets
     * the unparsed response body.
     */
    public Observable<ResponseBody> updateFile(@Part RequestBody apiKey,
        @Part RequestBody apiSecret,
        @Part MultipartBody.Part file) {
        return mApiService.upLoadIdcard(apiKey, apiSecret, file);
    }

    /**
     * Multipart form fields go in params with the content part alongside; the response body is
     * returned unparsed.
     */
    public Observable<ResponseBody> getBizToken(@PartMap Map<String, RequestBody> params,
        @Part MultipartBody.Part content) {
        return mApiService.getBizToken(params, content);
    }

    /**
     * Same shape as getBizToken but forwards to getVerify, unlike verify below, which calls the
     * service's verify and parses a VerifyResult.
     */
    public Observable<ResponseBody> getVerify(@PartMap Map<String, RequestBody> params,
        @Part MultipartBody.Part content) {
        return mApiService.getVerify(params, content);
    }

    /**
     * LiveData form that forwards to getBuyToken and delivers a GetByTokenResult wrapped in
     * Resource.
     */
    public LiveData<Resource<GetByTokenResult>> getBuyToken(@PartMap Map<String, RequestBody> params,
        @Part MultipartBody.Part file) {
        // The call is made when NetworkBoundResource runs createCall, so params and file
        // must stay valid until then.
        return new NetworkBoundResource<GetByTokenResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<GetByTokenResult>> createCall() {
                return mApiService.getBuyToken(params, file);
            }

            @NonNull
            @Override
            protected Observable<GetByTokenResult> loadFromDb() {
                // No cached copy exists, so loadFromDb gives null and saveCallResult below keeps
                // nothing; every other NetworkBoundResource in this class follows the same
                // pattern.
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull GetByTokenResult getByTokenResult) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<VerifyResult>> verify(@PartMap Map<String, RequestBody> params,
        @Part MultipartBody.Part file) {
        return new NetworkBoundResource<VerifyResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<VerifyResult>> createCall() {
                return mApiService.verify(params, file);
            }

            @NonNull
            @Override
            protected Observable<VerifyResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull VerifyResult verifyResult) {

            }
        }.asLiveData();
    }

    /**
     * Sends a single ready-built request body; the string result is passed through as the Resource
     * data.
     */
    public LiveData<Resource<String>> uploadIdCard(@Body RequestBody params) {
        return new NetworkBoundResource<String>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.uploadIdCard(params);
            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String result) {

            }
        }.asLiveData();
    }

    /**
     * Multipart overload of updateFile reaching uploadFile, distinct from the Observable overload
     * above that reaches upLoadIdcard; which one runs depends only on the argument types.
     */
    public LiveData<Resource<UploadFileResult>> updateFile(@PartMap Map<String, RequestBody> params,
        @Part MultipartBody.Part file) {
        return new NetworkBoundResource<UploadFileResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<UploadFileResult>> createCall() {
                return mApiService.uploadFile(params, file);
            }

            @NonNull
            @Override
            protected Observable<UploadFileResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull UploadFileResult result) {

            }
        }.asLiveData();
    }

    /**
     * Each of the last three methods takes one prebuilt RequestBody and returns a fresh LiveData
     * per call, so repeating a call gives a new LiveData rather than refreshing an old one.
     */
    public LiveData<Resource<String>> getUpdateCheckIdCard(RequestBody param) {
        return new NetworkBoundResource<String>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.getUpdateCheckIdCard(param);
            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String result) {

            }
        }.asLiveData();
    }

    /**
     * Same single-body pattern as getUpdateCheckIdCard, but the payload is parsed into a
     * HeaderUrlResult.
     */
    public LiveData<Resource<HeaderUrlResult>> updateHeadUrl(RequestBody param) {
        return new NetworkBoundResource<HeaderUrlResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<HeaderUrlResult>> createCall() {
                return mApiService.updateHeadUrl(param);
            }

            @NonNull
            @Override
            protected Observable<HeaderUrlResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull HeaderUrlResult headerUrlResult) {

            }
        }.asLiveData();
    }

    /**
     * Returns the raw String payload from initTrainExam inside a Resource.
     */
    public LiveData<Resource<String>> initTrainExam(RequestBody param) {
        return new NetworkBoundResource<String>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.initTrainExam(param);
            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull String s) {

            }
        }.asLiveData();
    }
}
