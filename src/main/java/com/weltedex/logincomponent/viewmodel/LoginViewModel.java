/*
 * Exposes login, registration, verification-code, code-check, password-reset and splash-init calls
 * as LiveData<Resource<T>>. Each method wraps an anonymous NetworkBoundResource whose createCall
 * passes the caller's prebuilt RequestBody to the matching ApiService method. The other two
 * overrides do no work: saveCallResult stores nothing and loadFromDb returns null, so the network
 * response is the only source of data.
 */
package com.weltedex.logincomponent.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.data.result.SplashBean;
import com.weltedex.logincomponent.data.bean.result.CheckVerifyResult;
import com.weltedex.logincomponent.data.bean.result.RegisterResult;
import com.weltedex.logincomponent.data.bean.result.VerifyResult;
import com.network.ApiResponse;
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LoginViewModel extends BaseViewModel {

    /**
     * 登录
     */
    public LiveData<Resource<LoginBean>> login(RequestBody param) {
        // Each call builds a new resource object, and asLiveData gives the caller the LiveData to
        // observe. The param argument is captured by the anonymous class.
        return new NetworkBoundResource<LoginBean>() {

            // The login result is not stored in this method; whatever keeps the user's session has
            // to do it elsewhere.
            @Override
            protected void saveCallResult(@NonNull LoginBean item) {

            }

            @NonNull
            @Override
            protected Observable<LoginBean> loadFromDb() {
                // There is no local source for the login result, so only createCall supplies data.
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<LoginBean>> createCall() {
                // mApiService comes from BaseViewModel. The body is usually built by
                // PackagePostData.loginForAPP.
                return mApiService.login(param);
            }
        }.asLiveData();
    }

    /**
     * 注册
     */
    public LiveData<Resource<RegisterResult>> register(RequestBody param) {
        return new NetworkBoundResource<RegisterResult>() {

            @Override
            protected void saveCallResult(@NonNull RegisterResult item) {

            }

            @NonNull
            @Override
            protected Observable<RegisterResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<RegisterResult>> createCall() {
                // The register body is sent unchanged, and the RegisterResult is not stored.
                return mApiService.register(param);
            }
        }.asLiveData();
    }

    /**
     * 获取验证码
     */
    public LiveData<Resource<VerifyResult>> verify(RequestBody param) {
        return new NetworkBoundResource<VerifyResult>() {

            @Override
            protected void saveCallResult(@NonNull VerifyResult item) {

            }

            @NonNull
            @Override
            protected Observable<VerifyResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<VerifyResult>> createCall() {
                // This goes to ApiService.getVerify; the method name here differs from the API
                // name.
                return mApiService.getVerify(param);
            }
        }.asLiveData();
    }

    /**
     * 重置密码
     */
    public LiveData<Resource<String>> resetPassword(RequestBody param) {
        // The result is typed as a plain String, so no fields are parsed out of the reset-password
        // response.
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
                return mApiService.resetPassword(param);
            }
        }.asLiveData();
    }

    /**
     * 验证码校验
     */
    public LiveData<Resource<CheckVerifyResult>> checkVerify(RequestBody param) {
        return new NetworkBoundResource<CheckVerifyResult>() {

            @Override
            protected void saveCallResult(@NonNull CheckVerifyResult item) {

            }

            @NonNull
            @Override
            protected Observable<CheckVerifyResult> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<CheckVerifyResult>> createCall() {
                // The code check is a separate call from resetPassword, which sends its own
                // authCode.
                return mApiService.checkVerify(param);
            }
        }.asLiveData();
    }

    /**
     * 获取启动页配置
     */
    public LiveData<Resource<SplashBean>> init(RequestBody param) {
        return new NetworkBoundResource<SplashBean>() {

            @Override
            protected void saveCallResult(@NonNull SplashBean item) {

            }

            @NonNull
            @Override
            protected Observable<SplashBean> loadFromDb() {
                return null;
            }

            @NonNull
            @Override
            protected Observable<ApiResponse<SplashBean>> createCall() {
                // Returns the splash configuration as a SplashBean. Nothing is kept between calls,
                // so each call depends on a fresh response.
                return mApiService.init(param);
            }
        }.asLiveData();
    }


}
