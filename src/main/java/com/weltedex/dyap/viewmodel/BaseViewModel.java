/*
 * Base view model that builds its own ApiService from the application component's Retrofit when
 * constructed, for subclasses to call.
 */
package com.weltedex.dyap.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.dyap.api.ApiService;

public class BaseViewModel extends ViewModel {

    protected ApiService mApiService;

    public BaseViewModel() {
        // Throws ClassCastException if the application context is not an ApplicationDelegate.
        mApiService = ((ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext())
                .getAppComponent().getRetrofit().create(ApiService.class);
    }

}
