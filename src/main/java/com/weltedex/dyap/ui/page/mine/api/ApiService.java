/*
 * Declares three Retrofit POST endpoints, each taking a prebuilt request body and emitting the
 * server reply wrapped in ApiResponse. The paths are ApiParams constants, resolved against the
 * Retrofit base URL.
 */
package com.weltedex.dyap.ui.page.mine.api;

import static com.weltedex.dyap.ui.page.mine.api.ApiParams.QUERY_DRIVER_VEHICLE;
import static com.weltedex.dyap.ui.page.mine.api.ApiParams.QUERY_ORDER_LIST;
import static com.weltedex.dyap.ui.page.mine.api.ApiParams.QUERY_OWNER_VEHICLE;

import com.weltedex.dyap.ui.page.mine.result.DriverVehicleBean;
import com.weltedex.dyap.ui.page.mine.result.PurchaseHistoryResult;
import com.network.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    //用户查询驾驶人关联车辆
    @POST(QUERY_DRIVER_VEHICLE)
    Observable<ApiResponse<DriverVehicleBean>> getDriverVehicle(@Body RequestBody requestBody);

    //用户查询车主关联车辆
    @POST(QUERY_OWNER_VEHICLE)
    Observable<ApiResponse<DriverVehicleBean>> queryOwnerVehicleRelationList(@Body RequestBody requestBody);

    //用户订单列表
    @POST(QUERY_ORDER_LIST)
    Observable<ApiResponse<PurchaseHistoryResult>> queryOrderList(@Body RequestBody requestBody);
}
