/*
 * Wraps the Retrofit built in BaseApplication so that other modules can reach it through
 * getAppComponent().
 */
package com.weltedex.baselibrary.delegate;

import retrofit2.Retrofit;

/**
 * 全局共享的组件：网络请求的Retrofit
 */
public class AppComponent {
    private final Retrofit retrofit;

    public AppComponent(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
