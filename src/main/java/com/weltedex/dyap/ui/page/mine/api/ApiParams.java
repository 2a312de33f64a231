/*
 * Holds relative endpoint paths for the Retrofit interface in this package, plus a helper that
 * builds request bodies.
 */
package com.weltedex.dyap.ui.page.mine.api;

import com.weltedex.baselibrary.utils.UrlUtils;

import okhttp3.RequestBody;

public class ApiParams {
    //用户查询驾驶人关联车辆
    public static final String QUERY_DRIVER_VEHICLE = "customer-service/queryDriverVehicleRelationList";
    //用户车主查询关联车辆
    public static final String QUERY_OWNER_VEHICLE = "customer-service/queryOwnerVehicleRelationList";
    //用户订单列表
    public static final String QUERY_ORDER_LIST = "customer-service/queryOrderList";

    /**
     * Wraps params as a JSON request body under cmd.
     */
    public static RequestBody getRequestParams(String cmd, Object params) {
        // Delegates entirely to UrlUtils, which decides the body's exact layout.
        return UrlUtils.getJsonParam(cmd, params);
    }

}
