/*
 * Lists the courses of one training and opens a course when it is tapped. initViews reads the
 * training from the intent and binds the adapter to mListResult. loadData creates the view model,
 * and every onResume reloads the course list, so progress made on a course screen shows on return.
 * getCourseList uses mViewModel, so loadData must have run before the first onResume.
 */
package com.weltedex.studycomponent.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ui.widget.UINavigationView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.request.PersonalTrainRequest;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.ui.adapter.StudyListDetailAdapter;
import com.weltedex.studycomponent.viewmodel.StudyViewModel;

import java.util.ArrayList;

/**
 * 培训的课程列表，点课程开始学习；已学完的视频课程可以回看
 * <p>extras: KEY_TRAIN 培训（StudyListResult.Study）
 */
public class StudyListDetailActivity extends BaseActivity {

    /**
     * Must be present in the intent. Its name, trainId, trainRecordsId and snapCount are read
     * without a null check.
     */
    private StudyListResult.Study mStudy;
    private StudyViewModel mViewModel;
    private StudyListDetailAdapter mAdapter;
    private ArrayList<PersonalTrainResult.Train> mListResult = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_list_detail;
    }

    @Override
    public void initViews() {
        mStudy = (StudyListResult.Study) getIntent().getSerializableExtra("KEY_TRAIN");
        ((UINavigationView) findViewById(R.id.uinv)).setNavigationTitle(mStudy.name);
        RecyclerView recyclerView = findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StudyListDetailAdapter(mListResult);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonalTrainResult.Train train = mListResult.get(position);
            // Only finished video courses go to replay. Unfinished video courses and every other
            // form open through toCoursePage, which gets the training record id as business number
            // and the training's snap count.
            if ("2".equals(train.trainStatus) && PersonalTrainResult.Form_1.equals(train.courseForm)) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(StudyVideoDetialsActivity.KEY_DATA, mListResult);
                bundle.putInt(StudyVideoDetialsActivity.KEY_POSITION, position);
                ActivityUtils.openActivity(mContext, StudyVideoDetialsActivity.class, bundle);
            } else {
                BaseStudyDataActivity.toCoursePage(mContext, mListResult, position, mStudy.trainRecordsId, mStudy.snapCount);
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(StudyViewModel.class);
    }

    /**
     * 每次回到本页都重新加载，显示最新的学习进度
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCourseList();
    }

    private void getCourseList() {
        PersonalTrainRequest request = new PersonalTrainRequest();
        request.customerId = AccountHelper.getUserId();
        request.trainId = mStudy.trainId;
        mViewModel.getTrainCourseList(ApiParams.getRequestParams("queryPersonalTrainCourseList", request))
                .observe(this, new BaseObserver<PersonalTrainResult>(this) {
                    @Override
                    public void uiSuccessful(PersonalTrainResult data) {
                        // The list is cleared before each refill so repeated resumes don't
                        // duplicate rows. A null result leaves it empty, and the adapter is
                        // notified either way.
                        mListResult.clear();
                        if (data != null && data.dataList != null) {
                            mListResult.addAll(data.dataList);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
