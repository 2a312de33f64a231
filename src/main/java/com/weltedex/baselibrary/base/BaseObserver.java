/*
 * LiveData observer for Resource values. On LOADING it shows a ProgressDialog, and on every other
 * status it closes the dialog and routes the resource: SUCCESS data goes to uiSuccessful, ERROR to
 * uiError and anything else to uiFailure. Each of these three cases is followed by uiComplete, and
 * cancelling the dialog calls uiCancel.
 */
package com.weltedex.baselibrary.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.network.Resource;
import com.weltedex.baselibrary.utils.ToastUtils;

/**
 * 网络请求的观察者：按状态显示或关闭加载框，并分发到 ui* 回调
 */
public abstract class BaseObserver<T> implements Observer<Resource<T>> {

    private final Context context;
    private final boolean showLoading;
    private final boolean cancelable;
    private ProgressDialog dialog;

    public BaseObserver(Context context) {
        this(context, true);
    }

    /**
     * @param showLoading 是否显示加载框
     */
    public BaseObserver(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }

    /**
     * @param cancelable 加载框能否被取消
     */
    public BaseObserver(Context context, boolean showLoading, boolean cancelable) {
        this.context = context;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
    }

    @Override
    public void onChanged(@Nullable Resource<T> resource) {
        // A null value is ignored and leaves any open dialog as it is.
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case LOADING:
                showDialog();
                break;
            case SUCCESS:
                dismissDialog();
                uiSuccessful(resource.data);
                uiComplete(resource);
                break;
            case ERROR:
                dismissDialog();
                uiError(resource);
                uiComplete(resource);
                break;
            // Any status not named above ends here and is treated as a failure.
            default:
                dismissDialog();
                uiFailure(resource);
                uiComplete(resource);
                break;
        }
    }

    private void showDialog() {
        // A dialog needs a live Activity window, so it is skipped when loading is disabled, when
        // the context is not an Activity, or when that activity is finishing.
        if (!showLoading || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        // Outside taps never close the dialog, and the back key closes it only when cancelable is
        // true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(this::uiCancel);
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when no dialog was showing, so the next LOADING always builds
        // a fresh dialog.
        dialog = null;
    }

    public abstract void uiSuccessful(T data);

    /**
     * 服务器返回错误
     */
    public void uiError(Resource<T> resource) {
        // By default the server message is shown as a short toast.
        ToastUtils.showShort(resource.message);
    }

    /**
     * 请求失败（网络等）
     */
    public void uiFailure(Resource<T> resource) {
        ToastUtils.showShort(resource.message);
    }

    /**
     * 请求结束，无论成功与否
     */
    public void uiComplete(Resource<T> resource) {
    }

    /**
     * 用户取消了加载框
     */
    public void uiCancel(DialogInterface dialog) {
    }
}
