package com.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the network kit's NetworkBoundResource: runs the call of {@link #createCall()} on
 * an IO thread and publishes loading, then the unwrapped result, on the main thread. The callers
 * keep nothing locally ({@link #loadFromDb()} may return null).
 */
public abstract class NetworkBoundResource<T> {

    private final MutableLiveData<Resource<T>> result = new MutableLiveData<>();

    public LiveData<Resource<T>> asLiveData() {
        result.setValue(Resource.<T>loading());
        createCall().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        if (response.detail != null) {
                            saveCallResult(response.detail);
                        }
                        result.setValue(Resource.success(response.detail));
                    } else {
                        result.setValue(Resource.error(response.message, response.detail));
                    }
                }, error -> result.setValue(Resource.<T>failure("网络连接失败，请稍后重试")));
        return result;
    }

    protected abstract void saveCallResult(@NonNull T item);

    @NonNull
    protected abstract Observable<T> loadFromDb();

    @NonNull
    protected abstract Observable<ApiResponse<T>> createCall();
}
