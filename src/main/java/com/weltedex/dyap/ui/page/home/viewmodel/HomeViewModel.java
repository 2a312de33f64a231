/*
 * Exposes the home screen's server calls as LiveData of Resource. Each method builds a new
 * NetworkBoundResource around one ApiService call, where createCall sends the caller's
 * RequestBody, saveCallResult keeps nothing and loadFromDb returns null. Nothing is read from or
 * written to local storage here. The caller observes the LiveData returned by asLiveData to get
 * the result.
 */
package com.weltedex.dyap.ui.page.home.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.weltedex.dyap.data.result.DangerNumResult;
import com.weltedex.dyap.ui.page.home.result.AdBean;
import com.weltedex.dyap.ui.page.home.result.MessageResult;
import com.weltedex.studycomponent.data.result.GameShareResult;
import com.weltedex.studycomponent.data.result.PersonStatisticalResult;
import com.network.ApiResponse;
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class HomeViewModel extends BaseViewModel {


    /**
     * The body is captured by the anonymous class, which is why the parameter is final; a body
     * from ApiParams.getRequestParams fits here.
     */
    public LiveData<Resource<MessageResult>> getMessage(final RequestBody param) {
        NetworkBoundResource<MessageResult> messageResults = new NetworkBoundResource<MessageResult>() {
            @Override
            protected void saveCallResult(@NonNull MessageResult item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<MessageResult>> createCall() {
                return mApiService.getMessage(param);
            }

            @NonNull
            @Override
            protected Observable<MessageResult> loadFromDb() {
                // Messages have no local copy, so there is nothing to load.
                return null;
            }
        };

        // Each call creates a new resource, so two calls give two separate LiveData objects.
        return messageResults.asLiveData();
    }
    /**
     *  获取广告大图
     *
     */
    public LiveData<Resource<AdBean>> queryAdListForMobile(final RequestBody param) {
        // The variable is named resource in every method from here on. It is only a local name.
        NetworkBoundResource<AdBean> resource = new NetworkBoundResource<AdBean>() {
            @Override
            protected void saveCallResult(@NonNull AdBean item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<AdBean>> createCall() {
                // Posts to ApiParams.QUERY_AD; the AdBean in the reply carries the ad list.
                return mApiService.queryAdListForMobile(param);
            }

            @NonNull
            @Override
            protected Observable<AdBean> loadFromDb() {
                return null;
            }
        };

        return resource.asLiveData();
    }

    /**
     * Same pattern for the personal statistics call, whose path is written in ApiService rather
     * than in ApiParams.
     */
    public LiveData<Resource<PersonStatisticalResult>> getPersonStatistical(final RequestBody param) {
        NetworkBoundResource<PersonStatisticalResult> resource = new NetworkBoundResource<PersonStatisticalResult>() {
            @Override
            protected void saveCallResult(@NonNull final PersonStatisticalResult item) {
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<PersonStatisticalResult>> createCall() {
                return mApiService.getPersonStatistical(param);
            }

            @NonNull
            @Override
            protected Observable<PersonStatisticalResult> loadFromDb() {
                return null;
            }
        };
        return resource.asLiveData();
    }

    /**
     * Same pattern for game sharing; param is sent as it is as the POST body.
     */
    public LiveData<Resource<GameShareResult>> gameShare(final RequestBody param) {
        NetworkBoundResource<GameShareResult> resource = new NetworkBoundResource<GameShareResult>() {
            @Override
            protected void saveCallResult(@NonNull final GameShareResult item) {
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<GameShareResult>> createCall() {
                return mApiService.gameShare(param);
            }

            @NonNull
            @Override
            protected Observable<GameShareResult> loadFromDb() {
                return null;
            }
        };
        return resource.asLiveData();
    }

    /**
     * Same pattern; the reply data is typed as DangerNumResult.
     */
    public LiveData<Resource<DangerNumResult>> queryDangerNum(final RequestBody param) {
        NetworkBoundResource<DangerNumResult> resource = new NetworkBoundResource<DangerNumResult>() {
            @Override
            protected void saveCallResult(@NonNull final DangerNumResult item) {
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<DangerNumResult>> createCall() {
                return mApiService.queryDangerNum(param);
            }

            @NonNull
            @Override
            protected Observable<DangerNumResult> loadFromDb() {
                return null;
            }
        };
        return resource.asLiveData();
    }

    /**
     * The reply data is typed as a plain String here, so Resource<String> carries it unchanged.
     */
    public LiveData<Resource<String>> updateCostomerPushId(final RequestBody param) {
        NetworkBoundResource<String> resource = new NetworkBoundResource<String>() {
            @Override
            protected void saveCallResult(@NonNull final String item) {
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<String>> createCall() {
                return mApiService.updateCostomerPushId(param);
            }

            @NonNull
            @Override
            protected Observable<String> loadFromDb() {
                return null;
            }
        };
        return resource.asLiveData();
    }
}
