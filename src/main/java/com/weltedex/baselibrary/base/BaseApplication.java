/*
 * Base module delegate run by ApplicationDispatcher. It reads the server address from resources,
 * initializes the utility, account, startup, database, logging and routing helpers, and then
 * builds one Retrofit with Gson and RxJava2 support. It publishes that Retrofit through the static
 * getAppComponent().
 */
package com.weltedex.baselibrary.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.weltedex.baselibrary.R;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.delegate.AppComponent;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.baselibrary.delegate.IApplicationDelegate;
import com.weltedex.baselibrary.utils.Utils;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * 基础模块：全局的初始化（用户、配置、工具、日志、路由、网络）
 */
public class BaseApplication implements IApplicationDelegate {

    /**
     * 服务器地址，来自资源 base_url
     */
    public static String BASE_URL;

    private static AppComponent appComponent;

    /**
     * Returns null until onCreateDelegate has run.
     */
    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreateDelegate() {
        // dispatch() stores the application before any delegate is initialized, so this is set by
        // the time it is read here.
        Application app = ApplicationDispatcher.get().getApplicationContext();
        BASE_URL = app.getString(R.string.base_url);
        Utils.init(app);
        AccountHelper.init(app);
        InitHelper.init(app);
        FlowManager.init(app);
        // This guard keeps a second initialization from planting another DebugTree, which would
        // print every log line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        ARouter.init(app);
        // Connecting may take up to 15 seconds and each read up to 30 seconds before the request
        // fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // BASE_URL must already be set above, and Retrofit rejects a base URL that does not end in
        // "/".
        appComponent = new AppComponent(new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build());
    }

    @Override
    public int getLevel() {
        // ApplicationDispatcher initializes lower levels first.
        return 1;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[0];
    }
}
