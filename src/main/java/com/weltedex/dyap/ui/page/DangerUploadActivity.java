/*
 * Lets the user report a hazard with a location, description, handling choice and photos, or edit
 * an earlier report. In new mode the address comes from the location callbacks of the base
 * activity. When a record id arrives under "KEY_DATA", the record is fetched and fills the form
 * instead. Photos go from the picker, through compression on an IO thread, to a multipart upload;
 * the server paths that come back are kept in mPath, which the grid adapter shows and which upload
 * or update joins into one comma-separated field. The commit button sends either a create request
 * or an update request, depending on whether that id is set.
 */
package com.weltedex.dyap.ui.page;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.image.compress.ImageCompress;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.widget.GlideEngine;
import com.weltedex.dyap.Constant;
import com.weltedex.dyap.R;
import com.weltedex.dyap.api.ApiParams;
import com.weltedex.dyap.data.request.DangerUploadQueryRequest;
import com.weltedex.dyap.data.request.DangerUploadRequest;
import com.weltedex.dyap.data.result.DangerUploadQueryResult;
import com.weltedex.dyap.data.result.DangerUploadResult;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.weltedex.dyap.ui.adapter.ImgAdapter;
import com.weltedex.dyap.ui.widget.ClickableImageSpan;
import com.weltedex.dyap.ui.widget.ClickableMovementMethod;
import com.weltedex.dyap.viewmodel.SafeViewModel;
import com.weltedex.studycomponent.ui.page.PictureScanActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.UINavigationView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 隐患上报
 */
public class DangerUploadActivity extends BaseLocationActivity {

    /**
     * Intent extra keys read in initViews. The risk point id is sent with new reports only, and
     * the plate number, when present, is used for specificLocation instead of the user's bound
     * vehicle.
     */
    public static final String KEY_corpRiskListId = "KEY_corpRiskListId";
    public static final String KEY_lpno = "KEY_lpno";

    /**
     * These views are assigned by DangerUploadActivity_ViewBinding from the activity layout.
     */
    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.gv_photo)
    GridView mGvPhoto;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.rb_1)
    RadioButton mRb1;
    @BindView(R.id.rb_2)
    RadioButton mRb2;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    private SafeViewModel mViewModel;
    private ImgAdapter mImgAdapter;
    /**
     * Shared list behind the photo grid: server paths of uploaded images, followed by one null
     * entry that the grid shows as the add cell. The null is dropped once the list would exceed
     * Constant.MAX_SELECT_NUM, and upload and update treat a size of 0 or 1 as no photo.
     */
    private List<String> mPath;

    RxPermissions mRxPermissions;
    /**
     * Local file paths returned by the picker for the latest selection, before compression.
     */
    List<String> mSelected;

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE_CHOOSE = 101;

    private String mHiddenDangerId; //修改时使用的id
    private String mCorpRiskListId = ""; //风险点id
    private String mLpno = ""; //车辆Lpno


    @Override
    public int getLayoutId() {
        return R.layout.activity_danger_upload;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("隐患上报");
        // A non-empty id here switches the screen to edit mode: loadData queries the record, and
        // the commit button calls update instead of upload.
        mHiddenDangerId = getIntent().getStringExtra("KEY_DATA");
        mCorpRiskListId = getIntent().getStringExtra(KEY_corpRiskListId);
        mLpno = getIntent().getStringExtra(KEY_lpno);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void haveLocation() {
        super.haveLocation();
        // Placeholder shown while locating; upload rejects it, so a report cannot go out before an
        // address arrives.
        setLocation("定位中...");
    }

    @Override
    protected void locationSuccess(AMapLocation location) {
        super.locationSuccess(location);
        // The address is rendered through setLocation, which adds the tappable location icon.
        setLocation(location.getAddress());
    }

    @Override
    protected void locationFail(AMapLocation location) {
        super.locationFail(location);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(SafeViewModel.class);
        mRxPermissions = new RxPermissions(this);

        // Starts with only the null placeholder, so the grid shows a single add cell; query and
        // upLoadPic rely on the null being the last entry.
        mPath = new ArrayList<String>();
        mPath.add(null);
        mImgAdapter = new ImgAdapter(mContext, mPath);
        mGvPhoto.setAdapter(mImgAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entry is the add cell and opens the picker once permissions are granted;
                // any other entry opens the full-screen viewer at that index with the whole list.
                if (mPath.get(position) == null) {
                    takePhoto();
                } else {
                    Intent intent = new Intent(mContext, PictureScanActivity.class);
                    intent.putStringArrayListExtra("data", (ArrayList<String>) mPath);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        // The responsible-person label names the current user only while the second option is
        // unchecked; query sets the same text when it checks the first option.
        mRb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvPeople.setText("处理责任人：");
                } else {
                    mTvPeople.setText("处理责任人：" + AccountHelper.getUser().getCustomerRealName());
                }
            }
        });

        // throttleFirst drops further taps within 500 ms of the first one, so a double tap sends
        // only one request; the record id decides between editing and a new report.
        RxView.clicks(mBtnCommit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (!TextUtils.isEmpty(mHiddenDangerId)) {
                update();
            } else {
                upload();
            }
        });

        // Tapping the address text restarts locating through rcLocation.
        mTvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcLocation();
            }
        });

        // Edit mode loads the saved record. New mode starts locating, selects the second handling
        // option by default and adds a link to the report list.
        if (!TextUtils.isEmpty(mHiddenDangerId)) {
            query(mHiddenDangerId);
        } else {
            rcLocation();
            mRb2.setChecked(true);
            uinv.setNavigationRightText("上报记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.openActivity(mContext, DangerUploadListActivity.class);
                }
            });
        }
    }

    private void takePhoto() {
        // Asks for storage and camera together; requestEachCombined emits one combined result, and
        // the picker opens only when both are granted.
        mRxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        takePicture();
                    } else if (permission.shouldShowRequestPermissionRationale) {

                    } else {

                    }
                });
    }

    private void takePicture() {
        // Slots left for the picker, where the list minus its placeholder is the photo count.
        // Example: two photos plus the placeholder give size 3, so MAX_SELECT_NUM minus 2 more may
        // be picked.
        int size = Constant.MAX_SELECT_NUM - (mPath.size() - 1);
        Set<MimeType> types = new HashSet<>();
        types.add(MimeType.JPEG);
        types.add(MimeType.PNG);
        // Opens a JPEG/PNG picker that can also take a photo, storing captures through the app's
        // file provider; the choice comes back under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(types)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.weltedex.dyap.fileprovider"))
                .maxSelectable(size)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.ui_offset_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed picker result is handled here; cancelled results and other request
        // codes go only to the base class call above.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainPathResult(data);

            // Compression runs on an IO thread, and the files are handed back to the main thread,
            // where upLoadPic sends them and later updates the grid. Any compression error ends in
            // the failure toast, and nothing is uploaded.
            Flowable.just(mSelected).observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
                @Override
                public List<File> apply(List<String> paths) throws Exception {
                    return ImageCompress.with(mContext)
                            .load(paths)
                            .get();
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) throws Exception {
                            upLoadPic(files);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showLong("上传失败");
                        }
                    });
        }
    }

    private void setLocation(final String location) {
        // post queues the update on the view's UI thread, so callers such as location callbacks
        // need not run on it.
        mTvPosition.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder(location);
                // The text is padded with a space on each side, and the icon span covers the
                // leading space (index 0 to 1); this padding is why upload trims before comparing.
                // Example: "定位中..." becomes " 定位中... ".
                SpannableString ss = new SpannableString(" " + sb.toString() + " ");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_location);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ClickableImageSpan imageSpan = new ClickableImageSpan(drawable) {
                    @Override
                    public void onClick(View widget) {
                        rcLocation();
                    }
                };
                ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The movement method forwards touches to the clickable span, so tapping the icon
                // calls rcLocation.
                mTvPosition.setMovementMethod(ClickableMovementMethod.getInstance());
                mTvPosition.setText(ss);
            }
        });
    }

    private void upload() {
        String content = mEtContent.getText().toString().trim();
        String location = mTvPosition.getText().toString().trim();

        // The trimmed display text is compared with the placeholder set in haveLocation, which
        // blocks sending while locating is still pending.
        if (TextUtils.isEmpty(location) || location.equals("定位中...")) {
            ToastUtils.showLong("没有获取到位置，请授权定位权限并点击位置刷新");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请填写隐患内容");
            return;
        }

        // Size 1 means only the null placeholder is present, i.e. no photo has been uploaded yet.
        if (mPath == null || mPath.size() == 0 || mPath.size() == 1) {
            ToastUtils.showLong("请上传隐患图片");
            return;
        }

        DangerUploadRequest request = new DangerUploadRequest();
        request.reportedLocation = location;
        request.hiddenDangerContent = mEtContent.getText().toString().trim();
        String path = "";
        // Joins the non-empty entries with commas and skips the null placeholder. For [a, b, null]
        // the loop builds "a,b,", and the trailing comma is cut to give "a,b".
        for (int i = 0; i < mPath.size(); i++) {
            if (!TextUtils.isEmpty(mPath.get(i))) {
                path += mPath.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = path.substring(0, path.length() - 1);
        }
        request.hiddenDangerPic = path;

        // "1" or "2" follows the checked option; if neither is checked, an empty string is sent.
        String handleManner = "";
        if (mRb1.isChecked())
            handleManner = "1";
        else if (mRb2.isChecked())
            handleManner = "2";
        request.handleManner = handleManner;
        request.responsibleId = AccountHelper.getUserId();

        if (!TextUtils.isEmpty(mCorpRiskListId)) {
            request.corpRiskListId = mCorpRiskListId;
        }

        //1，如果有带过来就用带过来的
        if (!TextUtils.isEmpty(mLpno)) {
            request.specificLocation = mLpno;
        } else {
            //2，岗位类型为 1 时取绑定车辆的车牌
            String postType = AccountHelper.getUser().getPostType();
            if (!"0".equals(postType)) {
                if ("1".equals(postType)) {
                    request.specificLocation = AccountHelper.getUser().getBindVehicleLpno();
                } else if ("2".equals(postType)) {
                }
            }
        }

        RequestBody requestBody = ApiParams.getRequestParams("reportedHiddenDanger", request);
        mViewModel.getDangerUpload(requestBody).observe(this, new BaseObserver<DangerUploadResult>(this) {
            @Override
            public void uiSuccessful(DangerUploadResult dangerUploadResult) {
                ToastUtils.showLong("上报成功");
                // The launching intent is returned as the result, carrying the new record's id
                // under "id" when the server sent one.
                Intent intent = getIntent();
                if (dangerUploadResult != null) {
                    intent.putExtra("id", dangerUploadResult.id);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Same checks and fields as upload, but with no location check and no risk point or
     * specific-location fields; the record is identified by mHiddenDangerId.
     */
    private void update() {
        String content = mEtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请填写隐患内容");
            return;
        }

        if (mPath == null || mPath.size() == 0 || mPath.size() == 1) {
            ToastUtils.showLong("请上传隐患图片");
            return;
        }

        DangerUploadRequest request = new DangerUploadRequest();
        request.hiddenDangerId = mHiddenDangerId;
        request.reportedLocation = mTvPosition.getText().toString().trim();
        request.hiddenDangerContent = mEtContent.getText().toString().trim();
        String path = "";
        for (int i = 0; i < mPath.size(); i++) {
            if (!TextUtils.isEmpty(mPath.get(i))) {
                path += mPath.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = path.substring(0, path.length() - 1);
        }
        request.hiddenDangerPic = path;

        String handleManner = "";
        if (mRb1.isChecked())
            handleManner = "1";
        else if (mRb2.isChecked())
            handleManner = "2";
        request.handleManner = handleManner;
        request.responsibleId = AccountHelper.getUserId();

        RequestBody requestBody = ApiParams.getRequestParams("updateReportedRecordInfo", request);
        mViewModel.getDangerUploadUpdate(requestBody).observe(this, new BaseObserver<DangerUploadResult>(this) {
            @Override
            public void uiSuccessful(DangerUploadResult dangerUploadResult) {
                // Reports RESULT_OK to the caller with no data attached.
                setResult(RESULT_OK);
                ToastUtils.showLong("更新成功");
                finish();
            }
        });
    }

    /**
     * Fills the form from a saved record: address, content, handling option and photos.
     */
    private void query(String id) {
        DangerUploadQueryRequest request = new DangerUploadQueryRequest();
        request.hiddenDangerId = id;
        RequestBody requestBody = ApiParams.getRequestParams("queryReportedRecordInfo", request);
        mViewModel.getDangerUploadQuery(requestBody).observe(this, new BaseObserver<DangerUploadQueryResult>(this) {
            @Override
            public void uiSuccessful(DangerUploadQueryResult dangerUploadQueryResult) {
                if (dangerUploadQueryResult != null) {
                    setLocation(dangerUploadQueryResult.reportedLocation);
                    mEtContent.setText(dangerUploadQueryResult.hiddenDangerContent);
                    // "1" checks the first option and names the current user; any other non-empty
                    // value checks the second option; an empty value leaves both options as they
                    // are.
                    if (!TextUtils.isEmpty(dangerUploadQueryResult.handleManner)) {
                        if (dangerUploadQueryResult.handleManner.equals("1")) {
                            mRb1.setChecked(true);
                            mTvPeople.setText("处理责任人：" + AccountHelper.getUser().getCustomerRealName());
                        } else {
                            mRb2.setChecked(true);
                        }
                    }

                    // Removes the initial null placeholder so the saved photos come first; the
                    // null is added again after them.
                    if (mPath != null && !mPath.isEmpty()) {
                        if (TextUtils.isEmpty(mPath.get(0))) {
                            mPath.remove(0);
                        }
                    }
                    for (int i = 0; i < dangerUploadQueryResult.hiddenDangerPic.size(); i++) {
                        mPath.add(dangerUploadQueryResult.hiddenDangerPic.get(i));
                    }
                    mPath.add(null);

                    // When the saved photos already fill the limit, the placeholder is dropped and
                    // no add cell appears. Example: with a limit of 3 and 3 saved paths, the list
                    // becomes [p1, p2, p3, null] of size 4, and the null is removed.
                    if (mPath.size() > Constant.MAX_SELECT_NUM) {
                        mPath.remove(mPath.size() - 1);
                    }
                    mImgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each file goes as a form part named "file" with a generic binary type, next to a "dir" field
     * set to "hiddendanger".
     */
    private void upLoadPic(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("dir", "hiddendanger");
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        MultipartBody body = builder.build();

        mViewModel.updateFile(body).observe(this, new BaseObserver<UploadFileResult>(mContext) {
            @Override
            public void uiSuccessful(UploadFileResult uploadFileResult) {
                List<String> path = uploadFileResult.path;
                if (path != null && path.size() > 0) {
                    // An empty first path counts as a failed upload and leaves mPath untouched.
                    if (TextUtils.isEmpty(path.get(0))) {
                        ToastUtils.showLong("请重新上传");
                        return;
                    }
                    // Takes off the trailing null placeholder so the new paths go before it.
                    // Example: [a, null] with server paths [b, c] becomes [a], then [a, b, c],
                    // then [a, b, c, null].
                    if (mPath != null && !mPath.isEmpty()) {
                        mPath.remove(mPath.size() - 1);
                    }
                    for (int i = 0; i < path.size(); i++) {
                        mPath.add(path.get(i));
                    }
                    mPath.add(null);

                    // If the new photos reach the limit, the placeholder is removed again, which
                    // hides the add cell.
                    if (mPath.size() > Constant.MAX_SELECT_NUM) {
                        mPath.remove(mPath.size() - 1);
                    }
                    mImgAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong("上传失败");
                }
            }
        });
    }

}
