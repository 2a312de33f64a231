/*
 * Runs the pre-exam screen: it shows the exam's details and, when the user presses start, checks
 * identity with a 3-second countdown, a camera face capture, a photo upload and a snap-photo
 * record, then asks the server for the personal exam record. From that record and the local DBFlow
 * tables it picks one path. It can resume from questions cached in ExamModel rows, download the
 * paper and cache it, send the user to the signed-result screen, or open a signature bottom sheet
 * whose upload submits the cached answers. The callbacks share the fields pageId, mTime, mPosition
 * and datas. Each path that opens a progress screen first hands datas to ExamApplication through
 * setExamData. After a submission succeeds, the cached questions and the ExamRecordModel row for
 * pageId are deleted. On load, queryIsAnotherExam can also clear that cache.
 */
package com.weltedex.examcomponent.ui.page;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.blankj.utilcode.util.SpanUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.image.compress.ImageCompress;
import com.image.compress.OnCompressListener;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.event.RefreshExamEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.baselibrary.delegate.IApplicationDelegate;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.TipDialogUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.widget.CustomCountDownDialog;
import com.weltedex.examcomponent.ExamApplication;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.R2;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.db.AppDatabase;
import com.weltedex.examcomponent.data.db.ExamModel;
import com.weltedex.examcomponent.data.db.ExamModel_Table;
import com.weltedex.examcomponent.data.db.ExamRecordModel;
import com.weltedex.examcomponent.data.db.ExamRecordModel_Table;
import com.weltedex.examcomponent.data.request.CustomerFinishExamRequest;
import com.weltedex.examcomponent.data.request.ExamRecordRequest;
import com.weltedex.examcomponent.data.request.ExamRecordsStatusRequest;
import com.weltedex.examcomponent.data.request.ExamTopicRequest;
import com.weltedex.examcomponent.data.request.InsertSnapPhotoRequest;
import com.weltedex.examcomponent.data.result.ExamIsAnotherExamResult;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.data.result.ExamRecordResult;
import com.weltedex.examcomponent.data.result.ExamTopicResult;
import com.weltedex.examcomponent.data.result.UploadFileResult;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.network.Resource;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.util.UIDialogHelper;
import com.ui.util.UIDisplayHelper;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;
import com.ui.widget.dialog.UIDialogAction;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试扫脸界面
 */
public class ExamStartActivity extends BaseActivity {
    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.img_exam_head)
    CircleImageView imgExamHead;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.ctv_exam_name)
    CommonTextView ctvExamName;
    @BindView(R2.id.ctv_exam_total_score)
    CommonTextView ctvExamTotalScore;
    @BindView(R2.id.ctv_exam_pass_score)
    CommonTextView ctvExamPassScore;
    @BindView(R2.id.ctv_exam_total_time)
    CommonTextView ctvExamTotalTime;
    @BindView(R2.id.ctv_exam_effective_time)
    CommonTextView ctvExamEffectiveTime;
    @BindView(R2.id.btn_exam_exit)
    Button btnExamExit;
    @BindView(R2.id.btn_exam_start)
    Button btnExamStart;
    /**
     * Count-down dialog shown before face capture; a new one is created by each showFaceDialog
     * call, and the animator callbacks read this field.
     */
    private CustomCountDownDialog customCountDownDialog;

    /**
     * Intent extra key under which loadData reads the serialized ExamResult; the same object is
     * forwarded to the progress screens.
     */
    public static final String KEY_EXAM_DATA = "KEY_EXAM_DATA";
    /**
     * 返回数据源
     */
    private ArrayList<ExamTopicResult.Choice> datas;

    /**
     * Request code for FaceDetectActivity; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int CODE_REQUEST = 999;
    private ExamViewModel mViewModel;
    /**
     * Customer exam paper id. It is first set by queryIsAnotherExam and overwritten by
     * getStartData, and it keys both ExamModel.examPaperId and ExamRecordModel.recordId in every
     * local query and delete.
     */
    private String pageId;
    /**
     * Remaining exam time as the server sends it (a string); getStartData parses it to decide on
     * auto-submission, and it is forwarded to ExamProgressActivity unparsed.
     */
    private String mTime;
    /**
     * Signature sheet, built lazily on the first timeout and reused afterwards, so its pad and the
     * isSign flag survive between shows.
     */
    private BottomSheetDialog mBottomSheetDialog;

    private SignaturePad mSignaturePad;
    private Button mBtnRe;
    private Button mBtnCommit;
    /**
     * True only between the pad's onSigned and onClear callbacks; uploadFile refuses to upload
     * while it is false.
     */
    private boolean isSign = false;
    /**
     * Converts each question's answerList between the JSON string stored in ExamModel and the
     * typed list used in datas.
     */
    private Gson gson = new Gson();
    /**
     * 上一次答题
     */
    private String mPosition;

    /**
     * Count-down length in milliseconds (3000 = 3 s); the ring animates from MAX_LEVEL 100 down to
     * MIN_LEVEL 0 over that span.
     */
    private int TOTAL_COUNT_DOWN_TIME = 3000;
    private int MAX_LEVEL = 100;
    private int MIN_LEVEL = 0;

    /**
     * Holds only the most recent local-database subscription; each new query overwrites it, so
     * onDestroy can dispose just that one.
     */
    private Disposable mDisposable;
    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_start;
    }

    /**
     * Exam passed in through the intent. Most methods below dereference it directly, and its
     * examStatus string drives the branching.
     */
    private ExamListResult.ExamResult examResult;

    @Override
    protected void onDestroy() {
        // Disposing stops a pending local-query result from reaching onNext after the activity is
        // gone.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The ViewModel is obtained before any request, because every network call in this class
        // goes through mViewModel.
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
        examResult = (ExamListResult.ExamResult) getIntent().getSerializableExtra(KEY_EXAM_DATA);
        if (null != examResult) {
            // Status "0" labels the button as a first start; any other status labels it as
            // continuing an exam already begun.
            if (examResult.examStatus.equals("0")) {
                btnExamStart.setText("开始考试");
            } else {
                btnExamStart.setText("继续考试");
            }
        }
        datas = new ArrayList<>();
        setData(examResult);
        // Runs on every load, before the user presses start; its response sets pageId and may
        // clear the local cache for that paper.
        queryIsAnotherExam(examResult.examRecordsId);
    }

    /**
     * Fills the header from the logged-in user and the exam. Scores get the "分" suffix and total
     * time gets "分钟", so allScore 100 shows as "100分"; the validity range is formatted through a
     * string resource from the start and end times.
     */
    private void setData(ExamListResult.ExamResult examResult) {
        tvUserName.setText(AccountHelper.getUser().getCustomerRealName());
        ImageLoader imageLoader = new ImageLoader.Builder()
                .imgView(imgExamHead)
                .url(AccountHelper.getUser().getHeadUrl())
                .placeHolder(R.drawable.ic_defult_portrait)
                .build();
        ImageLoadProxy.getInstance().loadImage(this, imageLoader);
        ctvExamName.setRightTextString(new SpanUtils().append(examResult.title).setBold().setFontSize(16, true).create());
        ctvExamTotalScore.setRightTextString(examResult.allScore + "分");
        ctvExamPassScore.setRightTextString(examResult.score + "分");
        ctvExamTotalTime.setRightTextString(examResult.totalTime + "分钟");
        ctvExamEffectiveTime.setRightTextString(getString(R.string.string_exam_effect_time, examResult.validStartTime, this.examResult.validEndTime));
    }

    /**
     * Main decision point after identity checks. It posts "queryPersonalExamrecords" with terminal
     * "APP" and, when the paper id is non-empty, goes in order through: status "6" to the
     * signature-done path, remaining time of zero or less to the signature sheet, a matching local
     * record to resuming, otherwise a retake or a fresh download.
     */
    private void getStartData(String examRecordsId) {
        ExamRecordRequest param = new ExamRecordRequest();
        param.examRecordsId = examRecordsId;
        param.terminal = "APP";
        RequestBody requestParams = ApiParams.getRequestParams("queryPersonalExamrecords", param);
        mViewModel.getExamRecord(requestParams).observe(this, new BaseObserver<ExamRecordResult>(mContext) {

            @Override
            public void uiSuccessful(ExamRecordResult result) {
                if (null != result) {
                    if (!TextUtils.isEmpty(result.customerExamPaperId)) {
                        // Loads every ExamRecordModel row unfiltered; the loop below picks the one
                        // whose recordId equals pageId.
                        List<ExamRecordModel> list = SQLite.select()
                                .from(ExamRecordModel.class)
                                .queryList();
                        pageId = result.customerExamPaperId;
                        mTime = result.remainingTime;
                        // Status "6" goes straight to the cached answers, before the
                        // remaining-time check is ever made.
                        if (result.examStatus.equals("6")) {
                            getNoSignLocalExamList(pageId);
                            return;
                        }
                        // 在线的时长，小于等于0，那么交卷
                        if (!TextUtils.isEmpty(mTime)) {
                            try {
                                // For example "0" or "-5" opens the signature sheet and stops
                                // here; a non-numeric string is only logged and falls through to
                                // the resume logic.
                                int remainingTime = Integer.parseInt(mTime);
                                if (remainingTime <= 0) {
                                    ToastUtils.showLong("考试超时系统已自动交卷，请提交签名");
                                    if (null == mBottomSheetDialog) {
                                        mBottomSheetDialog = showBottomSheet();
                                    }
                                    mBottomSheetDialog.show();
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != list && list.size() > 0) {
                            String id = null;
                            // Null rows and rows without a recordId are skipped. The first match
                            // also sets mPosition from lastTopic, which is later passed on as the
                            // question to resume at.
                            for (int i = 0; i < list.size(); i++) {
                                ExamRecordModel model = list.get(i);
                                if (model == null || TextUtils.isEmpty(model.recordId)) {
                                    continue;
                                }
                                if (pageId.equals(model.recordId)) {
                                    id = model.recordId;
                                    mPosition = model.lastTopic;
                                    break;
                                }
                            }
                            // A matching record means the questions were cached on this device, so
                            // they are read locally and the exam continues (isPost false).
                            if (!TextUtils.isEmpty(id)) {
                                getLocalExamList(pageId, false, null);
                            } else {
                                // No local record, yet the exam status says it has already begun.
                                // The server status is updated, and the paper is downloaded again
                                // only after the user confirms the retake dialog.
                                if (!examResult.examStatus.equals("0")) {
                                    updateExamRecordsStatus(examResult.examRecordsId);
                                    UIDialogHelper.showDialog(mContext, "", "您需要重新考试，可能原因:\n考试中更换了手机\n考试中途重新安装了app\n考试中有电话接入或退出了", "重新考试", new UIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int index) {
                                            getRemoteExamList(pageId);
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    // First start with no local record: the paper is downloaded
                                    // straight away.
                                    getRemoteExamList(pageId);
                                }
                            }
                        } else {
                            // Same retake-or-download choice as above, taken when the record table
                            // is empty.
                            if (!examResult.examStatus.equals("0")) {
                                updateExamRecordsStatus(examResult.examRecordsId);
                                UIDialogHelper.showDialog(mContext, "", "您需要重新考试，可能原因:\n考试中更换了手机\n考试中途重新安装了app\n考试中有电话接入或退出了", "重新考试", new UIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int index) {
                                        getRemoteExamList(pageId);
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                getRemoteExamList(pageId);
                            }
                        }
                    }
                }
            }

            @Override
            public void uiError(Resource<ExamRecordResult> resource) {
                super.uiError(resource);
            }

            @Override
            public void uiFailure(Resource<ExamRecordResult> resource) {
                super.uiFailure(resource);
            }
        });
    }

    /**
     * Posts "queryIsAnotherExam" for this record; on success pageId takes the returned paper id,
     * and isAnother "1" clears the cached data for it.
     */
    private void queryIsAnotherExam(String examRecordsId) {
        ExamRecordRequest param = new ExamRecordRequest();
        param.examRecordsId = examRecordsId;
        param.terminal = "APP";
        RequestBody requestParams = ApiParams.getRequestParams("queryIsAnotherExam", param);
        mViewModel.queryIsAnotherExam(requestParams).observe(this, new BaseObserver<ExamIsAnotherExamResult>(mContext) {

            @Override
            public void uiSuccessful(ExamIsAnotherExamResult result) {
                if (null != result) {
                    // Must be assigned before deleteExam, which reads pageId to choose the rows it
                    // deletes.
                    pageId = result.customerExamPaperId;
                    if ("1".equals(result.isAnother)) {
                        deleteExam();
                    }
                }
            }

            @Override
            public void uiError(Resource<ExamIsAnotherExamResult> resource) {
                super.uiError(resource);
            }

            @Override
            public void uiFailure(Resource<ExamIsAnotherExamResult> resource) {
                super.uiFailure(resource);
            }
        });
    }

    /**
     * Reports the exam's current examStatus back to the server for this record id; the success
     * result is ignored.
     */
    private void updateExamRecordsStatus(String examRecordsId) {
        ExamRecordsStatusRequest param = new ExamRecordsStatusRequest();
        param.examRecordsId = examRecordsId;
        param.examStatus = this.examResult.examStatus;
        RequestBody requestParams = ApiParams.getRequestParams("updateExamRecordsStatus", param);
        mViewModel.updateExamRecordsStatus(requestParams).observe(this, new BaseObserver<String>(mContext) {
            @Override
            public void uiError(Resource<String> resource) {
                super.uiError(resource);
            }

            @Override
            public void uiFailure(Resource<String> resource) {
                super.uiFailure(resource);
            }

            @Override
            public void uiSuccessful(String resultData) {
            }
        });
    }

    /**
     * Path for status "6". It reads the cached questions for the paper on the io scheduler and
     * handles them on the main thread. Rows present: it rebuilds datas, publishes it and opens
     * ExamProgressSuccessActivity. No rows: it asks the user to retake, and confirming downloads
     * the paper again.
     */
    private void getNoSignLocalExamList(String customerExamPaperId) {
        TipDialogUtils.showProgressDialog(mContext, "", true, dialog -> {

        });
        Observable.create((ObservableOnSubscribe<List<ExamModel>>) emitter -> {
            // 获取考试题目
            try {
                emitter.onNext(SQLite.select()
                        .from(ExamModel.class)
                        .where(ExamModel_Table.examPaperId.eq(customerExamPaperId))
                        .queryList());
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<List<ExamModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Replaces any earlier subscription handle, so only this query is disposed in
                // onDestroy.
                mDisposable = d;
            }

            @Override
            public void onNext(List<ExamModel> examModels) {
                if (null != examModels && !examModels.isEmpty()) {
                    datas.clear();
                    for (ExamModel model : examModels) {
                        ExamTopicResult.Choice choice = new ExamTopicResult.Choice();
                        choice.questionTitle = model.questionTitle;
                        choice.cusExamPaperQuestionId = model.cusExamPaperQuestionId;
                        choice.examScore = model.examScore;
                        choice.questionPicUrl = model.questionPicUrl;
                        choice.type = model.type;
                        choice.questionType = model.questionType;
                        // answerList is stored as a JSON string; the TypeToken supplies the
                        // generic element type that Gson cannot infer from List alone.
                        choice.answerList = gson.fromJson(model.answerList, new TypeToken<List<ExamTopicResult.AnswerList>>() {
                        }.getType());
                        datas.add(choice);
                    }
                    setExamData();
                    ToastUtils.showLong("您上一次已考试完毕，请签名提交卷");
                    Bundle bundle = new Bundle();
                    bundle.putString(ExamProgressActivity.KEY_DATA_ID, pageId);
                    bundle.putSerializable(ExamProgressActivity.KEY_DATA_EXAM_DETAILS, examResult);
                    ActivityUtils.openActivity(mContext, ExamProgressSuccessActivity.class, bundle);
                    // Finishing removes this screen from the back stack, so leaving the result
                    // screen does not return here.
                    finish();
                } else {
                    datas.clear();
                    UIDialogHelper.showDialog(mContext, "", "您提交了空卷，需要重新考试，可能原因:\n考试中更换了手机\n考试中途重新安装了app\n考试中有电话接入或退出了", "重新考试", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int index) {
                            getRemoteExamList(pageId);
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a database error only the progress dialog is closed; no message is shown and
                // no screen is opened.
                TipDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /***
     * 读取本地题目，isPost 为 true 时提交答卷，否则继续考试
     * @param customerExamPaperId
     */
    private void getLocalExamList(String customerExamPaperId, boolean isPost, String url) {
        // Progress dialog shown for the local read; the resume branch of handlerLocalTopicData or
        // onError closes it.
        TipDialogUtils.showProgressDialog(mContext, "", true, dialog -> {

        });
        Observable.create((ObservableOnSubscribe<List<ExamModel>>) emitter -> {
            // 获取考试题目
            try {
                emitter.onNext(SQLite.select().from(ExamModel.class).where(ExamModel_Table.examPaperId.eq(customerExamPaperId)).queryList());
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<List<ExamModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Overwrites the previous handle; the same field is shared with
                // getNoSignLocalExamList.
                mDisposable = d;
            }

            @Override
            public void onNext(List<ExamModel> examModels) {
                if (null != examModels && !examModels.isEmpty()) {
                    handlerLocalTopicData(examModels, isPost, url);
                } else if (isPost) {
                    // With no stored questions the signed paper is still submitted, with the
                    // signature url and an empty answer list.
                    postExamData(url, pageId, null);
                } else {
                    // Nothing to resume from: the user is asked to retake and the paper is
                    // downloaded again.
                    UIDialogHelper.showDialog(mContext, "", "您需要重新考试，可能原因:\n考试中更换了手机\n考试中途重新安装了app\n考试中有电话接入或退出了", "重新考试", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int index) {
                            getRemoteExamList(pageId);
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                TipDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts "queryPersonalCustomerExamPaper" for the paper; a successful result goes to
     * handlerRemoteTopicData, which caches the questions and opens the exam.
     */
    private void getRemoteExamList(String customerExamPaperId) {
        ExamTopicRequest param = new ExamTopicRequest();
        param.customerExamPaperId = customerExamPaperId;
        RequestBody params = ApiParams.getRequestParams("queryPersonalCustomerExamPaper", param);
        mViewModel.getCustomeExamPager(params).observe(this, new BaseObserver<ExamTopicResult>(mContext, true, false) {

            @Override
            public void uiSuccessful(ExamTopicResult result) {
                handlerRemoteTopicData(result, customerExamPaperId);
            }
        });
    }

    /**
     * Rebuilds datas from cached rows, decoding each answerList from JSON. With isPost true it
     * submits the answers with the signature url. Otherwise it publishes datas and opens
     * ExamProgressActivity with the paper id, remaining time and last position.
     */
    private void handlerLocalTopicData(List<ExamModel> examModels, boolean isPost, String url) {
        datas.clear();
        for (ExamModel model : examModels) {
            ExamTopicResult.Choice choice = new ExamTopicResult.Choice();
            choice.questionTitle = model.questionTitle;
            choice.cusExamPaperQuestionId = model.cusExamPaperQuestionId;
            choice.examScore = model.examScore;
            choice.questionPicUrl = model.questionPicUrl;
            choice.type = model.type;
            choice.questionType = model.questionType;
            choice.answerList = gson.fromJson(model.answerList, new TypeToken<List<ExamTopicResult.AnswerList>>() {
            }.getType());
            datas.add(choice);
        }
        if (isPost) {
            // The progress dialog is left open here; the submission path shows its own dialog in
            // deleteExamTopic.
            postExamData(url, pageId, datas);
        } else {
            setExamData();
            TipDialogUtils.dismissProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putString(ExamProgressActivity.KEY_DATA_ID, pageId);
            bundle.putString(ExamProgressActivity.KEY_DATA_TIME, mTime);
            bundle.putString(ExamProgressActivity.KEY_DATA_POSITION, mPosition);
            bundle.putSerializable(ExamProgressActivity.KEY_DATA_EXAM_DETAILS, examResult);
            ActivityUtils.openActivity(mContext, ExamProgressActivity.class, bundle);
            // Finished so that the progress screen replaces this one.
            finish();
        }
    }

    /**
     * Flattens the downloaded paper in a fixed order and tags each question with a type: single
     * choice "1", multiple choice "2", subjective "3", true/false "4". For example, two
     * single-choice and one true/false question give datas typed [1, 1, 4]. The same order is then
     * written to ExamModel rows keyed by this paper id.
     */
    private void handlerRemoteTopicData(ExamTopicResult result, String customerExamPaperId) {
        datas.clear();
        // Each of the four lists is iterated directly, so the result must carry all four as
        // non-null lists, even when one is empty.
        for (ExamTopicResult.Choice choice : result.singleChoiceList) {
            choice.type = "1";
            datas.add(choice);
        }
        for (ExamTopicResult.Choice choice : result.multiChoiceList) {
            choice.type = "2";
            datas.add(choice);
        }
        for (ExamTopicResult.Choice choice : result.subjectiveList) {
            choice.type = "3";
            datas.add(choice);
        }
        for (ExamTopicResult.Choice choice : result.judgeList) {
            choice.type = "4";
            datas.add(choice);
        }
        List<ExamModel> examModels = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ExamTopicResult.Choice choice = datas.get(i);
            ExamModel model = new ExamModel();
            model.questionTitle = choice.questionTitle;
            model.questionType = choice.questionType;
            model.cusExamPaperQuestionId = choice.cusExamPaperQuestionId;
            model.examScore = choice.examScore;
            model.questionPicUrl = choice.questionPicUrl;
            model.type = choice.type;
            model.examPaperId = customerExamPaperId;
            // Answers are stored as JSON so that getLocalExamList can rebuild the same answerList
            // structure later.
            model.answerList = gson.toJson(choice.answerList, new TypeToken<List<ExamTopicResult.AnswerList>>() {
            }.getType());
            examModels.add(model);
        }
        // All rows are saved in one asynchronous DBFlow transaction; null models are skipped
        // inside it.
        ProcessModelTransaction<ExamModel> processModelTransaction =
                new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<ExamModel>() {
            @Override
            public void processModel(ExamModel model, DatabaseWrapper wrapper) {
                if (null != model) {
                    model.save();
                }
            }
        }).addAll(examModels).build();
        Transaction transaction = FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(processModelTransaction)
                .error(new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                error.printStackTrace();
                TipDialogUtils.dismissProgressDialog();
                ToastUtils.showLong("出现异常");
            }
        }).success(new Transaction.Success() {

            @Override
            public void onSuccess(Transaction transaction) {
                //考试记录
                List<ExamRecordModel> list = SQLite.select()
                        .from(ExamRecordModel.class)
                        .where(ExamRecordModel_Table.recordId.eq(customerExamPaperId))
                        .queryList();
                // Both branches end with a single fresh record holding only recordId, so any
                // lastTopic left from an earlier attempt at this paper is discarded.
                if (null != list && !list.isEmpty()) {
                    for (ExamRecordModel model : list) {
                        model.delete();
                    }
                    ExamRecordModel model = new ExamRecordModel();
                    model.recordId = customerExamPaperId;
                    model.save();
                } else {
                    ExamRecordModel model = new ExamRecordModel();
                    model.recordId = customerExamPaperId;
                    model.save();
                }
                // The refresh event is posted only on a first start (status "0"), so the exam list
                // can reflect that the exam has begun.
                if (examResult.examStatus.equals("0")) {
                    EventBus.getDefault().post(new RefreshExamEvent());
                }
                // datas must be published before the progress screen is opened.
                setExamData();
                TipDialogUtils.dismissProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString(ExamProgressActivity.KEY_DATA_ID, pageId);
                bundle.putString(ExamProgressActivity.KEY_DATA_TIME, mTime);
                bundle.putString(ExamProgressActivity.KEY_DATA_POSITION, mPosition);
                bundle.putSerializable(ExamProgressActivity.KEY_DATA_EXAM_DETAILS, examResult);
                ActivityUtils.openActivity(mContext, ExamProgressActivity.class, bundle);
                finish();
            }
        }).build();
        transaction.execute();
    }

    @Override
    public void initViews() {

    }


    /**
     * A null exam makes the start button do nothing. Status "6" skips the face check and goes
     * straight to getStartData, while any other status runs the countdown and face capture first.
     */
    @OnClick({R2.id.btn_exam_start,R2.id.btn_exam_exit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_exam_start) {
            if (null != examResult) {
                if (examResult.examStatus.equals("6")) {
                    getStartData(examResult.examRecordsId);
                } else {
                    showFaceDialog();
                }
            }
        } else if (id == R.id.btn_exam_exit) {
            finish();
        }

    }

    /**
     * Shows a non-cancellable countdown dialog 70% of the screen wide (756 px on a 1080 px
     * screen), sets its ring to full at 100, then starts the animation.
     */
    private void showFaceDialog() {
        customCountDownDialog = new CustomCountDownDialog(mContext);
        customCountDownDialog.setCancelable(false);
        customCountDownDialog.setCanceledOnTouchOutside(false);
        customCountDownDialog.show();
        WindowManager.LayoutParams params = customCountDownDialog.getWindow().getAttributes();
        params.width = (int) (UIDisplayHelper.getScreenWidth(mContext) * 0.7);
        customCountDownDialog.getWindow().setAttributes(params);
        customCountDownDialog.setMaxCircleProgressBar(MAX_LEVEL);
        customCountDownDialog.setStartCircleProgressBar(MAX_LEVEL);
        showAnim();
    }

    /**
     * Animates an int from 100 to 0 over 3000 ms, about one level every 30 ms, pushing each value
     * to the ring. It plays once, and when it ends the dialog is dismissed and the camera
     * permission flow starts.
     */
    private void showAnim() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(MAX_LEVEL, MIN_LEVEL);
        valueAnimator.setDuration(TOTAL_COUNT_DOWN_TIME);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != customCountDownDialog) {
                    customCountDownDialog.dismiss();
                }
                toFacePage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                // The update listener reads the field, not a local copy, so the dialog must remain
                // assigned for the animation's whole run.
                customCountDownDialog.setCircleProgressBar(curValue);
            }
        });
        valueAnimator.start();
    }

    /**
     * Requests the camera permission through RxPermissions. Only a grant opens FaceDetectActivity
     * for a result; a denial ends the flow without a message.
     */
    private void toFacePage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(permission -> {

            if (permission.granted) {
                ActivityUtils.openActivityForResult(mContext, FaceDetectActivity.class, CODE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries the captured file path and its rotation in degrees (0 when absent),
        // which are uploaded under dir "exam"; any other result shows the face-failure dialog.
        if (requestCode == CODE_REQUEST) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("KEY_FILE_PATH");
                int degree = data.getIntExtra("KEY_FILE_DEGREE", 0);
                uploadFaceFile("exam", path, degree);
            } else {
                showErrorFace();
            }
        }
    }

    /**
     * Informational dialog only; dismissing it leaves the user on this screen to press start
     * again.
     */
    private void showErrorFace() {
        UIDialogHelper.showDialog(mContext, "未检测到人脸或人脸信息不匹配", "请重新考试", "我知道了", new UIDialogAction.ActionListener() {
            @Override
            public void onClick(Dialog dialog, int index) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Compresses the face capture with its rotation applied, uploads it under the given directory,
     * and records the first returned path as a snap photo. An empty path list or a compression
     * error reports recognition failure.
     */
    private void uploadFaceFile(String dir, String path, int degree) {
        File file = new File(path);
        // A missing path is created as an empty file before compression; a failure to create it is
        // only logged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ImageCompress.with(this)
                .setOrientation(degree)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed image is sent as an octet-stream part named "file", with
                        // the target directory as a separate form part.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        RequestBody dirBody = RequestBody.create(MediaType.parse("multipart/form-data"), dir);

                        // mContext is cast to LifecycleOwner, so it must be this activity for the
                        // observer to be bound to its lifecycle.
                        mViewModel.updateFile(dirBody, body).observe((LifecycleOwner) mContext, new BaseObserver<UploadFileResult>(mContext) {
                            @Override
                            public void uiSuccessful(UploadFileResult resultData) {
                                List<String> path = resultData.path;
                                if (null != path && path.size() > 0) {
                                    inSnapPhoto(path.get(0));
                                } else {
                                    ToastUtils.showLong("识别失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong("识别失败");
                    }
                })
                .launch();
    }

    /**
     * 保存抓拍人脸到服务器
     */
    private void inSnapPhoto(String path) {
        InsertSnapPhotoRequest request = new InsertSnapPhotoRequest();
        request.businessNo = examResult.examRecordsId;
        request.headUrl = AccountHelper.getUser().getHeadUrl();
        request.customerId = AccountHelper.getUserId();
        request.snapSource = InsertSnapPhotoRequest.SOURCE_2;//考试
        request.snapUrl = path;
        RequestBody requestBody = ApiParams.getRequestParams("insertSnapPhoto", request);
        mViewModel.getInsertSnapPhoto(requestBody).observe((LifecycleOwner) mContext, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String resultData) {
                if (!TextUtils.isEmpty(examResult.examRecordsId)) {
                    getStartData(examResult.examRecordsId);
                }
            }

            @Override
            public void uiError(Resource<String> resource) {
                ToastUtils.showShort("人脸认证失败");
            }

            @Override
            public void uiFailure(Resource<String> resource) {
                super.uiFailure(resource);
            }
        });
    }

    /**
     * Builds the signature sheet. The pad's callbacks keep isSign in step, re-sign clears the pad
     * (which fires onClear), commit uploads the signature and the close icon dismisses it. The
     * sheet's own background is made transparent so the custom layout's shape shows.
     */
    private BottomSheetDialog showBottomSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_signature_bottom_sheet, null);//自定义布局
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        mSignaturePad = view.findViewById(R.id.et_content);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                isSign = true;
            }

            @Override
            public void onClear() {
                isSign = false;
            }
        });
        mBtnRe = view.findViewById(R.id.btn_re);
        mBtnRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });
        mBtnCommit = view.findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFile("exam");
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        View parent = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        parent.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));//去掉底栏弹窗背景
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet hidden dismisses the dialog and resets the behavior to
                // collapsed, because getStartData reuses this same dialog for later shows.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }

    /**
     * Writes the pad's bitmap to a file and uploads it as a multipart "file" part under the given
     * directory. The first returned path becomes the signature url passed to getLocalExamList with
     * isPost true, which submits the answers; an empty path list only shows a failure toast.
     */
    private void uploadFile(String dir) {
        if (!isSign) {
            ToastUtils.showLong("请先签名");
            return;
        }
        Bitmap bitmap = mSignaturePad.getSignatureBitmap();
        // 签名保存到本地文件
        File file = FileUtils.saveBitmapFile(mContext, "signature", bitmap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody dirBody = RequestBody.create(MediaType.parse("multipart/form-data"), dir);
        mViewModel.updateFile(dirBody, body).observe((LifecycleOwner) mContext, new BaseObserver<UploadFileResult>(mContext) {
            @Override
            public void uiSuccessful(UploadFileResult resultData) {
                List<String> path = resultData.path;
                if (null != path && path.size() > 0) {
                    getLocalExamList(pageId, true, path.get(0));
                } else {
                    ToastUtils.showLong("提交失败");
                }
            }
        });
    }

    /**
     * Builds the finish-exam request for "updatePersonalCustomerFinishExam". For each question,
     * every option with non-empty content becomes a typed answer; otherwise only selected options
     * are sent, by their answer id. For example, options A selected and B unselected give one
     * answer holding A's id. Null or empty datas sends an empty answer list with just the
     * signature url.
     */
    private void postExamData(String url, String customerExamPaperId, ArrayList<ExamTopicResult.Choice> datas) {
        List<CustomerFinishExamRequest.CusExamPaperAnswerList> list = new ArrayList<>();
        CustomerFinishExamRequest request = new CustomerFinishExamRequest();
        request.signPicUrl = url;
        request.customerExamPaperId = customerExamPaperId;
        if (null != datas && datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                CustomerFinishExamRequest.CusExamPaperAnswerList bean = new CustomerFinishExamRequest.CusExamPaperAnswerList();
                List<CustomerFinishExamRequest.ParamAnswer> answers = new ArrayList<>();
                List<ExamTopicResult.AnswerList> answerList = datas.get(i).answerList;
                // Each question's answerList is iterated directly, so it must be non-null, as
                // decoded from the stored JSON.
                for (int j = 0; j < answerList.size(); j++) {
                    ExamTopicResult.AnswerList choice = answerList.get(j);
                    CustomerFinishExamRequest.ParamAnswer answer = new CustomerFinishExamRequest.ParamAnswer();
                    if (!TextUtils.isEmpty(choice.content)) {//填空
                        answer.customerAnswer = choice.content;
                        answers.add(answer);
                    } else {
                        if (choice.selceted) {
                            answer.cusExamPaperAnswerId = choice.cusExamPaperAnswerId;
                            answers.add(answer);
                        }
                    }
                }
                bean.cusExamPaperQuestionId = datas.get(i).cusExamPaperQuestionId;
                bean.questionType = datas.get(i).questionType;
                bean.answerList = answers;
                // Questions with no answers are still sent, with an empty answerList.
                list.add(bean);
            }
        }
        request.cusExamPaperAnswerList = list;
        RequestBody requestParams = ApiParams.getRequestParams("updatePersonalCustomerFinishExam", request);
        mViewModel.getCustomerFinishExam(requestParams).observe(this, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String result) {
                // After a successful submission the exam list is told to refresh before the local
                // cache is cleared.
                EventBus.getDefault().post(new RefreshExamEvent());
                deleteExamTopic();
            }
        });
    }

    /**
     * Deletes the cached questions for pageId in an asynchronous transaction, then that paper's
     * record row. Both the success and the error callback show the completion toast and finish,
     * since the server has already accepted the paper by this point.
     */
    private void deleteExamTopic() {
        TipDialogUtils.showProgressDialog(mContext, "", true, dialog -> {

        });
        // The rows are read synchronously on the calling thread, before the transaction is built.
        List<ExamModel> models = SQLite.select()
                .from(ExamModel.class)
                .where(ExamModel_Table.examPaperId.eq(pageId))
                .queryList();
        ProcessModelTransaction<ExamModel> processModelTransaction =
                new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<ExamModel>() {
            @Override
            public void processModel(ExamModel model, DatabaseWrapper wrapper) {
                if (null != model) {
                    model.delete();
                }
            }
        }).addAll(models)
                .build();

        Transaction transaction =
                FlowManager.getDatabase(AppDatabase.class)
                        .beginTransactionAsync(processModelTransaction)
                        .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        error.printStackTrace();
                        TipDialogUtils.dismissProgressDialog();
                        ToastUtils.showLong("考试完成");
                        finish();
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        ExamRecordModel examRecordModel = SQLite.select()
                                .from(ExamRecordModel.class)
                                .where(ExamRecordModel_Table.recordId.eq(pageId))
                                .querySingle();
                        if (null != examRecordModel) {
                            examRecordModel.delete();
                        }
                        TipDialogUtils.dismissProgressDialog();
                        ToastUtils.showLong("考试完成");
                        finish();
                    }
                }).build();
        transaction.execute();
    }

    /**
     * Stores datas under ExamProgressActivity.KEY_DATA on every registered ExamApplication
     * delegate. Each place in this class that opens a progress screen calls this first.
     */
    private void setExamData() {
        for (IApplicationDelegate iAppDelegate : ApplicationDispatcher.get().getContener()) {
            if (iAppDelegate instanceof ExamApplication) {
                ExamApplication app = (ExamApplication) iAppDelegate;
                app.putToTransfer(ExamProgressActivity.KEY_DATA, datas);
            }
        }
    }


    /**
     * Same cache clearing as deleteExamTopic, run when the server reports isAnother "1". It shows
     * no message and does not finish, so the user stays on this screen.
     */
    private void deleteExam() {
        TipDialogUtils.showProgressDialog(mContext, "", true, dialog -> {

        });
        List<ExamModel> models = SQLite.select()
                .from(ExamModel.class)
                .where(ExamModel_Table.examPaperId.eq(pageId))
                .queryList();
        ProcessModelTransaction<ExamModel> processModelTransaction =
                new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<ExamModel>() {
            @Override
            public void processModel(ExamModel model, DatabaseWrapper wrapper) {
                if (null != model) {
                    model.delete();
                }
            }
        }).addAll(models)
                .build();

        Transaction transaction =
                FlowManager.getDatabase(AppDatabase.class)
                        .beginTransactionAsync(processModelTransaction)
                        .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        error.printStackTrace();
                        TipDialogUtils.dismissProgressDialog();
                    }
                }).success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        ExamRecordModel examRecordModel = SQLite.select()
                                .from(ExamRecordModel.class)
                                .where(ExamRecordModel_Table.recordId.eq(pageId))
                                .querySingle();
                        if (null != examRecordModel) {
                            examRecordModel.delete();
                        }
                        TipDialogUtils.dismissProgressDialog();
                    }
                }).build();
        transaction.execute();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns false; the class only posts RefreshExamEvent and declares no subscriber methods.
        return false;
    }
}
