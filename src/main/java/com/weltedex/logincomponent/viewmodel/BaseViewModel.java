/*
 * Gives each subclass an ApiService instance that is created from the app component's Retrofit
 * object when the view model is constructed.
 */
package com.weltedex.logincomponent.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.weltedex.baselibrary.delegate.ApplicationDelegate;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.logincomponent.api.ApiService;

public class BaseViewModel extends ViewModel {

    protected ApiService mApiService = ((ApplicationDelegate) ApplicationDispatcher.get().getApplicationContext())
            .getAppComponent()
            .getRetrofit()
            .create(ApiService.class);

}
