/*
 * Declares the Retrofit calls for the home and mine screens. Each method POSTs the given
 * RequestBody to one server path and emits the reply, typed as ApiResponse of the named result, as
 * an RxJava Observable. The paths come from ApiParams, except for the personal statistics and game
 * share calls, which spell theirs out. BaseViewModel creates the implementation from the app's
 * Retrofit instance, and the view models wrap each call in a NetworkBoundResource.
 */
package com.weltedex.dyap.ui.page.home.api;

import com.weltedex.dyap.data.result.DangerNumResult;
import com.weltedex.dyap.ui.page.home.result.AdBean;
import com.weltedex.dyap.ui.page.home.result.ContactsBean;
import com.weltedex.dyap.ui.page.home.result.MessageResult;
import com.weltedex.studycomponent.data.result.GameShareResult;
import com.weltedex.studycomponent.data.result.PersonStatisticalResult;
import com.network.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * With Retrofit's RxJava adapter, a request is sent when the returned Observable is subscribed to,
 * not when the method is called.
 */
public interface ApiService {

    /**
     * 获取广告URL
     *
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_AD)
    Observable<ApiResponse<AdBean>> queryAdListForMobile(@Body RequestBody requestBody);

    /**
     * 更新pushId
     *
     * @param requestBody
     * @return
     */
    @POST(ApiParams.PUSHID)
    Observable<ApiResponse<String>> updateCostomerPushId(@Body RequestBody requestBody);

    /**
     * 获取安全隐患数量
     *
     * @param requestBody
     * @return
     */
    @POST(ApiParams.NUM)
    Observable<ApiResponse<DangerNumResult>> queryDangerNum(@Body RequestBody requestBody);


    /**
     * 获取消息中心列表
     *
     * @param requestBody
     * @return
     */
    @POST(ApiParams.QUERY_MESSAGE)
    Observable<ApiResponse<MessageResult>> getMessage(@Body RequestBody requestBody);

    /**
     * 获取个人统计
     *
     * @param requestBody
     * @return
     */
    @POST("aggregation-service/queryCustomerTrainStat")
    Observable<ApiResponse<PersonStatisticalResult>> getPersonStatistical(@Body RequestBody requestBody);

    /**
     * 调用游戏接口分享的接口
     *
     * @param requestBody
     * @return
     */
    @POST("customer-service/gameShare")
    Observable<ApiResponse<GameShareResult>> gameShare(@Body RequestBody requestBody);

    /**
     * 获取联系人
     * @param requestBody
     * @return
     */
    @POST(ApiParams.CONTACTS)
    Observable<ApiResponse<ContactsBean>> getContacts(@Body RequestBody requestBody);

}
