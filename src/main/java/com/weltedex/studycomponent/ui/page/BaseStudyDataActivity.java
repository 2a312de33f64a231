/*
 * Runs the study timer and face-snapshot cycle shared by the course pages. getStudyTrainCourse
 * needs the ViewModel created in loadData, and it starts the one-second timer only after the
 * server accepts the start. A snapshot passes through toFacePage, the capture page,
 * onActivityResult, uploadFaceFile and insertSnapPhoto, and each failure case handled along that
 * chain ends in faceFail, which stops the timer and closes the page. toCoursePage is the static
 * entry that opens the right course page for a list item.
 */
package com.weltedex.studycomponent.ui.page;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.image.compress.ImageCompress;
import com.image.compress.OnCompressListener;
import com.network.Resource;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.RxTimerUtil;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.request.InsertSnapPhotoRequest;
import com.weltedex.studycomponent.data.request.StudyTrainCourseRequest;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.weltedex.studycomponent.data.result.UploadFileResult;
import com.weltedex.studycomponent.viewmodel.StudyViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 课程学习的基类：学习计时、抓拍计划和人脸抓拍
 * <p>开始学习后每秒回调一次 onTimerSuccess（已学秒数，从 mStartTime 接着算）；子类到了抓拍的秒数停表并调用
 * toFacePage，拍照上传并保存抓拍记录后回调 inSpSuccess 并接着计时，认证失败回调 inSpFail 并退出学习
 */
public abstract class BaseStudyDataActivity extends BaseActivity {

    /**
     * Request code for the face capture page; onActivityResult reacts only to results carrying it.
     */
    public static final int CODE_FACE = 1001;
    /**
     * Shared by all instances and created on first use in formatTime.
     */
    private static DecimalFormat decimalFormat;
    /**
     * 业务编号（培训记录id），抓拍记录按它保存
     */
    protected String mBusinessNo;
    /**
     * getStudyTrainCourse does not write this field; it uses its own parameter of the same name.
     */
    protected String customerTrainCourseId;
    /**
     * 已学的秒数，计时从这里接着算
     */
    protected int mStartTime;
    protected StudyViewModel mViewModel;
    /**
     * 是否已开始计时
     */
    protected boolean isStarTime;
    /**
     * Running count of studied seconds that is fed to onTimerSuccess.
     */
    private int mStudyTime;

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Subclasses that override this must call super, or mViewModel stays null for the requests
        // below.
        mViewModel = ViewModelProviders.of(this).get(StudyViewModel.class);
    }

    /**
     * 每秒回调一次
     *
     * @param currentTime 已学秒数
     */
    protected abstract void onTimerSuccess(int currentTime);

    /**
     * 抓拍成功
     */
    protected abstract void inSpSuccess();

    /**
     * 人脸认证失败，随后退出学习
     */
    protected abstract void inSpFail();

    /**
     * 开始学习：告诉服务器后开始计时
     */
    protected void getStudyTrainCourse(String customerTrainCourseId) {
        // Set before the request returns, so the start counts as in progress; uiComplete clears it
        // again unless the status was SUCCESS.
        isStarTime = true;
        StudyTrainCourseRequest request = new StudyTrainCourseRequest();
        request.customerTrainCourseId = customerTrainCourseId;
        RequestBody body = ApiParams.getRequestParams("updatePersonalStudyTrainCourse", request);
        mViewModel.getStudyTrainCourse(body).observe(this, new BaseObserver<String>(this, false) {
            @Override
            public void uiSuccessful(String data) {
                // Seeds the counter from the seconds already studied, e.g. mStartTime 120 makes
                // the first tick report 121.
                mStudyTime = mStartTime;
                startTimer();
            }

            @Override
            public void uiComplete(Resource<String> resource) {
                super.uiComplete(resource);
                // 没开始成功，下次准备好时再开始
                if (resource.status != Resource.Status.SUCCESS) {
                    isStarTime = false;
                }
            }
        });
    }

    private void startTimer() {
        // Each tick pre-increments mStudyTime. After a snapshot this is called again without
        // resetting the counter, so counting carries on from where the timer stopped.
        RxTimerUtil.interval(1000, number -> onTimerSuccess(++mStudyTime));
    }

    /**
     * 秒数显示为时分秒，例如 65 为 01分05秒，0 为 00秒
     */
    public static String formatTime(int time) {
        // Built once; the "00" pattern pads each part to at least two digits.
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("00");
        }
        StringBuilder timeSb = new StringBuilder();
        // Hours appear only from 3600 on, e.g. 3725 gives 01时02分05秒 and 3600 gives 01时00分00秒.
        if (time >= 3600) {
            timeSb.append(decimalFormat.format(time / 3600)).append("时");
        }
        // Minutes are the remainder after whole hours, so they stay between 0 and 59.
        if (time >= 60) {
            timeSb.append(decimalFormat.format(time % 3600 / 60)).append("分");
        }
        timeSb.append(decimalFormat.format(time % 60)).append("秒");
        return timeSb.toString();
    }

    /**
     * 抓拍计划：把课程时长平均分成 snapCount 段，每段里随机取一秒抓拍
     *
     * @param courseTime 课程时长（分钟）
     * @param snapCount  抓拍次数
     * @return 抓拍的秒数 -> 0，次数或时长不对时为空
     */
    protected Map<Integer, Integer> getSnapTime(String courseTime, String snapCount) {
        Map<Integer, Integer> snapTimes = new HashMap<>();
        try {
            // Minutes may be fractional, and the result is truncated, e.g. "1.5" becomes 90
            // seconds.
            int total = (int) (Float.parseFloat(courseTime) * 60);
            int count = Integer.parseInt(snapCount);
            // A non-positive total or count returns the empty map, so no snapshot is planned.
            if (total <= 0 || count <= 0) {
                return snapTimes;
            }
            // Segment length in seconds, e.g. 10 minutes with 3 snapshots gives 600 / 3 = 200.
            int part = total / count;
            Random random = new Random();
            for (int i = 0; i < count; i++) {
                // Picks one second strictly inside each segment: with part 200, i=1 gives 201 +
                // nextInt(199), so a value from 201 to 399. When part is at most 2 the bound falls
                // back to 1, so each key is i * part + 1, and with part 0 every key is 1 and the
                // map keeps one entry.
                snapTimes.put(i * part + 1 + random.nextInt(Math.max(part - 1, 1)), 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return snapTimes;
    }

    /**
     * 跳转到人脸抓拍
     */
    protected void toFacePage() {
        // 页面不在前台时打不开相机，算作认证失败
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            faceFail();
            return;
        }
        // requestEach emits one result for each permission requested, here only CAMERA; a denial
        // goes to faceFail.
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // The result comes back to onActivityResult under CODE_FACE.
                        ActivityUtils.openActivityForResult(mContext, FaceDetectActivity.class, CODE_FACE);
                    } else {
                        faceFail();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_FACE) {
            // A cancelled capture or missing result data counts as a failed check; the rotation
            // defaults to 0 when it is absent.
            if (resultCode == RESULT_OK && data != null) {
                uploadFaceFile(data.getStringExtra(FaceDetectActivity.KEY_FILE_PATH),
                        data.getIntExtra(FaceDetectActivity.KEY_FILE_DEGREE, 0));
            } else {
                faceFail();
            }
        }
    }

    /**
     * 上传抓拍照片
     */
    private void uploadFaceFile(String path, int degree) {
        // The rotation from the capture page is passed to the compressor, and only the compressed
        // file is uploaded.
        ImageCompress.with(this).setOrientation(degree).load(new File(path)).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Sent as a multipart part named "file", together with a second part that holds
                // the text "study".
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                RequestBody dir = RequestBody.create(MediaType.parse("multipart/form-data"), "study");
                mViewModel.updateFile(dir, part).observe(BaseStudyDataActivity.this, new BaseObserver<UploadFileResult>(mContext) {
                    @Override
                    public void uiSuccessful(UploadFileResult data) {
                        // Only the first returned path is used; a missing or empty list is handled
                        // like a failed upload.
                        if (data != null && data.path != null && data.path.size() > 0) {
                            insertSnapPhoto(data.path.get(0));
                        } else {
                            faceFail();
                        }
                    }

                    @Override
                    public void uiError(Resource<UploadFileResult> resource) {
                        faceFail();
                    }

                    @Override
                    public void uiFailure(Resource<UploadFileResult> resource) {
                        faceFail();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                faceFail();
            }
        }).launch();
    }

    /**
     * 保存抓拍记录，成功后接着计时
     */
    private void insertSnapPhoto(String path) {
        InsertSnapPhotoRequest request = new InsertSnapPhotoRequest();
        request.snapUrl = path;
        request.customerId = AccountHelper.getUserId();
        request.businessNo = mBusinessNo;
        // Sends the account's headUrl along with the snapshot URL and mBusinessNo.
        request.headUrl = AccountHelper.getUser().getHeadUrl();
        request.snapSource = InsertSnapPhotoRequest.SOURCE_1;
        RequestBody body = ApiParams.getRequestParams("insertSnapPhoto", request);
        mViewModel.getInsertSnapPhoto(body).observe(this, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String data) {
                // The subclass hook runs before the timer restarts, and the restart is skipped
                // while the page is finishing so no new interval ticks on a closing page.
                inSpSuccess();
                if (!isFinishing()) {
                    startTimer();
                }
            }

            @Override
            public void uiError(Resource<String> resource) {
                faceFail();
            }

            @Override
            public void uiFailure(Resource<String> resource) {
                faceFail();
            }
        });
    }

    private void faceFail() {
        // Stops the timer first, so no further ticks arrive while the subclass handles the failure
        // and the page closes.
        RxTimerUtil.cancel();
        ToastUtils.showLong("人脸认证失败");
        inSpFail();
        finish();
    }

    /**
     * 按课程形式打开课程：1 视频，2 文档，3 PDF
     */
    static void toCoursePage(Context context, ArrayList<PersonalTrainResult.Train> list, int position, String businessNo, int snapCount) {
        // Picks the page from the item's courseForm; any other value returns without opening
        // anything.
        String form = list.get(position).courseForm;
        Class<?> page;
        if (PersonalTrainResult.Form_1.equals(form)) {
            page = StudyVideoActivity.class;
        } else if (PersonalTrainResult.Form_2.equals(form)) {
            page = StudyDocumentActivity.class;
        } else if (PersonalTrainResult.Form_3.equals(form)) {
            page = StudyPdfActivity.class;
        } else {
            return;
        }
        // The same StudyVideoActivity keys are used whichever page is chosen, so the full list,
        // the position, the business number and the snapshot count travel in one Bundle.
        Bundle bundle = new Bundle();
        bundle.putInt(StudyVideoActivity.KEY_POSITION, position);
        bundle.putParcelableArrayList(StudyVideoActivity.KEY_DATA, list);
        bundle.putString(StudyVideoActivity.KEY_BusinessNo, businessNo);
        bundle.putInt(StudyVideoActivity.KEY_SP_COUNT, snapCount);
        ActivityUtils.openActivity(context, page, bundle);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before teardown, so no tick reaches a destroyed page.
        RxTimerUtil.cancel();
        super.onDestroy();
    }
}
