/*
 * Lets the user take a selfie through the face-detection screen, uploads it, and then submits the
 * uploaded path as the account's head image. Tapping the round photo asks for camera permission
 * and opens the capture screen for a result. onActivityResult receives the file path and rotation,
 * compresses the image and uploads it with a "dir" value of "user". A successful upload stores the
 * first returned path in selfPhoto and shows it. The submit button goes on to updateHeadUrl only
 * when selfPhoto is non-empty; updateHeadUrl updates the cached user, posts a refresh event and
 * closes the screen.
 */
package com.weltedex.dyap.ui.page.mine;

import android.Manifest;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.image.compress.ImageCompress;
import com.image.compress.OnCompressListener;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.data.result.LoginBean;
import com.weltedex.baselibrary.event.RefreshAuthStatusEvent;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.result.HeaderUrlResult;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.weltedex.dyap.viewmodel.MainViewModel;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.request.CheckIdCardRequest;
import com.jakewharton.rxbinding3.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 头像上传
 */
public class SelfTakePhotoActivity extends BaseActivity {

    /**
     * Ties the face-detection launch in initViews to its result in onActivityResult; results
     * arriving with any other request code are ignored there.
     */
    private static final int REQUEST_CODE_FACE_DETECT = 121;
    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.iv_self_photo)
    CircleImageView ivSelfPhoto;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    private MainViewModel mViewModel;
    /**
     * Server-side relative path of the last successful upload. It starts empty, so submit is
     * refused until an upload succeeds, and each later upload overwrites it.
     */
    private String selfPhoto = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_take_photo;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Both the file upload and the head-URL submit go through this view model, so it stays
        // null until this runs.
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("上传自拍照");

        // ensure turns each click into whether CAMERA is granted, asking the user first when
        // needed.
        RxPermissions rxPermissions = new RxPermissions(this);
        // throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
        // opens the capture screen once.
        RxView.clicks(ivSelfPhoto)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(rxPermissions.ensure(Manifest.permission.CAMERA))
                .subscribe(granted -> {
                    if (granted) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("take_photo_module", false);
                        ActivityUtils.openActivityForResult(mContext, FaceDetectActivity.class, REQUEST_CODE_FACE_DETECT, bundle);
                    } else {
                        // Without camera permission no photo can be taken, so a refusal closes
                        // this screen.
                        finish();
                    }
                });

        RxView.clicks(tvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    // selfPhoto is set only by a successful upload, so an empty value means
                    // nothing is on the server yet to submit.
                    if (TextUtils.isEmpty(selfPhoto)) {
                        ToastUtils.showShort("请自拍上传照片");
                        return;
                    }
                    updateHeadUrl();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the face-detection request is handled; a cancelled capture
        // leaves selfPhoto as it was.
        if (requestCode == REQUEST_CODE_FACE_DETECT && resultCode == RESULT_OK) {
            String imagePath = data.getStringExtra("KEY_FILE_PATH");
            // Rotation defaults to 0 when the capture screen sends none, and is handed to the
            // compressor as the image orientation.
            int degree = data.getIntExtra("KEY_FILE_DEGREE", 0);
            uploadSelfPhotoFile(imagePath, degree);
        }
    }

    /**
     * Compresses the file with the given rotation, then uploads the compressed copy as a multipart
     * part named "file" beside a "dir" text part. On success the first returned path becomes
     * selfPhoto and is loaded into the round image view.
     */
    private void uploadSelfPhotoFile(String path, int degree) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("uploadPhoto", "初始大小" + FileUtils.formatFileLength(file.length()));
        ImageCompress.with(this).setOrientation(degree).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File compressFile) {
                // Runs once compression finishes, so the upload only ever sends the compressed
                // file.
                Log.e("uploadPhoto", "压缩后大小" + FileUtils.formatFileLength(compressFile.length()));
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        compressFile);

                MultipartBody.Part requestFile =
                        MultipartBody.Part.createFormData("file", compressFile.getName(), requestBody);

                Map<String, RequestBody> params = new HashMap<>();
                // The directory goes as its own text part with the value "user", next to the file
                // part.
                params.put("dir", RequestBody.create(MediaType.parse("multipart/form-data"), "user"));

                // The activity is the lifecycle owner here, so the upload callback follows this
                // screen's lifecycle.
                mViewModel.updateFile(params, requestFile).observe(SelfTakePhotoActivity.this, new BaseObserver<UploadFileResult>(mContext) {
                    @Override
                    public void uiSuccessful(UploadFileResult response) {
                        List<String> list = response.path;

                        // Only the first returned path is used. A null or empty list counts as a
                        // failed upload, and an empty first entry asks the user to upload again.
                        if (list != null && list.size() > 0) {
                            selfPhoto = list.get(0);
                            if (!TextUtils.isEmpty(selfPhoto)) {
                                // The shown URL is the init config's picture prefix, a slash and
                                // the relative path: prefix p with path a.jpg gives p/a.jpg.
                                // selfPhoto keeps only the relative path for submit.
                                ImageLoadProxy.getInstance().loadImage(mContext,
                                        new ImageLoader.Builder()
                                                .imgView(ivSelfPhoto)
                                                .url(InitHelper.getInit().getPicPrefix() + "/" + selfPhoto)
                                                .build());
                            } else {
                                ToastUtils.showLong("请重新上传");
                            }

                        } else {
                            ToastUtils.showLong("上传失败");
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // On compression failure no upload is made and selfPhoto keeps its earlier value.
                e.printStackTrace();
                ToastUtils.showLong("上传失败");
            }
        }).launch();
    }

    // 提交自拍照，成功后将实名认证状态置为 "2"
    private void updateHeadUrl() {
        CheckIdCardRequest request = new CheckIdCardRequest();
        request.customerId = AccountHelper.getUserId();
        // The request carries the relative upload path, not the prefixed display URL.
        request.headUrl = selfPhoto;
        RequestBody params = ApiParams.getRequestParams("updateHeadUrl", request);
        // mContext is cast to LifecycleOwner, and the observer is tied to that owner's lifecycle.
        mViewModel.updateHeadUrl(params).observe(((LifecycleOwner) mContext), new BaseObserver<HeaderUrlResult>(mContext) {
            @Override
            public void uiSuccessful(HeaderUrlResult response) {
                // The cached user takes the head URL returned by the server rather than selfPhoto.
                // The cache is written before the event is posted, so the update is already in
                // place when the event goes out.
                LoginBean loginBean = AccountHelper.getUser();
                loginBean.setHeadUrl(response.getHeadUrl());
                loginBean.setIsRealNameAuth("2");
                AccountHelper.updateUserCache(loginBean);
                EventBus.getDefault().post(new RefreshAuthStatusEvent());
                ToastUtils.showLong("认证成功");
                finish();
            }
        });
    }

    /**
     * This screen only posts RefreshAuthStatusEvent and handles no events, so it answers false
     * here.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
