/*
 * Shows the signed-in user's profile header, study and exam statistics, and a four-tab pager.
 * initViews fills the header from AccountHelper, then builds the tabs and then the pager, so that
 * tab positions line up with pages. loadData obtains the two view models. Statistics are fetched
 * only when a HomeRefreshStudyEvent or HomeRefreshExamEvent arrives: each event sends one request
 * through its view model and writes the result into two TextViews as styled text.
 * StudyExamFragment_ViewBinding fills the view fields.
 */
package com.weltedex.dyap.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.weltedex.baselibrary.Constant;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.base.LazyFragment;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.event.HomeRefreshExamEvent;
import com.weltedex.baselibrary.event.HomeRefreshStudyEvent;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.dyap.R;
import com.weltedex.examcomponent.ui.page.ExamPageFragment;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.request.PersonStatisticalRequest;
import com.weltedex.studycomponent.data.result.PersonStatisticalResult;
import com.weltedex.studycomponent.ui.adapter.StudyTabAdapter;
import com.weltedex.studycomponent.ui.page.StudyPageFragment;
import com.weltedex.studycomponent.viewmodel.StudyViewModel;
import com.network.Resource;
import com.ui.util.UIDisplayHelper;
import com.ui.widget.NoScrollViewPager;
import com.ui.widget.UITabSegment;
import com.ui.widget.roundwidget.UIRoundButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyExamFragment extends LazyFragment {

    @BindView(R.id.img_study_head)
    ImageView imgStudyHead;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_study_identity)
    UIRoundButton tvStudyIdentity;
    @BindView(R.id.tv_study_have_time)
    TextView tvStudyHaveTime;
    @BindView(R.id.tv_study_un_have_time)
    TextView tvStudyUnHaveTime;
    @BindView(R.id.tv_exam_have_time)
    TextView tvExameHaveTime;
    @BindView(R.id.tv_exam_un_have_time)
    TextView tvExameUnHaveTime;
    @BindView(R.id.ui_study_tab)
    UITabSegment tabs;
    @BindView(R.id.ui_study_pager)
    NoScrollViewPager pager;

    private StudyTabAdapter mTabAdapter;
    /**
     * Pages in tab order. Its size also sets the pager's offscreen page limit.
     */
    private List<Fragment> mFragmentList;
    /**
     * Set in loadData. getStudyData and getExameData dereference these, so a refresh event must
     * not be handled before loadData has run.
     */
    private StudyViewModel mViewModel;
    private ExamViewModel mExamViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_exame;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true for the base class's event-bus flag. The two @Subscribe methods below only
        // receive events while this fragment is registered with EventBus.
        return true;
    }

    @Override
    public void initViews() {
        // AccountHelper.getUser() is read three times here, each time for the current user.
        tvStudyName.setText(AccountHelper.getUser().getCustomerRealName());
        // Constant maps the user's post-type code to the label shown in the identity button.
        String postTypeName = Constant.getPostTypeName(AccountHelper.getUser().getPostType());
        tvStudyIdentity.setText(postTypeName);
        // The placeholder drawable stands in for the avatar when the head URL gives no image.
        ImageLoadProxy.getInstance().loadImage(_mActivity, new ImageLoader.Builder()
                .imgView(imgStudyHead)
                .url(AccountHelper.getUser().getHeadUrl())
                .placeHolder(R.drawable.ic_defult_portrait)
                .build());
        // Tabs must exist before setupPager links the pager to the tab segment.
        setupTabs();
        setupPager();
    }

    @Override
    public void loadData(Bundle bundle) {
        // ViewModelProviders.of(this) scopes both view models to this fragment, so the same
        // instances come back across configuration changes while the fragment lives.
        mViewModel = ViewModelProviders.of(this).get(StudyViewModel.class);
        mExamViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
    }

    private void setupPager() {
        if (null != mFragmentList) {
            mFragmentList.clear();
        }
        // Page positions 0 to 3 match tab1 to tab4 in setupTabs: study "0", study "1", exam "0",
        // exam "1".
        mFragmentList = new ArrayList<>();
        mFragmentList.add(StudyPageFragment.newInstance("0"));
        mFragmentList.add(StudyPageFragment.newInstance("1"));
        mFragmentList.add(ExamPageFragment.newInstance("0"));
        mFragmentList.add(ExamPageFragment.newInstance("1"));
        mTabAdapter = new StudyTabAdapter(getChildFragmentManager(), mFragmentList);
        // Passes 4, the page count, so once created each page is kept rather than destroyed when
        // the user moves to another tab.
        pager.setOffscreenPageLimit(mFragmentList.size());
        pager.setAdapter(mTabAdapter);
        // The second argument is false. The four tabs were already added by hand in setupTabs, and
        // tab i drives page i.
        tabs.setupWithViewPager(pager, false);
    }

    private void setupTabs() {
        // normalColor is used for unselected tabs and selectColor for the selected tab, for all
        // four tabs.
        int normalColor = getResources().getColor(R.color.ui_dark_config_color_three_hint);
        int selectColor = getResources().getColor(R.color.ui_config_color_main);
        UITabSegment.Tab tab1 = new UITabSegment.Tab(getString(R.string.text_un_study_task));
        tab1.setTextColor(normalColor, selectColor);
        // 14sp is converted to pixels for the current display. The same size is used for selected
        // and unselected text, so selecting a tab changes only its color.
        tab1.setTextSize(UIDisplayHelper.sp2px(_mActivity, 14));
        tab1.setSelectedTextSize(UIDisplayHelper.sp2px(_mActivity, 14));

        UITabSegment.Tab tab2 = new UITabSegment.Tab(getString(R.string.text_study_task));
        tab2.setTextColor(normalColor, selectColor);
        tab2.setTextSize(UIDisplayHelper.sp2px(_mActivity, 14));
        tab2.setSelectedTextSize(UIDisplayHelper.sp2px(_mActivity, 14));

        UITabSegment.Tab tab3 = new UITabSegment.Tab(getString(R.string.text_un_exam_task));
        tab3.setTextColor(normalColor, selectColor);
        tab3.setTextSize(UIDisplayHelper.sp2px(_mActivity, 14));
        tab3.setSelectedTextSize(UIDisplayHelper.sp2px(_mActivity, 14));

        UITabSegment.Tab tab4 = new UITabSegment.Tab(getString(R.string.text_exam_task));
        tab4.setTextColor(normalColor, selectColor);
        tab4.setTextSize(UIDisplayHelper.sp2px(_mActivity, 14));
        tab4.setSelectedTextSize(UIDisplayHelper.sp2px(_mActivity, 14));

        // fixed tab mode
        tabs.setMode(UITabSegment.MODE_FIXED);
        // The indicator marks the selected tab in fixed mode, where all four tabs share the bar
        // width.
        tabs.setHasIndicator(true);
        // The order of addition sets the tab index and must stay aligned with the page order in
        // setupPager.
        tabs.addTab(tab1);
        tabs.addTab(tab2);
        tabs.addTab(tab3);
        tabs.addTab(tab4);
        tabs.addOnTabSelectedListener(new UITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    @Override
    public void fetchData() {

    }

    /**
     * Requests the user's training-time statistics and renders finished and unfinished minutes
     * into the two study TextViews.
     */
    public void getStudyData() {
        PersonStatisticalRequest request = new PersonStatisticalRequest();
        request.customerId = AccountHelper.getUserId();
        // Wraps the request under the method name queryCustomerTrainStat as an okhttp RequestBody
        // built by the study component's ApiParams.
        RequestBody requestParams = ApiParams.getRequestParams("queryCustomerTrainStat", request);
        // observe(this, ...) ties delivery to this fragment's lifecycle. The observer receives
        // results only while the fragment is started and is removed when it is destroyed.
        mViewModel.getPersonStatistical(requestParams).observe(this,
                new BaseObserver<PersonStatisticalResult>(_mActivity, false) {
                    @Override
                    public void uiSuccessful(PersonStatisticalResult result) {
                        // SpanUtils styles the most recent append. The label and the unit are at
                        // 12sp, and the value is bold at 14sp. The true argument makes the sizes
                        // sp, not px. For a finishTrainTime of "30", only "30" is bold and larger.
                        tvStudyHaveTime.setText(new SpanUtils()
                                .append("已学时长：")
                                .setFontSize(12,true)
                                .append(result.finishTrainTime)
                                .setBold()
                                .setFontSize(14,true)
                                .append("分钟")
                                .setFontSize(12,true)
                                .create());

                        tvStudyUnHaveTime.setText(new SpanUtils()
                                .append("未学时长：")
                                .setFontSize(12,true)
                                .append(result.unfinishTrainTime)
                                .setBold()
                                .setFontSize(14,true)
                                .append("分钟")
                                .setFontSize(12,true)
                                .create());
                    }

                    // The error and failure callbacks are empty, so the study TextViews keep
                    // whatever text they had before.
                    @Override
                    public void uiError(Resource<PersonStatisticalResult> resource) {

                    }

                    @Override
                    public void uiFailure(Resource<PersonStatisticalResult> resource) {

                    }
                });
    }

    /**
     * Mirrors getStudyData for exams. The exam component's request, params and result classes are
     * fully qualified because their simple names clash with the study classes imported above.
     */
    public void getExameData() {

        com.weltedex.examcomponent.data.request.PersonStatisticalRequest request = new com.weltedex.examcomponent.data.request.PersonStatisticalRequest();
        request.customerId = AccountHelper.getUserId();
        RequestBody requestParams = com.weltedex.examcomponent.api.ApiParams.getRequestParams("queryCustomerTrainStat", request);
        mExamViewModel.getPersonStatistical(requestParams).observe(this,
                new BaseObserver<com.weltedex.examcomponent.data.result.PersonStatisticalResult>(_mActivity, false) {
                    @Override
                    public void uiSuccessful(com.weltedex.examcomponent.data.result.PersonStatisticalResult result) {
                        // Same span layout as the study figures: label, then the count bold at
                        // 14sp, then a unit suffix at 12sp. The counts are finishExamCount and
                        // unfinishExamCount.
                        tvExameHaveTime.setText(new SpanUtils()
                                .append("已合格：")
                                .setFontSize(12,true)
                                .append(result.finishExamCount)
                                .setBold()
                                .setFontSize(14,true)
                                .append("次")
                                .setFontSize(12,true)
                                .create());

                        tvExameUnHaveTime.setText(new SpanUtils()
                                .append("未完成：")
                                .setFontSize(12,true)
                                .append(result.unfinishExamCount)
                                .setBold()
                                .setFontSize(14,true)
                                .append("次")
                                .setFontSize(12,true)
                                .create());
                    }

                    // Errors and failures leave the exam TextViews unchanged.
                    @Override
                    public void uiError(Resource<com.weltedex.examcomponent.data.result.PersonStatisticalResult> resource) {

                    }

                    @Override
                    public void uiFailure(Resource<com.weltedex.examcomponent.data.result.PersonStatisticalResult> resource) {

                    }
                });
    }

    /**
     * EventBus picks between these overloads by event type, and MAIN mode runs the view updates on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStatus(HomeRefreshStudyEvent statusEvent) {
        getStudyData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStatus(HomeRefreshExamEvent statusEvent) {
        getExameData();
    }
}
