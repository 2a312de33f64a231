/*
 * Shows the signed-in user's name, post type and avatar above a two-tab pager, and can fill two
 * counters from a per-user statistics request. The pager's pages are ExamPageFragment lists for
 * status "0" and status "1". initViews reads all header data from AccountHelper, then builds the
 * tabs before the pager, so setupWithViewPager links tabs that already exist. loadData creates the
 * ExamViewModel that getData uses, so getData must not run before loadData. The class is marked
 * deprecated, and its dataInit and fetchData hooks are empty.
 */
package com.weltedex.examcomponent.ui.page;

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
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.R2;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.request.PersonStatisticalRequest;
import com.weltedex.examcomponent.data.result.PersonStatisticalResult;
import com.weltedex.examcomponent.ui.adapter.ExamTabAdapter;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.network.Resource;
import com.ui.util.UIDisplayHelper;
import com.ui.widget.NoScrollViewPager;
import com.ui.widget.UITabSegment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 移除
 */
@Deprecated
public class ExamFragment extends LazyFragment {

    @BindView(R2.id.img_exam_head)
    ImageView imgStudyHead;
    @BindView(R2.id.tv_exam_name)
    TextView tvStudyName;
    @BindView(R2.id.tv_exam_identity)
    TextView tvStudyIdentity;
    @BindView(R2.id.tv_exam_have_time)
    TextView tvStudyHaveTime;
    @BindView(R2.id.tv_exam_un_have_time)
    TextView tvStudyUnHaveTime;

    @BindView(R2.id.ui_exam_tab)
    UITabSegment tabs;
    @BindView(R2.id.ui_exam_pager)
    NoScrollViewPager pager;

    /**
     * Child pages handed to ExamTabAdapter; setupPager replaces this list on each call.
     */
    private List<Fragment> mFragmentList;
    private ExamTabAdapter mTabAdapter;

    /**
     * Assigned in loadData and read only by getData.
     */
    private ExamViewModel mViewModel;

    /**
     * Returning false keeps this fragment off the EventBus; only its child pages subscribe to
     * refresh events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    public void initViews() {
        tvStudyName.setText(AccountHelper.getUser().getCustomerRealName());
        // The raw post type code is turned into a display name through Constant before it is
        // shown.
        String postType = Constant.getPostTypeName(AccountHelper.getUser().getPostType());
        tvStudyIdentity.setText(postType);
        // The default portrait stays in the head image view as a placeholder while the user's head
        // URL loads.
        ImageLoadProxy.getInstance().loadImage(_mActivity, new ImageLoader.Builder().imgView(imgStudyHead).url(AccountHelper.getUser().getHeadUrl())
                .placeHolder(R.drawable.ic_defult_portrait)
                .build());
        setupTabs();
        setupPager();
    }

    @Override
    public void loadData(Bundle bundle) {
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);
    }

    @Override
    public void dataInit() {

    }

    @Override
    public void fetchData() {

    }

    private void setupPager() {
        // Empties the previous list, which the previous adapter still references, before a fresh
        // list replaces it.
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        mFragmentList = new ArrayList<>();

        // Page order matches the tab order from setupTabs: index 0 is the status "0" list and
        // index 1 is the status "1" list.
        mFragmentList.add(ExamPageFragment.newInstance(ExamPageFragment.STATUS_0));
        mFragmentList.add(ExamPageFragment.newInstance(ExamPageFragment.STATUS_1));

        mTabAdapter = new ExamTabAdapter(getChildFragmentManager(), mFragmentList);
        // With the limit equal to the page count (2), both child pages are kept rather than
        // destroyed when the other tab is shown.
        pager.setOffscreenPageLimit(mFragmentList.size());
        pager.setAdapter(mTabAdapter);
        tabs.setupWithViewPager(pager, false);
    }

    private void setupTabs() {
        int normalColor = getResources().getColor(R.color.ui_dark_config_color_three_hint);
        int selectColor = getResources().getColor(R.color.ui_config_color_main);

        UITabSegment.Tab tab1 = new UITabSegment.Tab(getString(R.string.text_un_exam_task));
        tab1.setTextColor(normalColor, selectColor);
        // Normal and selected sizes are both 16 sp converted to pixels, so selecting a tab changes
        // only its text color.
        tab1.setTextSize(UIDisplayHelper.sp2px(_mActivity, 16));
        tab1.setSelectedTextSize(UIDisplayHelper.sp2px(_mActivity, 16));

        UITabSegment.Tab tab2 = new UITabSegment.Tab(getString(R.string.text_exam_task));
        tab2.setTextColor(normalColor, selectColor);
        tab2.setTextSize(UIDisplayHelper.sp2px(_mActivity, 16));
        tab2.setSelectedTextSize(UIDisplayHelper.sp2px(_mActivity, 16));

        tabs.setMode(1);
        tabs.setHasIndicator(true);
        tabs.addTab(tab1);
        tabs.addTab(tab2);
        // None of the callbacks do anything; switching pages comes from the pager link made in
        // setupPager.
        tabs.addOnTabSelectedListener(new UITabSegment.OnTabSelectedListener() {
            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }
        });
    }


    /**
     * Posts the queryCustomerTrainStat request for the current user and writes the two counters
     * when the LiveData reports success; on error or failure the text views keep their previous
     * text.
     */
    public void getData() {
        PersonStatisticalRequest request = new PersonStatisticalRequest();
        request.customerId = AccountHelper.getUserId();
        RequestBody requestBody = ApiParams.getRequestParams("queryCustomerTrainStat", request);
        mViewModel.getPersonStatistical(requestBody).observe(this, new BaseObserver<PersonStatisticalResult>(_mActivity, false) {
            @Override
            public void uiSuccessful(PersonStatisticalResult result) {
                // Each counter is one spanned string: a 14 sp label, the count in bold at 16 sp,
                // then a 14 sp unit. For finishExamCount 3 it reads as the label, a bold 3, then
                // the unit.
                tvStudyHaveTime.setText(new SpanUtils()
                        .append("已合格：")
                        .setFontSize(14, true)
                        .append(result.finishExamCount)
                        .setBold()
                        .setFontSize(16, true)
                        .append("次")
                        .setFontSize(14, true)
                        .create());
                tvStudyUnHaveTime.setText(new SpanUtils()
                        .append("未完成：")
                        .setFontSize(14, true)
                        .append(result.unfinishExamCount)
                        .setBold()
                        .setFontSize(16, true)
                        .append("次")
                        .setFontSize(14, true)
                        .create());
            }

            @Override
            public void uiError(Resource<PersonStatisticalResult> resource) {

            }

            @Override
            public void uiFailure(Resource<PersonStatisticalResult> resource) {

            }
        });
    }
}
