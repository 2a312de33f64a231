/*
 * Base for view models that call the exam server, giving subclasses an ApiService built in the
 * constructor.
 */
package com.weltedex.examcomponent.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.examcomponent.api.ApiService;

public class BaseViewModel extends ViewModel {
    protected ApiService mApiService;

    public BaseViewModel() {
        // Casts the global application context to ApplicationDelegate, then creates the service
        // proxy from that application's Retrofit instance.
        mApiService = ((ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext()).getAppComponent().getRetrofit().create(ApiService.class);
    }
}
