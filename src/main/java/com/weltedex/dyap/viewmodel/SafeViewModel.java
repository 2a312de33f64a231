/*
 * Gives screens LiveData handles for danger upload, dispose and safe list requests, each method
 * forwarding one prebuilt RequestBody to the matching ApiService call through a
 * NetworkBoundResource (updateFile goes to uploadFile). Every method builds a new resource per
 * call, stores nothing locally and delivers the server result as a Resource of the method's result
 * type. Several methods share result types, so observers of different calls may receive the same
 * class.
 */
package com.weltedex.dyap.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.weltedex.dyap.data.result.DangerListUploadResult;
import com.weltedex.dyap.data.result.DangerUploadQueryResult;
import com.weltedex.dyap.data.result.DangerUploadResult;
import com.weltedex.dyap.data.result.SafeApplyResult;
import com.weltedex.dyap.data.result.SafeExpandListResult;
import com.weltedex.dyap.data.result.SafeListResult;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.network.ApiResponse;
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class SafeViewModel extends BaseViewModel {

    /**
     * The param is held by the anonymous resource and used when createCall runs, so the caller
     * must not reuse or change it before then.
     */
    public LiveData<Resource<DangerUploadResult>> getDangerUpload(RequestBody param) {
        return new NetworkBoundResource<DangerUploadResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DangerUploadResult>> createCall() {
                return mApiService.getDangerUpload(param);
            }

            @NonNull
            @Override
            protected Observable<DangerUploadResult> loadFromDb() {
                // Returns null because there is no local store; saveCallResult is empty, so
                // nothing from the response is written anywhere, and each method below repeats
                // this.
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DangerUploadResult result) {

            }
        }.asLiveData();
    }

    /**
     * Same DangerUploadResult type as getDangerUpload but sent to getDangerUploadUpdate, so the
     * returned data alone does not tell which call produced it.
     */
    public LiveData<Resource<DangerUploadResult>> getDangerUploadUpdate(RequestBody param) {
        return new NetworkBoundResource<DangerUploadResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DangerUploadResult>> createCall() {
                return mApiService.getDangerUploadUpdate(param);
            }

            @NonNull
            @Override
            protected Observable<DangerUploadResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DangerUploadResult result) {

            }
        }.asLiveData();
    }

    /**
     * Forwards to getDangerUploadQuery and delivers a DangerUploadQueryResult, the only method
     * here using that type.
     */
    public LiveData<Resource<DangerUploadQueryResult>> getDangerUploadQuery(RequestBody param) {
        return new NetworkBoundResource<DangerUploadQueryResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DangerUploadQueryResult>> createCall() {
                return mApiService.getDangerUploadQuery(param);
            }

            @NonNull
            @Override
            protected Observable<DangerUploadQueryResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DangerUploadQueryResult result) {

            }
        }.asLiveData();
    }

    /**
     * List form of the danger upload request; shares DangerListUploadResult with
     * getDangerDisposeList.
     */
    public LiveData<Resource<DangerListUploadResult>> getDangerUploadList(RequestBody param) {
        return new NetworkBoundResource<DangerListUploadResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DangerListUploadResult>> createCall() {
                return mApiService.getDangerUploadList(param);
            }

            @NonNull
            @Override
            protected Observable<DangerListUploadResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DangerListUploadResult result) {

            }
        }.asLiveData();
    }

    /**
     * Dispose request whose result reuses DangerUploadResult, making three methods here that
     * deliver that type.
     */
    public LiveData<Resource<DangerUploadResult>> getDangerDispose(RequestBody param) {
        return new NetworkBoundResource<DangerUploadResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DangerUploadResult>> createCall() {
                return mApiService.getDangerDispose(param);
            }

            @NonNull
            @Override
            protected Observable<DangerUploadResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DangerUploadResult result) {

            }
        }.asLiveData();
    }

    /**
     * Dispose list counterpart of getDangerUploadList, delivering the same DangerListUploadResult
     * type.
     */
    public LiveData<Resource<DangerListUploadResult>> getDangerDisposeList(RequestBody param) {
        return new NetworkBoundResource<DangerListUploadResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DangerListUploadResult>> createCall() {
                return mApiService.getDangerDisposeList(param);
            }

            @NonNull
            @Override
            protected Observable<DangerListUploadResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DangerListUploadResult result) {

            }
        }.asLiveData();
    }

    /**
     * Forwards to getSafeList; getSafeExpandList below uses a separate SafeExpandListResult type.
     */
    public LiveData<Resource<SafeListResult>> getSafeList(RequestBody param) {
        return new NetworkBoundResource<SafeListResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<SafeListResult>> createCall() {
                return mApiService.getSafeList(param);
            }

            @NonNull
            @Override
            protected Observable<SafeListResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull SafeListResult result) {

            }
        }.asLiveData();
    }

    /**
     * Separate call from getSafeList, so the two lists are fetched and observed independently.
     */
    public LiveData<Resource<SafeExpandListResult>> getSafeExpandList(RequestBody param) {
        return new NetworkBoundResource<SafeExpandListResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<SafeExpandListResult>> createCall() {
                return mApiService.getSafeExpandList(param);
            }

            @NonNull
            @Override
            protected Observable<SafeExpandListResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull SafeExpandListResult result) {

            }
        }.asLiveData();
    }

    public LiveData<Resource<SafeApplyResult>> getSafeApply(RequestBody param) {
        return new NetworkBoundResource<SafeApplyResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<SafeApplyResult>> createCall() {
                return mApiService.getSafeApply(param);
            }

            @NonNull
            @Override
            protected Observable<SafeApplyResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull SafeApplyResult result) {

            }
        }.asLiveData();
    }

    /**
     * Single-body overload reaching the service's one-argument uploadFile, unlike MainViewModel's
     * multipart updateFile; everything the upload needs has to be in requestBody, since no other
     * argument is sent.
     */
    public LiveData<Resource<UploadFileResult>> updateFile(@Body RequestBody requestBody) {
        return new NetworkBoundResource<UploadFileResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<UploadFileResult>> createCall() {
                return mApiService.uploadFile(requestBody);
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

}
