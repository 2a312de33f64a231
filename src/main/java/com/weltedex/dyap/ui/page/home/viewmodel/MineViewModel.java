/*
 * Offers the mine screen's contact lookup as LiveData of Resource, using the ApiService that
 * BaseViewModel creates.
 */
package com.weltedex.dyap.ui.page.home.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.weltedex.dyap.ui.page.home.result.ContactsBean;
import com.network.ApiResponse;
import com.network.NetworkBoundResource;
import com.network.Resource;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class MineViewModel extends BaseViewModel {
    /**
     * Like the HomeViewModel methods, each call wraps a new NetworkBoundResource whose createCall
     * posts param to ApiParams.CONTACTS, with nothing saved or loaded locally.
     */
    public LiveData<Resource<ContactsBean>> getContacts(final RequestBody param) {
        NetworkBoundResource<ContactsBean> resource = new NetworkBoundResource<ContactsBean>() {
            @Override
            protected void saveCallResult(@NonNull final ContactsBean item) {

            }

            @NonNull
            @Override
            protected Observable<ApiResponse<ContactsBean>> createCall() {
                return mApiService.getContacts(param);
            }

            @NonNull
            @Override
            protected Observable<ContactsBean> loadFromDb() {
                // Contacts have no local copy, so there is nothing to load.
                return null;
            }
        };

        return resource.asLiveData();
    }
}
