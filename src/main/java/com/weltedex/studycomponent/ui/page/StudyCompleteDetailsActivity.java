/*
 * Shows a finished training: its name, total time and study dates, an optional certificate button,
 * the photos snapped during study, and the course list. initViews reads the training id and record
 * id from the intent and binds the course adapter to mListResult. loadData then sends three
 * independent requests through StudyViewModel, for training details, the course list and the snap
 * photos. Each request fills its own part of the screen when its observer succeeds. Tapping a
 * course opens the replay screen for video-form courses and hands every other course to
 * BaseStudyDataActivity.toCoursePage.
 */
package com.weltedex.studycomponent.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ui.widget.UINavigationView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.request.PersonalTrainRequest;
import com.weltedex.studycomponent.data.request.SnapPhotoListRequest;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.weltedex.studycomponent.data.result.SnapPhotoListResult;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.ui.adapter.StudyListDetailAdapter;
import com.weltedex.studycomponent.ui.adapter.StudyPictureAdapter;
import com.weltedex.studycomponent.viewmodel.StudyViewModel;

import java.util.ArrayList;

/**
 * 已完成培训的详情：培训信息、证书、学习时的抓拍照片和课程（视频可回看）
 * <p>extras: KEY_TRAINID 培训id，KEY_trainRecordsId 培训记录id
 */
public class StudyCompleteDetailsActivity extends BaseActivity {

    private String mTrainId;
    private String mTrainRecordsId;
    private StudyViewModel mViewModel;
    private StudyListDetailAdapter mAdapter;
    /**
     * Shared with the adapter and passed by reference to the next screen. It is only appended to,
     * in loadData's course-list observer.
     */
    private ArrayList<PersonalTrainResult.Train> mListResult = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_complete_details;
    }

    @Override
    public void initViews() {
        ((UINavigationView) findViewById(R.id.uinv)).setNavigationTitle("培训详情");
        mTrainId = getIntent().getStringExtra("KEY_TRAINID");
        mTrainRecordsId = getIntent().getStringExtra("KEY_trainRecordsId");
        RecyclerView recyclerView = findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StudyListDetailAdapter(mListResult);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A course whose courseForm equals Form_1 replays in StudyVideoDetialsActivity, which
            // gets the whole list and the tapped index. Any other form goes through toCoursePage,
            // with the record id as business number and a snap count of 0.
            if (PersonalTrainResult.Form_1.equals(mListResult.get(position).courseForm)) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(StudyVideoDetialsActivity.KEY_DATA, mListResult);
                bundle.putInt(StudyVideoDetialsActivity.KEY_POSITION, position);
                ActivityUtils.openActivity(mContext, StudyVideoDetialsActivity.class, bundle);
            } else {
                BaseStudyDataActivity.toCoursePage(mContext, mListResult, position, mTrainRecordsId, 0);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(StudyViewModel.class);
        PersonalTrainRequest request = new PersonalTrainRequest();
        // The same request object, holding the user id and the training id, is reused for both the
        // details call and the course-list call.
        request.customerId = AccountHelper.getUserId();
        request.trainId = mTrainId;
        mViewModel.getStudyDetails(ApiParams.getRequestParams("queryPersonalCustomerTrain", request))
                .observe(this, new BaseObserver<StudyListResult.Study>(this) {
                    @Override
                    public void uiSuccessful(StudyListResult.Study data) {
                        showStudy(data);
                    }
                });
        mViewModel.getTrainCourseList(ApiParams.getRequestParams("queryPersonalTrainCourseList", request))
                .observe(this, new BaseObserver<PersonalTrainResult>(this, false) {
                    @Override
                    public void uiSuccessful(PersonalTrainResult data) {
                        // A null result or null list leaves the course list as it is rather than
                        // failing. Items are appended, not swapped in, so the list relies on this
                        // observer delivering once.
                        if (data != null && data.dataList != null) {
                            mListResult.addAll(data.dataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Snap photos are looked up by the training record id with source TYPE_1, not by the
        // training id.
        SnapPhotoListRequest snapRequest = new SnapPhotoListRequest();
        snapRequest.customerId = AccountHelper.getUserId();
        snapRequest.businessNo = mTrainRecordsId;
        snapRequest.snapSource = SnapPhotoListRequest.TYPE_1;
        mViewModel.getSnapPhotoList(ApiParams.getRequestParams("querySnapPhotoList", snapRequest))
                .observe(this, new BaseObserver<SnapPhotoListResult>(this, false) {
                    // A null result hands a null list to StudyPictureAdapter. A new grid adapter
                    // is created on every delivery.
                    @Override
                    public void uiSuccessful(SnapPhotoListResult data) {
                        ((GridView) findViewById(R.id.gv_picture)).setAdapter(new StudyPictureAdapter(mContext, data == null ? null : data.dataList));
                    }
                });
    }

    /**
     * Fills the header from the details result. A null study returns early and leaves the layout's
     * default texts in place.
     */
    private void showStudy(StudyListResult.Study study) {
        if (study == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(study.name);
        ((TextView) findViewById(R.id.tv_total_time)).setText("总学时间 ：" + study.totalTime + "分钟");
        ((TextView) findViewById(R.id.tv_study_date)).setText("学习时间 ：" + study.studyStartDate + "-" + study.studyEndDate);
        View btnCertificate = findViewById(R.id.btn_certificate);
        // The certificate button is made visible only when a certificate URL exists; otherwise it
        // keeps the visibility set in the layout. Its click passes the certificate URL, share URL
        // and share content on to TrainCerActivity.
        if (!TextUtils.isEmpty(study.trainCertificateUrl)) {
            btnCertificate.setVisibility(View.VISIBLE);
            btnCertificate.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(TrainCerActivity.CER_URL_KEY, study.trainCertificateUrl);
                bundle.putString(TrainCerActivity.SHARE_URL_KEY, study.shareUrl);
                bundle.putString(TrainCerActivity.SHARE_CONTENT_KEY, study.shareContent);
                ActivityUtils.openActivity(mContext, TrainCerActivity.class, bundle);
            });
        }
    }
}
