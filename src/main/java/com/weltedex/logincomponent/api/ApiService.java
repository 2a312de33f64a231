/*
 * Declares the Retrofit calls of the login flow. Each method POSTs a caller-built RequestBody to
 * one ApiParams path and returns an RxJava Observable carrying an ApiResponse wrapper around a
 * typed result. The body is passed through unchanged, so its field names depend on whoever builds
 * it.
 */
package com.weltedex.logincomponent.api;

import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.logincomponent.data.bean.result.CheckVerifyResult;
import com.weltedex.logincomponent.data.bean.result.RegisterResult;
import com.weltedex.logincomponent.data.bean.result.VerifyResult;
import com.network.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * service_type=customer-service/loginForAPP
     */
    @POST(ApiParams.QUERY_LOGIN)
    Observable<ApiResponse<LoginBean>> login(@Body RequestBody body);

    @POST(ApiParams.QUERY_INIT)
    Observable<ApiResponse<SplashBean>> init(@Body RequestBody body);


    /**
     * Requests a verification code; the VerifyResult carries the phone and an expiry value.
     */
    @POST(ApiParams.QUERY_AUTHCODE)
    Observable<ApiResponse<VerifyResult>> getVerify(@Body RequestBody body);

    @POST(ApiParams.QUERY_CHECK_AUTHCODE)
    Observable<ApiResponse<CheckVerifyResult>> checkVerify(@Body RequestBody body);

    /**
     * The reset result is typed as a plain String rather than a bean, so no structured fields come
     * back from this call.
     */
    @POST(ApiParams.QUERY_UPDATERESETPASSWORD)
    Observable<ApiResponse<String>> resetPassword(@Body RequestBody body);

    /**
     * Registration returns name, token and accid in RegisterResult.
     */
    @POST(ApiParams.QUERY_REGISTER)
    Observable<ApiResponse<RegisterResult>> register(@Body RequestBody body);


}
