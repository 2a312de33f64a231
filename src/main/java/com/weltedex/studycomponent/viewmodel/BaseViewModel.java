/*
 * Base ViewModel that builds a Retrofit ApiService proxy for subclasses when constructed. It takes
 * Retrofit from the app component of the application context, which must be an
 * ApplicationDelegate.
 */
package com.weltedex.studycomponent.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.studycomponent.api.ApiService;

public class BaseViewModel extends ViewModel {
    protected ApiService mApiService;

    public BaseViewModel(){
        mApiService= ((ApplicationDelegate)ApplicationDispatcher.get().getApplicationContext())
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class);
    }
}
