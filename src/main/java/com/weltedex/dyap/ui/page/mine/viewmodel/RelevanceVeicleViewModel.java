/*
 * Exposes three network queries as LiveData of Resource. Each is built from an anonymous
 * NetworkBoundResource whose createCall issues the matching ApiService request with the caller's
 * body. The local storage hooks return nothing and save nothing, so results come only from the
 * network. Each call builds a new NetworkBoundResource and returns its own LiveData, so observers
 * must subscribe to the object returned.
 */
package com.weltedex.dyap.ui.page.mine.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.weltedex.dyap.ui.page.mine.result.DriverVehicleBean;
import com.weltedex.dyap.ui.page.mine.result.PurchaseHistoryResult;
import com.network.ApiResponse;
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RelevanceVeicleViewModel extends BaseViewModel {

    /**
     * The anonymous class captures param, so createCall sends exactly the body the caller passed
     * in.
     */
    public LiveData<Resource<DriverVehicleBean>> queryDriverVehicleRelationList(RequestBody param) {
        return new NetworkBoundResource<DriverVehicleBean>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DriverVehicleBean>> createCall() {
                return mApiService.getDriverVehicle(param);
            }

            @NonNull
            @Override
            protected Observable<DriverVehicleBean> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DriverVehicleBean item) {

            }
        }.asLiveData();
    }

    /**
     * Same flow as the driver query, sent to the owner endpoint, with the same result type.
     */
    public LiveData<Resource<DriverVehicleBean>> queryOwnerVehicleRelationList(RequestBody param) {
        return new NetworkBoundResource<DriverVehicleBean>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<DriverVehicleBean>> createCall() {
                return mApiService.queryOwnerVehicleRelationList(param);
            }

            @NonNull
            @Override
            protected Observable<DriverVehicleBean> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull DriverVehicleBean item) {

            }
        }.asLiveData();
    }

    /**
     * Same flow, yielding the purchase entries that PurchaseHistoryAdapter renders.
     */
    public LiveData<Resource<PurchaseHistoryResult>> queryOrderList(RequestBody param) {
        return new NetworkBoundResource<PurchaseHistoryResult>() {
            @NonNull
            @Override
            protected Observable<ApiResponse<PurchaseHistoryResult>> createCall() {
                return mApiService.queryOrderList(param);
            }

            @NonNull
            @Override
            protected Observable<PurchaseHistoryResult> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull PurchaseHistoryResult item) {

            }
        }.asLiveData();
    }
}
