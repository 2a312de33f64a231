/*
 * Gives each subclass an ApiService that is created once per ViewModel instance from the
 * application's shared Retrofit.
 */
package com.weltedex.dyap.ui.page.mine.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.dyap.ui.page.mine.api.ApiService;

public class BaseViewModel extends ViewModel {
    protected ApiService mApiService;

    public BaseViewModel() {
        // Requires the application context to be an ApplicationDelegate; otherwise this cast
        // throws ClassCastException.
        mApiService = ((ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext())
                .getAppComponent().getRetrofit().create(ApiService.class);
    }

}
