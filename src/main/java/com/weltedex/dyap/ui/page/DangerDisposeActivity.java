/*
 * Lets the user record how a reported hazard was handled. loadData sets up two image grids and the
 * submit button, then query fetches the hazard and fills in its text and read-only images.
 * Handling images go through selection, compression on an I/O thread and a multipart upload. The
 * server paths that come back join mPath, which ends in a null add tile until the limit is
 * reached. dispose checks the text and images and sends the handling request for the id taken from
 * the KEY_ID extra.
 */
package com.weltedex.dyap.ui.page;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.image.compress.ImageCompress;
import com.jakewharton.rxbinding3.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.UINavigationView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.widget.GlideEngine;
import com.weltedex.dyap.Constant;
import com.weltedex.dyap.R;
import com.weltedex.dyap.api.ApiParams;
import com.weltedex.dyap.data.request.DangerDisposeRequest;
import com.weltedex.dyap.data.request.DangerUploadQueryRequest;
import com.weltedex.dyap.data.result.DangerUploadQueryResult;
import com.weltedex.dyap.data.result.DangerUploadResult;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.weltedex.dyap.ui.adapter.ImgAdapter;
import com.weltedex.dyap.viewmodel.SafeViewModel;
import com.weltedex.studycomponent.ui.page.PictureScanActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 隐患处理：显示隐患的位置、内容和图片，填写处理结果并上传处理图片后提交，成功后返回 RESULT_OK
 */
public class DangerDisposeActivity extends BaseActivity {
    /**
     * Intent extra key that holds the id of the hazard this screen handles.
     */
    public static final String KEY_ID = "KEY_ID";
    /**
     * Matches the picker request to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 101;

    private UINavigationView uinv;
    private TextView mTvPosition;
    private TextView mTvContent;
    private GridView mGvDangerPhoto;
    private EditText mEtResult;
    private GridView mGvPhoto;
    private Button mBtnCommit;

    private SafeViewModel mViewModel;
    /**
     * Taken from the KEY_ID extra. It is null if the caller supplied none, and is sent as is in
     * both the query and the handling request.
     */
    private String mHiddenDangerId;
    /**
     * 隐患图片（完整地址，只读）
     */
    private List<String> mDangerPath = new ArrayList<>();
    private ImgAdapter mDangerImgAdapter;
    /**
     * 处理图片，末尾的 null 是"添加图片"
     */
    private List<String> mPath = new ArrayList<>();
    private ImgAdapter mImgAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_danger_dispose;
    }

    @Override
    public void initViews() {
        uinv = findViewById(R.id.uinv);
        mTvPosition = findViewById(R.id.tv_position);
        mTvContent = findViewById(R.id.tv_content);
        mGvDangerPhoto = findViewById(R.id.gv_danger_photo);
        mEtResult = findViewById(R.id.et_result);
        mGvPhoto = findViewById(R.id.gv_photo);
        mBtnCommit = findViewById(R.id.btn_commit);
        uinv.setNavigationTitle("隐患处理");
        mHiddenDangerId = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Scoped to this Activity, so the same ViewModel survives configuration changes.
        mViewModel = ViewModelProviders.of(this).get(SafeViewModel.class);

        // Built on the still-empty list that query fills in later.
        mDangerImgAdapter = new ImgAdapter(mContext, mDangerPath, false);
        mGvDangerPhoto.setAdapter(mDangerImgAdapter);

        // Adds the trailing null tile before the adapter is built, so an empty grid still offers
        // adding images.
        mPath.add(null);
        mImgAdapter = new ImgAdapter(mContext, mPath);
        mGvPhoto.setAdapter(mImgAdapter);
        mGvPhoto.setOnItemClickListener((parent, view, position, id) -> {
            // A null tile means add; any other tile is an uploaded path to preview.
            if (mPath.get(position) == null) {
                takePhoto();
            } else {
                Intent intent = new Intent(mContext, PictureScanActivity.class);
                // Passes the whole list, including the trailing null, together with the tapped
                // index. The cast holds because mPath is always an ArrayList.
                intent.putStringArrayListExtra("data", (ArrayList<String>) mPath);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // throttleFirst ignores further taps for 500 ms after one goes through, so a double tap
        // sends only one request.
        RxView.clicks(mBtnCommit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> dispose());
        query();
    }

    /**
     * 查询隐患详情
     */
    private void query() {
        DangerUploadQueryRequest request = new DangerUploadQueryRequest();
        request.hiddenDangerId = mHiddenDangerId;
        RequestBody requestBody = ApiParams.getRequestParams("queryReportedRecordInfo", request);
        mViewModel.getDangerUploadQuery(requestBody).observe(this, new BaseObserver<DangerUploadQueryResult>(this) {
            @Override
            public void uiSuccessful(DangerUploadQueryResult result) {
                if (result == null) {
                    return;
                }
                mTvPosition.setText("隐患位置：" + result.reportedLocation);
                mTvContent.setText("隐患内容：" + result.hiddenDangerContent);
                if (result.hiddenDangerPic != null) {
                    for (String path : result.hiddenDangerPic) {
                        // Each returned path is prefixed with the configured picture prefix before
                        // it is shown.
                        mDangerPath.add(InitHelper.getInit().getPicPrefix() + path);
                    }
                }
                // query runs once per load, so the list is not cleared first; a second call would
                // append the images again.
                mDangerImgAdapter.notifyDataSetChanged();
            }
        });
    }

    private void takePhoto() {
        // Both storage and camera access must be granted; otherwise the picker does not open.
        new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // The limit is the maximum minus the images already uploaded. With two paths
                    // plus the null tile, size is 3, so MAX_SELECT_NUM - 2 more can be chosen.
                    if (permission.granted) {
                        //最多10张，去掉末尾的"添加图片"
                        Matisse.from(this)
                                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                                .countable(true)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, "com.weltedex.dyap.fileprovider"))
                                .maxSelectable(Constant.MAX_SELECT_NUM - (mPath.size() - 1))
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.ui_offset_120))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and is ignored. Compression runs on
        // an I/O thread, the upload starts back on the main thread, and any error shows the
        // upload-failed toast.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            //压缩后上传
            Flowable.just(Matisse.obtainPathResult(data)).observeOn(Schedulers.io())
                    .map(paths -> ImageCompress.with(mContext).load(paths).get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::upLoadPic, throwable -> ToastUtils.showLong("上传失败"));
        }
    }

    private void upLoadPic(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Sent as a plain form field alongside the files.
        builder.addFormDataPart("dir", "hiddendanger");
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // Every file is added as a part under the same field name "file", each with its own
            // file name.
            builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        mViewModel.updateFile(builder.build()).observe(this, new BaseObserver<UploadFileResult>(mContext) {
            @Override
            public void uiSuccessful(UploadFileResult uploadFileResult) {
                List<String> path = uploadFileResult.path;
                // Only the first returned path is checked before all of them are accepted.
                if (path == null || path.isEmpty() || TextUtils.isEmpty(path.get(0))) {
                    ToastUtils.showLong("上传失败");
                    return;
                }
                //新图片放在"添加图片"之前，满10张时不再显示"添加图片"
                mPath.remove(null);
                // Example: [a, null] with returned [b, c] becomes [a, b, c], and then [a, b, c,
                // null] while still under the limit.
                mPath.addAll(path);
                if (mPath.size() < Constant.MAX_SELECT_NUM) {
                    mPath.add(null);
                }
                mImgAdapter.notifyDataSetChanged();
            }
        });
    }

    private void dispose() {
        // Trimmed, so text made only of whitespace counts as empty.
        String result = mEtResult.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showLong("请填写处理结果");
            return;
        }
        // Works on a copy, so removing the null tile leaves the grid's list unchanged.
        List<String> pics = new ArrayList<>(mPath);
        pics.remove(null);
        if (pics.isEmpty()) {
            ToastUtils.showLong("请上传处理图片");
            return;
        }

        DangerDisposeRequest request = new DangerDisposeRequest();
        request.hiddenDangerId = mHiddenDangerId;
        request.handleResult = result;
        // Paths are joined with commas, so [a, b] becomes "a,b".
        request.handlePic = TextUtils.join(",", pics);
        RequestBody requestBody = ApiParams.getRequestParams("updateHiddenDangerHandle", request);
        mViewModel.getDangerDispose(requestBody).observe(this, new BaseObserver<DangerUploadResult>(this) {
            @Override
            public void uiSuccessful(DangerUploadResult dangerUploadResult) {
                ToastUtils.showLong("处理成功");
                // RESULT_OK tells the caller the hazard was handled, and then this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
