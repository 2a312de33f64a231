/*
 * Shows a finished exam's summary with the user's name and avatar, takes a handwritten signature
 * in a bottom sheet and submits the answers. loadData reads the paper id and exam details from the
 * intent and the answered questions from the exam application delegate, then opens the signature
 * sheet half a second later. Committing saves the signature as an image file and uploads it, and
 * the first path returned is sent with every question's answers in a finish-exam request. On
 * success the activity posts a refresh event, deletes the paper's locally stored questions and
 * record, and finishes.
 */
package com.weltedex.examcomponent.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.blankj.utilcode.util.SpanUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.event.RefreshExamEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.baselibrary.delegate.IApplicationDelegate;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.TipDialogUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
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
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.data.result.ExamTopicResult;
import com.weltedex.examcomponent.data.result.UploadFileResult;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ExamProgressSuccessActivity extends BaseActivity {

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

    private ExamViewModel mViewModel;
    /**
     * Built lazily on first show and then reused by both the delayed opener and the start button;
     * dismissed on destroy and after a successful submit.
     */
    private BottomSheetDialog bottomSheetDialog;
    private SignaturePad mSignaturePad;
    private Button mBtnRe;
    private Button mBtnCommit;
    /**
     * Set by the pad's onSigned and cleared by its onClear; uploadFile refuses to do anything
     * while it is false.
     */
    private boolean isSign = false;
    /**
     * Paper id from the intent; it keys the finish request and both local database deletions.
     */
    private String mCustomerExamPaperId;
    /**
     * Answered questions taken from the transfer store; postExamData iterates it, so it must be
     * filled before a commit is submitted.
     */
    private ArrayList<ExamTopicResult.Choice> mDatas;
    /**
     * Null when the intent carries no exam details, in which case setData shows placeholders
     * instead of values.
     */
    private ExamListResult.ExamResult examResult;

    @Override
    protected boolean isRegisterEventBus() {
        // Not subscribing does not stop this activity from posting RefreshExamEvent on the default
        // bus after a successful submit.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_progress_success;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("考试完成");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
        tvUserName.setText(AccountHelper.getUser().getCustomerRealName());

        ImageLoadProxy.getInstance().loadImage(this, new ImageLoader.Builder()
                .imgView(imgExamHead)
                .url(AccountHelper.getUser().getHeadUrl())
                .placeHolder(R.drawable.ic_defult_portrait)
                .build());
        // The answered questions arrive through the application delegate, not the intent; only the
        // paper id and exam details are intent extras.
        getExamData();

        mCustomerExamPaperId = getIntent().getStringExtra(ExamProgressActivity.KEY_DATA_ID);
        examResult = (ExamListResult.ExamResult) getIntent().getSerializableExtra(ExamProgressActivity.KEY_DATA_EXAM_DETAILS);

        setData(examResult);

        // The sheet opens 500 ms after load; the finishing check keeps it off an activity that is
        // closing, and the null check reuses a sheet the start button may already have built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = showBottomSheet();
                    }
                    bottomSheetDialog.show();
                }
            }
        }, 500);
    }

    private void getExamData() {
        // Every registered delegate is checked; if several are ExamApplication the last one's
        // value is kept, and if none is, mDatas stays null.
        for (IApplicationDelegate delegate : ApplicationDispatcher.get().getContener()) {
            if (delegate instanceof ExamApplication) {
                mDatas = (ArrayList<ExamTopicResult.Choice>) ((ExamApplication) delegate).getFromTransfer(ExamProgressActivity.KEY_DATA);
            }
        }
    }

    private void setData(ExamListResult.ExamResult examResult) {
        if (examResult != null) {
            // The title is shown bold at 16 and the numeric fields get their unit suffixes
            // appended.
            ctvExamName.setRightTextString(new SpanUtils().append(examResult.title).setBold().setFontSize(16, true).create());
            ctvExamTotalScore.setRightTextString(examResult.allScore + "分");
            ctvExamPassScore.setRightTextString(examResult.score + "分");
            ctvExamTotalTime.setRightTextString(examResult.totalTime + "分钟");
            ctvExamEffectiveTime.setRightTextString(getString(R.string.string_exam_effect_time, examResult.validStartTime, examResult.validEndTime));
        } else {
            setError();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setError() {
        // Blanks every value but keeps the unit suffixes, and fills the validity text with empty
        // start and end times.
        ctvExamName.setRightTextString("");
        ctvExamTotalScore.setRightTextString("分");
        ctvExamPassScore.setRightTextString("分");
        ctvExamTotalTime.setRightTextString("分钟");
        ctvExamEffectiveTime.setRightTextString(getString(R.string.string_exam_effect_time, "", ""));
    }

    /**
     * Builds the signature bottom sheet; mSignaturePad, mBtnRe and mBtnCommit point into the
     * most recently built sheet.
     */
    public BottomSheetDialog showBottomSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        // Inflated without a parent because dialog.setContentView attaches it further down.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_signature_bottom_sheet, null);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        mSignaturePad = view.findViewById(R.id.et_content);
        // Only signed and cleared events matter here; they keep isSign in step with whether the
        // pad holds a signature.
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
            public void onClick(View view) {
                // Commit only starts the upload; the answers are sent after the upload succeeds,
                // and "exam" goes out as the upload's type field.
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
        // design_bottom_sheet is the container the design library wraps the content in; making it
        // transparent lets the inflated layout's own background show at its corners.
        final View bottomSheetView = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheetView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet away dismisses the dialog and resets the behavior to
                // collapsed, so the reused dialog is not still hidden the next time show() is
                // called.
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

    private void postExamData(String url, String customerExamPaperId) {
        List<CustomerFinishExamRequest.CusExamPaperAnswerList> cusList = new ArrayList<>();
        CustomerFinishExamRequest request = new CustomerFinishExamRequest();
        request.signPicUrl = url;//签名地址
        request.customerExamPaperId = customerExamPaperId;
        // One answer entry per question, in mDatas order; a question with nothing typed or
        // selected still goes out with an empty answer list.
        for (int count = 0; count < mDatas.size(); count++) {
            CustomerFinishExamRequest.CusExamPaperAnswerList cusData = new CustomerFinishExamRequest.CusExamPaperAnswerList();

            List<CustomerFinishExamRequest.ParamAnswer> answers = new ArrayList<>();
            List<ExamTopicResult.AnswerList> answerList = mDatas.get(count).answerList;//选项
            for (int i = 0; i < answerList.size(); i++) {
                ExamTopicResult.AnswerList data = answerList.get(i);
                CustomerFinishExamRequest.ParamAnswer paramAnswer = new CustomerFinishExamRequest.ParamAnswer();
                // Non-empty content counts as a typed answer and wins even if the option is also
                // marked selected; otherwise only selected options are sent, by id, and the rest
                // are dropped. Example: A selected with no content, B unselected with no content,
                // C with content "12" give two answers, A's id and the text "12".
                if (!TextUtils.isEmpty(data.content)) {
                    paramAnswer.customerAnswer = data.content;
                    answers.add(paramAnswer);
                } else if (data.selceted) {//被选中
                    paramAnswer.cusExamPaperAnswerId = data.cusExamPaperAnswerId;
                    answers.add(paramAnswer);
                }
            }


            cusData.cusExamPaperQuestionId = mDatas.get(count).cusExamPaperQuestionId;
            cusData.questionType = mDatas.get(count).questionType;
            cusData.answerList = answers;

            cusList.add(cusData);
        }
        request.cusExamPaperAnswerList = cusList;
        // The request object is wrapped together with the named service method into the body the
        // view model posts.
        RequestBody requestParams = ApiParams.getRequestParams("updatePersonalCustomerFinishExam", request);
        mViewModel.getCustomerFinishExam(requestParams).observe(this, new BaseObserver<String>(this, false, false) {
            @Override
            public void uiSuccessful(String s) {
                // The refresh event is posted before local cleanup; the activity finishes from
                // deleteExamTopic's callbacks, not here.
                EventBus.getDefault().post(new RefreshExamEvent());
                deleteExamTopic();
            }
        });
    }


    private void uploadFile(String type) {//上传完成以后才实行答案处理
        // Without a signature the commit just shows a toast asking the user to sign first, and
        // nothing is uploaded.
        if (!isSign) {
            ToastUtils.showLong("请先签名");
            return;
        }
        Bitmap bitmap = mSignaturePad.getSignatureBitmap();
        // The signature bitmap is written to a local file named from "signature" and that file
        // becomes the multipart body.
        File file = FileUtils.saveBitmapFile(mContext, "signature", bitmap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file goes in the "file" form part under its own name, and type travels as a separate
        // plain part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody requestType = RequestBody.create(MediaType.parse("multipart/form-data"), type);

        mViewModel.updateFile(requestType, body).observe(this, new BaseObserver<UploadFileResult>(this, true, false) {
            @Override
            public void uiSuccessful(UploadFileResult uploadFileResult) {
                List<String> paths = uploadFileResult.path;
                // Only the first returned path is used as the signature URL; a null or empty list
                // shows a failure toast and leaves the sheet open for another try.
                if (paths != null && paths.size() > 0) {
                    postExamData(paths.get(0), mCustomerExamPaperId);
                } else {
                    ToastUtils.showLong("提交失败");
                }
            }
        });
    }

    private void deleteExamTopic() {
        // The matching question rows are queried on the calling thread; only their deletion runs
        // in the async transaction.
        List<ExamModel> list = SQLite.select().from(ExamModel.class).where(ExamModel_Table.examPaperId.eq(mCustomerExamPaperId)).queryList();
        FlowManager.getDatabase(AppDatabase.class)
                .beginTransactionAsync(new ProcessModelTransaction.Builder<>(
                        new ProcessModelTransaction.ProcessModel<ExamModel>() {
                            @Override
                            public void processModel(ExamModel examModel, DatabaseWrapper wrapper) {
                                if (examModel != null) {
                                    examModel.delete();
                                }
                            }
                        }).addAll(list).build())
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        error.printStackTrace();
                        TipDialogUtils.dismissProgressDialog();
                        finish();
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        // After the question rows are gone, the single record whose recordId
                        // equals the paper id is removed too, if one exists.
                        ExamRecordModel model = SQLite.select().from(ExamRecordModel.class).where(ExamRecordModel_Table.recordId.eq(mCustomerExamPaperId)).querySingle();
                        if (model != null) {
                            model.delete();
                        }
                        if (bottomSheetDialog != null) {
                            bottomSheetDialog.dismiss();
                        }
                        TipDialogUtils.dismissProgressDialog();
                        ToastUtils.showLong("考试完成");
                        finish();
                    }
                }).build().execute();
    }


    @OnClick(R2.id.btn_exam_start)
    public void onViewClicked() {
        // Same lazy build as the delayed opener in loadData, so both paths share one dialog and
        // its signature pad.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = showBottomSheet();
        }
        bottomSheetDialog.show();
    }
}
