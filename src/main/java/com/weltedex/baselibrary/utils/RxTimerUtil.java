/*
 * Keeps one repeating timer for the whole process in a static Disposable. Starting a timer first
 * disposes any running one, and cancel disposes the timer and forgets it.
 */
package com.weltedex.baselibrary.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 全局唯一的定时器，回调在主线程
 */
public class RxTimerUtil {
    /**
     * Shared by interval and cancel, and null when no timer is running.
     */
    private static Disposable mDisposable;

    /**
     * 每隔 milliseconds 毫秒执行一次 next；会先停掉正在运行的定时器
     */
    public static void interval(long milliseconds, final IRxNext next) {
        cancel();
        // The first tick arrives after one full period, and tick numbers count up from 0. Ticks
        // are produced on a background scheduler and delivered on the main thread.
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    /**
     * 取消定时器
     */
    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The field is cleared even if the timer was already disposed, so a later cancel does
        // nothing.
        mDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
