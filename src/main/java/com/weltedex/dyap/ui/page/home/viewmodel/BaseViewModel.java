/*
 * Gives each view model an ApiService, built in its constructor from the Retrofit instance held by
 * the app's component.
 */
package com.weltedex.dyap.ui.page.home.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.dyap.ui.page.home.api.ApiService;

public class BaseViewModel extends ViewModel {

    protected ApiService mApiService;

    public BaseViewModel() {
        // The cast requires the application context to be an ApplicationDelegate; any other
        // Application class fails here with a ClassCastException.
        ApplicationDelegate applicationDelegate = (ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext();
        mApiService = applicationDelegate.getAppComponent().getRetrofit().create(ApiService.class);
    }
}
