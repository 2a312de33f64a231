/*
 * An Application whose onCreate passes itself to ApplicationDispatcher, which initializes its
 * sub-delegates and then the application itself. Instances created as sub-delegates never receive
 * onCreate; attach() links them to the running application's context instead.
 */
package com.weltedex.baselibrary.delegate;

import android.app.Application;
import android.content.Context;

import com.weltedex.baselibrary.base.BaseApplication;

/**
 * 模块的Application：作为App的Application时启动全部模块，作为模块时只初始化自己
 */
public abstract class ApplicationDelegate extends Application implements IApplicationDelegate {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationDispatcher.get().dispatch(this);
    }

    /**
     * 作为模块创建时，使用App的Context
     */
    void attach(Context base) {
        attachBaseContext(base);
    }

    public AppComponent getAppComponent() {
        return BaseApplication.getAppComponent();
    }

    public String getBaseUrl() {
        return BaseApplication.BASE_URL;
    }
}
