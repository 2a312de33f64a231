/*
 * Collects both sides of a user's ID card plus their name and ID number, uploads the images, and
 * submits real-name verification. A tap on either card image first asks for camera permission. It
 * then sets the card side in the detection SDK's configuration, and startGetLicense makes sure a
 * license exists before opening the detection screen for a result. onActivityResult passes each
 * captured image to uploadIdCardFile, which compresses and uploads it and stores the returned
 * server path in frontUrl or backUrl. The front image also goes to uploadFile, which fills the
 * name and ID fields from the recognition response. submit validates all four values, and
 * uploadIdCard then sends them and moves on to the selfie page.
 */
package com.weltedex.dyap.ui.page.mine;

import android.Manifest;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.image.compress.ImageCompress;
import com.image.compress.OnCompressListener;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.IDCardUtils;
import com.weltedex.baselibrary.utils.RegexUtils;
import com.weltedex.baselibrary.utils.TipDialogUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.request.IdCardRequest;
import com.weltedex.dyap.data.result.UploadFileResult;
import com.weltedex.dyap.viewmodel.MainViewModel;
import com.weltedex.studycomponent.api.ApiParams;
import com.jakewharton.rxbinding3.view.RxView;
import com.megvii.demo.activity.IDCardDetectActivity;
import com.megvii.demo.utils.Configuration;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.network.utils.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.widget.UINavigationView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 上传身份证
 */
@Route(path = "/main/idcard")
public class IDCardActivity extends BaseActivity {
    /**
     * Passed as the type to uploadIdCardFile: "1" stores the uploaded path in frontUrl, and any
     * other value stores it in backUrl.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";

    public static final int TYPE_DRIVE = 0;
    public static final int TYPE_ID = 1;
    public static final int REQ_CODE = 104;
    public static final int REQ_PERMISSION = 103;
    public static final int REQUEST_CODE_CAMERA = 102;
    public static final int REQUEST_CODE_IDCARD_B = 121;

    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.iv_idcard)
    ImageView ivIdcard;
    @BindView(R.id.iv_delete_idcard)
    ImageView ivDeleteIdcard;
    @BindView(R.id.iv_idcard_b)
    ImageView ivIdCardB;
    @BindView(R.id.iv_delete_idcard_b)
    ImageView ivDeleteIdcardB;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    private MegLiveManager megLiveManager;
    /**
     * Created in loadData; every upload below calls through it, so those paths rely on loadData
     * having run.
     */
    private MainViewModel mViewModel;
    /**
     * Replaced on each startGetLicense call and read again by getLicense on the worker thread,
     * which is why it is kept as a field and not a local.
     */
    private IDCardQualityLicenseManager mIdCardLicenseManager;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("上传身份证");

        // One RxPermissions instance serves both image click streams; ensure turns each click into
        // a granted flag after requesting CAMERA.
        RxPermissions rxPermissions = new RxPermissions(this);
        initConfig();
        // throttleFirst keeps only the first tap in each 500 ms window, so taps at 0, 200 and 600
        // ms let through only those at 0 and 600, and a double tap does not open the scanner
        // twice.
        RxView.clicks(ivIdcard).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(rxPermissions.ensure(Manifest.permission.CAMERA))
                .subscribe(granted -> {
                    if (granted) {
                        // The card side is set before the license check so the detection screen
                        // scans the front; its result returns under request code
                        // INTO_IDCARDSCAN_PAGE (100).
                        Configuration.setCardType(IDCardActivity.this, 1);
                        startGetLicense(INTO_IDCARDSCAN_PAGE);
                    }
                });
        RxView.clicks(ivIdCardB).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(rxPermissions.ensure(Manifest.permission.CAMERA))
                .subscribe(granted -> {
                    if (granted) {
                        // Same flow for the back side, which returns under
                        // INTO_IDCARDSCAN_BACK_PAGE (200).
                        Configuration.setCardType(IDCardActivity.this, 2);
                        startGetLicense(INTO_IDCARDSCAN_BACK_PAGE);
                    }
                });

        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> submit());


    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(IDCardActivity.this).get(MainViewModel.class);

    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast appears. frontUrl
     * and backUrl are the server paths, which are set only after an upload has returned a path.
     */
    private void submit() {
        String name = etName.getText().toString();
        String id = etId.getText().toString();
        if (TextUtils.isEmpty(frontUrl)) {
            ToastUtils.showShort("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(backUrl)) {
            ToastUtils.showShort("请上传身份证反面照");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请正确上传身份证信息");
            return;
        }
        if (!RegexUtils.checkChinese(name)){
            ToastUtils.showShort("请输入中文字符");
            return;
        }
        // Length is counted in chars and checked only after the Chinese-only test: a two-character
        // name passes, while a single character or a 16-character name is rejected.
        if (name.length() < 2 || name.length() > 15) {
            ToastUtils.showShort("请输入中文2位到15位的中文字符");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort("请正确上传身份证信息");
            return;
        }
        if (!IDCardUtils.isValidIDCard(id)) {
            ToastUtils.showShort("请正确上传身份证信息");
            return;
        }
        uploadIdCard();
    }

    /**
     * Request codes for the detection screen; onActivityResult uses them to tell the front result
     * from the back result.
     */
    private final static int INTO_IDCARDSCAN_PAGE = 100;
    private final static int INTO_IDCARDSCAN_BACK_PAGE = 200;
    /**
     * idCardA and idCardB hold the local image paths from the detection screen and are used only
     * for previews; frontUrl and backUrl hold the server paths that go into the request.
     */
    private String idCardA;
    private String frontUrl;
    private String idCardB;
    private String backUrl;
    private String mPortA;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled scan keeps whatever was stored before.
        if (requestCode == INTO_IDCARDSCAN_PAGE && resultCode == RESULT_OK) {
            // 身份证正面照
            idCardA = data.getStringExtra("KEY_ID_CARD");
            mPortA = data.getStringExtra("KEY_PORT");
            // The front image is sent twice, independently: once to storage for its server path,
            // and once to recognition to fill the text fields.
            uploadIdCardFile(idCardA, TYPE_1);
            uploadFile("YOUR_API_KEY","YOUR_API_SECRET",idCardA);

        } else if (requestCode == INTO_IDCARDSCAN_BACK_PAGE && resultCode == RESULT_OK) {
            // 身份证背面照
            idCardB = data.getStringExtra("KEY_ID_CARD");
            data.getStringExtra("KEY_PORT");

            uploadIdCardFile(idCardB, TYPE_2);

        }
    }
    /**
     * Compresses the image, uploads it as form field "file" with a "dir" part of "user", and keeps
     * the first path the server returns.
     */
    private void uploadIdCardFile(String fileUrl,final String type){
        File file = new File(fileUrl);
        // A missing path is replaced by a newly created empty file so the compressor still
        // receives a File; an IOException here is only logged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ImageCompress.with(this).load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                                HashMap<String,RequestBody> params = new HashMap<>();
                                RequestBody descriptionUserName = RequestBody.create(MediaType.parse("multipart/form-data"), "user");
                                params.put("dir",descriptionUserName);
                                // The activity context is cast to LifecycleOwner, so the result is
                                // delivered only while the activity's lifecycle allows it.
                                mViewModel.updateFile(params,body).observe(((LifecycleOwner) mContext), new BaseObserver<UploadFileResult>(mContext) {

                                    @Override
                                    public void uiSuccessful(UploadFileResult uploadFileResult) {
                                        List<String> path = uploadFileResult.path;
                                        // A null or empty path list shows "上传失败" and leaves
                                        // frontUrl and backUrl unchanged.
                                        if (path!=null&&path.size()>0){
                                            if (type.equals(TYPE_1)){
                                                frontUrl = path.get(0);
                                                if (!TextUtils.isEmpty(frontUrl)){
                                                    // The preview shows the local captured file,
                                                    // idCardA, and not the returned server path.
                                                    ImageLoadProxy.getInstance().loadImage(mContext, new ImageLoader.Builder().imgView(ivIdcard)
                                                            .url(idCardA)
                                                            .build());
                                                }else {
                                                    // frontUrl has already been set to the empty value,
                                                    // so submit keeps rejecting until a later upload
                                                    // returns a non-empty path.
                                                    ToastUtils.showLong("请重新上传");
                                                }
                                            }else {
                                                backUrl = path.get(0);
                                                if (!TextUtils.isEmpty(backUrl)){
                                                    ImageLoadProxy.getInstance().loadImage(mContext, new ImageLoader.Builder().imgView(ivIdCardB)
                                                            .url(idCardB)
                                                            .build());
                                                }else {
                                                    ToastUtils.showLong("请重新上传");
                                                }
                                            }
                                        }else {
                                            ToastUtils.showLong("上传失败");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showLong("上传失败");
                            }
                        }).launch();
    }
    //上传身份证信息
    private void uploadIdCard(){
        IdCardRequest idCardRequest = new IdCardRequest();
        idCardRequest.customerId = AccountHelper.getUserId();
        idCardRequest.customerRealName = etName.getText().toString().trim();
        idCardRequest.idCard = etId.getText().toString().trim();
        idCardRequest.idCardBackUrl = backUrl;
        idCardRequest.idCardFontUrl = frontUrl;
        RequestBody updateCheckIdCard = ApiParams.getRequestParams("updateCheckIdCard",idCardRequest);
        mViewModel.uploadIdCard(updateCheckIdCard).observe((LifecycleOwner) mContext, new BaseObserver<String>(mContext) {
            //实名成功后进入自拍
            @Override
            public void uiSuccessful(String s) {
                // On success it opens the selfie page and finishes this one, so Back does not
                // return to the card form.
                Intent intent = new Intent(mContext,SelfTakePhotoActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }
    /**
     * Compresses the image and posts it as an "image" part alongside two text parts built from the
     * arguments. It then parses the JSON reply into the name and ID fields, with a progress dialog
     * showing while the request runs.
     */
    private void uploadFile(final String app_key,final String app_secret, String picPaths) {
            File file = new File(picPaths);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ImageCompress.with(this).load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), app_key);
                            RequestBody descriptionSecret = RequestBody.create(MediaType.parse("multipart/form-data"), app_secret);
                            TipDialogUtils.showProgressDialog(IDCardActivity.this, "正在处理");
                            // The request runs on the io scheduler and is observed on the main
                            // thread, which is required because onNext writes to the EditTexts.
                            mViewModel.updateFile(description, descriptionSecret, body).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<ResponseBody>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(ResponseBody body) {
                                            try {
                                                 // Expects top-level objects "name" and
                                                 // "idcard_number", each with a string "result". A
                                                 // missing key throws, and the exception is caught
                                                 // and logged with both fields left as they were.
                                                 JSONObject jsonObject = new JSONObject(body.string());
                                                JSONObject name = jsonObject.getJSONObject("name");
                                                JSONObject idcard_number = jsonObject.getJSONObject("idcard_number");
                                                String nameResult = name.getString("result");
                                                String idcardNumberResult = idcard_number.getString("result");
                                                etName.setText(nameResult);
                                                etId.setText(idcardNumberResult);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtils.e(TAG, "异常", e);
                                            // Both onError and onComplete dismiss the dialog, so
                                            // it closes whether the request fails or finishes.
                                            TipDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onComplete() {
                                            TipDialogUtils.dismissProgressDialog();

                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Compression failure is only logged; no dialog needs closing because
                            // it is shown only in onSuccess.
                            e.printStackTrace();
                        }
                    }).launch();

    }



    // sdk
    private void initConfig() {
        // Sets the detection screen to vertical layout and obtains the liveness manager instance
        // once, while the views are being set up.
        Configuration.setIsVertical(IDCardActivity.this,true);
        megLiveManager = MegLiveManager.getInstance();
    }

    /**
     * Shows a cancelable progress dialog, then reads the cached license's remaining time. A
     * positive value opens the detection screen at once. Zero, a negative value or a thrown error
     * (which leaves leftTime at 0) falls back to a network license request on a new thread.
     */
    public void startGetLicense(int gotoWhichPage) {
        TipDialogUtils.showProgressDialog(mContext,
                "", true
                , new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
        mIdCardLicenseManager = new IDCardQualityLicenseManager(IDCardActivity.this);
        long leftTime = 0;
        try {
            leftTime = mIdCardLicenseManager.checkCachedLicense();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (leftTime > 0) {
            // 本地授权可用

            TipDialogUtils.dismissProgressDialog();
            startActivityForResult(new Intent(IDCardActivity.this, IDCardDetectActivity.class), gotoWhichPage);
        } else {
            // 本地授权不可用，则联网授权
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getLicense(gotoWhichPage);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Runs on the worker thread: it registers the license manager, requests a license using a
     * context built from the device UUID, then checks the cache again. Both outcomes close the
     * dialog on the UI thread, but only a positive remaining time opens the detection screen;
     * otherwise nothing further happens and no message is shown.
     */
    private void getLicense(final int gotoWhichPage) {
        Manager manager = new Manager(IDCardActivity.this);
        manager.registerLicenseManager(mIdCardLicenseManager);
        String uuid = Configuration.getUUID(IDCardActivity.this);
        manager.takeLicenseFromNetwork(mIdCardLicenseManager.getContext(uuid));
        if (mIdCardLicenseManager.checkCachedLicense() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipDialogUtils.dismissProgressDialog();
                    Intent intent = new Intent(mContext, IDCardDetectActivity.class);
                    startActivityForResult(intent, gotoWhichPage);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipDialogUtils.dismissProgressDialog();
                }
            });
        }
    }

}
