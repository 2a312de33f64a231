/*
 * Shows one finished exam. loadData builds a queryCustomerExamPaper request from the launch extras
 * plus the signed-in user's id and observes what the ViewModel returns; on success setData fills
 * the rows, loads the signature image and decides whether the certificate button shows. The exam
 * record id starts as the intent value and may be replaced by the one in the response, and the
 * certificate click passes whichever value it holds to ExamCerActivity.
 */
package com.weltedex.examcomponent.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CommonTextView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.examcomponent.Constant;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.R2;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.request.ExamDetailsRequest;
import com.weltedex.examcomponent.data.result.ExamDetailsResult;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.ui.widget.UINavigationView;

import okhttp3.RequestBody;

/**
 * 考试详情：已考试列表点开，显示成绩、审核状态和签名；考试合格时可查看证书
 */
public class ExamSuccessDetailsActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.ctv_exam_name)
    CommonTextView ctvExamName;
    @BindView(R2.id.ctv_exam_score)
    CommonTextView ctvExamScore;
    @BindView(R2.id.ctv_exam_status)
    CommonTextView ctvExamStatus;
    @BindView(R2.id.ctv_exam_total_score)
    CommonTextView ctvExamTotalScore;
    @BindView(R2.id.ctv_exam_pass_score)
    CommonTextView ctvExamPassScore;
    @BindView(R2.id.ctv_exam_total_time)
    CommonTextView ctvExamTotalTime;
    @BindView(R2.id.ctv_exam_time)
    CommonTextView ctvExamTime;
    @BindView(R2.id.img_sign)
    ImageView imgSign;
    @BindView(R2.id.btn_exam_certificate)
    Button btnExamCertificate;

    /**
     * Extra key for the paper id, sent as examPaperId.
     */
    public static final String KEY_EXAM_DATA = "KEY_EXAM_DATA";
    /**
     * Extra key for the customer's paper id, sent as customerExamPaperId.
     */
    public static final String KEY_EXAM_CUSTOMER_ID = "KEY_EXAM_CUSTOMER_ID";
    /**
     * Extra key for the exam record id, which is only a fallback for the id in the response.
     */
    public static final String KEYEXAM_RECORD_ID = "KEYEXAM_RECORD_ID";

    private ExamViewModel mViewModel;
    /**
     * Record id for the certificate page: read from the intent in loadData, then overwritten in
     * setData whenever the response has a non-empty examRecordsId.
     */
    private String mExamRecordsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_success_details;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("考试详情");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // ViewModelProviders returns the same ExamViewModel for this activity across configuration
        // changes.
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
        mExamRecordsId = getIntent().getStringExtra(KEYEXAM_RECORD_ID);
        ExamDetailsRequest request = new ExamDetailsRequest();
        request.examPaperId = getIntent().getStringExtra(KEY_EXAM_DATA);
        request.customerExamPaperId = getIntent().getStringExtra(KEY_EXAM_CUSTOMER_ID);
        request.customerId = AccountHelper.getUserId();
        RequestBody requestBody = ApiParams.getRequestParams("queryCustomerExamPaper", request);
        // Only the success callback is overridden; error and failure results are left to
        // BaseObserver.
        mViewModel.getExamPaperDetail(requestBody).observe(this, new BaseObserver<ExamDetailsResult>(mContext) {
            @Override
            public void uiSuccessful(ExamDetailsResult result) {
                setData(result);
            }
        });
    }

    /**
     * Every row shows the response value as given, with a unit appended where one applies.
     */
    private void setData(ExamDetailsResult result) {
        ctvExamName.setRightTextString(result.title);
        // 没有分数时（如待审核）显示审核状态
        ctvExamScore.setRightTextString(TextUtils.isEmpty(result.examScore) ? Constant.getExamStatus(result.examStatus) : result.examScore + "分");
        ctvExamStatus.setRightTextString(Constant.getExamStatus(result.examStatus));
        // Scores and duration are the raw strings with a unit appended, e.g. allScore "100" shows
        // as "100分" and totalTime "60" as "60分钟".
        ctvExamTotalScore.setRightTextString(result.allScore + "分");
        ctvExamPassScore.setRightTextString(result.score + "分");
        ctvExamTotalTime.setRightTextString(result.totalTime + "分钟");
        // Start and end times are joined as received with " - " between them, with no date
        // formatting.
        ctvExamTime.setRightTextString(result.examStartTime + " - " + result.examEndTime);
        // An empty signPicUrl skips the load and leaves the image view as laid out.
        if (!TextUtils.isEmpty(result.signPicUrl)) {
            ImageLoadProxy.getInstance().loadImage(this, new ImageLoader.Builder()
                    .imgView(imgSign)
                    .url(InitHelper.getInit().getPicPrefix() + result.signPicUrl)
                    .placeHolder(R.color.gray)
                    .build());
        }
        if (!TextUtils.isEmpty(result.examRecordsId)) {
            mExamRecordsId = result.examRecordsId;
        }
        // 考试合格才有证书
        btnExamCertificate.setVisibility(ExamListResult.EXAM_STATUS_3.equals(result.examStatus) ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the certificate page with the current record id; the button is only visible when
     * examStatus equals EXAM_STATUS_3.
     */
    @OnClick(R2.id.btn_exam_certificate)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString(ExamCerActivity.EXAMRECORDSID_KEY, mExamRecordsId);
        ActivityUtils.openActivity(mContext, ExamCerActivity.class, bundle);
    }
}
