/*
 * Shows one page of the current user's trainings, filtered by the status string given to
 * newInstance, in a pull-to-refresh list that loads more pages as it scrolls. refresh and loadMore
 * send the same list request through StudyViewModel, and both hand the rows to setData, which uses
 * mPage to decide between replacing and appending and when paging ends. Tapping an item's start
 * button stores it in mStudy and starts a chain of steps: the real-name check in isBuy, the
 * validity request in checkValid, then either a detail page or the order check in checkOrder. A
 * RefreshEvent only sets a flag, so the reload happens at the next onResume.
 */
package com.weltedex.studycomponent.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.base.LazyFragment;
import com.weltedex.baselibrary.data.event.RefreshEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.event.HomeRefreshStudyEvent;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.R2;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.request.CheckCustomerPayOrderRequest;
import com.weltedex.studycomponent.data.request.StudyListRequest;
import com.weltedex.studycomponent.data.request.TrainIsValidRequest;
import com.weltedex.studycomponent.data.result.CheckCustomerPayOrderResult;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.data.result.TrainIsValidResult;
import com.weltedex.studycomponent.ui.adapter.StudyAdapter;
import com.weltedex.studycomponent.viewmodel.StudyViewModel;
import com.network.Resource;
import com.network.utils.LogUtils;
import com.ui.util.UIDialogHelper;
import com.ui.widget.dialog.UIDialogAction;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 培训完成 未完成界面
 *
 */
public class StudyPageFragment extends LazyFragment {

    /**
     * Both views are assigned by StudyPageFragment_ViewBinding, so they stay null until binding
     * and are nulled again by unbind.
     */
    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_study)
    RecyclerView mRecyclerView;
    private StudyAdapter mAdapter;
    /**
     * Replaced in initViews by the argument, then passed to the adapter and sent as trainStatus in
     * every list request.
     */
    private String mStatus = "0";
    /**
     * Number of the next page to request: refresh sets it to 1 and setData increments it after
     * each successful response, so loadMore sends it as it stands.
     */
    private int mPage = 1;
    /**
     * Page size sent as onePageNum; setData also treats any response with fewer rows than this as
     * the last page.
     */
    private int mPageNum = 20;
    private List<StudyListResult.Study> mListResult;
    private StudyViewModel mViewModel;
    public final static String STATUS = "STATUS";
    public final static String STATUS_0 = "0";
    public final static String STATUS_1 = "1";
    /**
     * Starts true so the first onResume loads page one; onResume clears it and a RefreshEvent sets
     * it again.
     */
    private boolean isRefresh = true;

    /**
     * @param status 状态
     */
    public static StudyPageFragment newInstance(String status) {
        StudyPageFragment fragment = new StudyPageFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable, but initViews reads it with getString, which works because the
        // value is a String.
        bundle.putSerializable(STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_page;
    }

    @Override
    public void initViews() {
        // Requires arguments, so the fragment must be created through newInstance or this line
        // throws.
        mStatus = getArguments().getString(STATUS);
        // Read once here, so the click listener below keeps this value until the views are built
        // again.
        String  jobType =  AccountHelper.getUser().getPostType();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getParentFragment() != null) {
                    EventBus.getDefault().post(new HomeRefreshStudyEvent());
                }
                refresh();
            }
        });
        mListResult = new ArrayList<>();
        mAdapter = new StudyAdapter(mListResult, mStatus);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter.bindToRecyclerView(mRecyclerView);
        View emptyView = getLayoutInflater().inflate(R.layout.view_no_data_no_complete, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyListResult.Study study = mAdapter.getData().get(position);
                // Only rows with status "2" react to a tap on the whole row; other rows ignore it.
                if(study.status.equals("2")){
                    toDetailCompletePage(study);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked before the clicked view's id, so a user with this post type is stopped
                // on every child click.
                if("0".equals(jobType)){//离职状态
                    UIDialogHelper.showDialog(_mActivity, "提示", "您处于离职状态，无法进行培训", "我知道了", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                StudyListResult.Study study = mAdapter.getData().get(position);
                if (view.getId() == R.id.btn_item_study_start) {
                    // Kept in a field because checkValid, checkOrder and onActivityResult run
                    // later and read the item from here.
                    mStudy = study;
                    if (study.status.equals("0")) { //未完成
                        isBuy();
                    } else if (study.status.equals("1")) { //已支付
                        toDetailPage(study);
                    }
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // refresh, loadMore, checkValid and checkOrder all call mViewModel without a null check,
        // so this must run before any of them.
        mViewModel = ViewModelProviders.of(this).get(StudyViewModel.class);

    }

    /**
     * Only the value "2" moves on to checkValid; an empty value or any other value opens the
     * real-name dialog.
     */
    private void isBuy() {
        if (TextUtils.isEmpty(AccountHelper.getRealNameAuth())) { //未实名
            toIdCardPage();
        } else if ("2".equals(AccountHelper.getRealNameAuth())) { //已实名
            if (mStudy != null) {
                checkValid();
            }
        } else { //未实名
            toIdCardPage();
        }
    }

    /**
     * Used when the training costs nothing, so the list detail page opens without any order
     * lookup.
     */
    private void toListDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TRAIN", mStudy);
        ActivityUtils.openActivity(getActivity(), StudyListDetailActivity.class, bundle);
    }


    /**
     * Requires mStudy; it is called from checkValid for a nonzero price and from onActivityResult
     * after real-name verification. On success it opens either the pay page with the returned
     * orderNo or the detail page.
     */
    private void checkOrder() {
        CheckCustomerPayOrderRequest request = new CheckCustomerPayOrderRequest();
        request.customerId = AccountHelper.getUserId();
        request.trainId = mStudy.trainId;
        RequestBody body = ApiParams.getRequestParams("queryCheckCustomerPayOrder", request);
        mViewModel.getCheckCustomerPayOrder(body).observe(this, new BaseObserver<CheckCustomerPayOrderResult>(_mActivity) {
            @Override
            public void uiSuccessful(CheckCustomerPayOrderResult data) {
                if (data != null && TextUtils.isEmpty(data.orderNo)) {
                    toPayPage(data.orderNo, mStudy);
                } else {
                    toDetailPage(mStudy);
                }
            }
        });
    }

    /**
     * The training counts as valid only when isValid is "1". A null or empty isValid shows the
     * expiry dialog instead. The price then picks the next step: "0" or "0.00" parse to zero and
     * open the list detail page, "12.5" goes to checkOrder, and an empty money string also opens
     * the list detail page.
     */
    private void checkValid() {
        TrainIsValidRequest request = new TrainIsValidRequest();
        request.trainRecordsId = mStudy.trainRecordsId;
        RequestBody body = ApiParams.getRequestParams("queryTrainIsValid", request);
        mViewModel.getQueryTrainIsAvlid(body).observe(this, new BaseObserver<TrainIsValidResult>(_mActivity) {
            @Override
            public void uiSuccessful(TrainIsValidResult data) {
                if (!TextUtils.isEmpty(data.isValid) && data.isValid.equals("1")) {
                    if (!TextUtils.isEmpty(mStudy.money)) {
                        try {
                            Double aDouble = Double.parseDouble(mStudy.money);
                            // The Double is unboxed for the comparison, so both 0.0 and -0.0 count
                            // as free.
                            if (aDouble == 0) {
                                toListDetailPage();
                            } else {
                                checkOrder();
                            }
                        } catch (NumberFormatException ignored) {
                            ignored.printStackTrace();
                        }
                    } else {
                        toListDetailPage();
                    }
                } else {
                    UIDialogHelper.showDialog(_mActivity, "提示", "该培训不在有效期内", "我知道了", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void refresh() {
        mPage = 1;
        // Load-more stays off while page one is in flight, so a scroll cannot request a page
        // against the reset counter; uiComplete turns it on again and stops the spinner.
        mAdapter.setEnableLoadMore(false);
        StudyListRequest request = new StudyListRequest();
        request.pageNo = "" + mPage;
        request.onePageNum = "" + mPageNum;
        request.customerId = AccountHelper.getUserId();
        request.trainStatus = mStatus;
        RequestBody body = ApiParams.getRequestParams("queryPersonalCustomerTrainList", request);
        mViewModel.getStudyPageList(body).observe(this, new BaseObserver<StudyListResult>(_mActivity) {
            @Override
            public void uiSuccessful(StudyListResult data) {
                if (data != null) {
                    setData(data.dataList);
                } else {
                    setData(null);
                }
            }

            @Override
            public void uiComplete(Resource<StudyListResult> resource) {
                super.uiComplete(resource);
                mAdapter.setEnableLoadMore(true);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadMore() {
        StudyListRequest request = new StudyListRequest();
        request.pageNo = "" + mPage;
        request.onePageNum = "" + mPageNum;
        request.customerId = AccountHelper.getUserId();
        request.trainStatus = mStatus;
        RequestBody body = ApiParams.getRequestParams("queryPersonalCustomerTrainList", request);
        // Sends the current mPage unchanged, because setData already advanced it after the
        // previous response.
        mViewModel.getStudyPageList(body).observe(StudyPageFragment.this, new BaseObserver<StudyListResult>(_mActivity, false) {
            @Override
            public void uiSuccessful(StudyListResult data) {
                if (data != null) {
                    setData(data.dataList);
                } else {
                    setData(null);
                }
            }

            @Override
            public void uiError(Resource<StudyListResult> resource) {
                // Marks the load-more row as failed; mPage is not advanced, so the next attempt
                // asks for the same page.
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Example: with a page size of 20, a first page of 20 rows replaces the data, sets mPage to 2
     * and completes loading. A next page of 7 rows is appended, sets mPage to 3 and ends paging. A
     * null list counts as zero rows.
     */
    private void setData(List data) {
        final int size = null == data ? 0 : data.size();
        // 是第一页
        boolean isFirstPage = mPage == 1;
        // Advanced before branching, so even an empty page moves the counter on.
        mPage++;
        if (isFirstPage) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }

        }
        if (size < mPageNum) {
            // Passes whether this was the first page, so a short first page ends paging
            // differently from a short later page.
            mAdapter.loadMoreEnd(isFirstPage);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Only logs; the list is loaded from onResume instead.
     */
    @Override
    public void fetchData() {
        LogUtils.d(TAG, "study fetchData");
    }

    @Override
    public void dataInit() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The real-name page returns here with CODE_REQUEST, and the order check then runs for the
        // item stored in mStudy.
        if(requestCode == CODE_REQUEST && resultCode == Activity.RESULT_OK){
            checkOrder();
        }
    }

    private StudyListResult.Study mStudy;
    /**
     * The same request code is used by toIdCardPage when it opens the page and by onActivityResult
     * to recognise the reply.
     */
    public final static int CODE_REQUEST = 999;

    private void toIdCardPage() {
        UIDialogHelper.showDialog(_mActivity, "请进行实名认证", "立即认证", new UIDialogAction.ActionListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                // Opened for a result with this fragment as the receiver, so the reply arrives in
                // this fragment's onActivityResult.
                ActivityUtils.openActivityForFragmentResult("/main/idcard", _mActivity, StudyPageFragment.this, CODE_REQUEST);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag: it is cleared before loading, so later resumes skip the reload until a
        // RefreshEvent sets it again.
        if (isRefresh) {
            isRefresh = false;
            if (getParentFragment() != null) {
                EventBus.getDefault().post(new HomeRefreshStudyEvent());
            }
            // Posted to the view's queue so the spinner and the request run after the current pass
            // instead of inside onResume.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    refresh();
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only flags the reload; the list refreshes at the next onResume, and events that arrive
        // while the fragment is not added are ignored.
        if (isAdded()) {
            isRefresh = true;
        }
    }


    private void toPayPage(String orderNo, StudyListResult.Study data) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ORDER", orderNo);
        bundle.putSerializable("KEY_TRAIN", data);
        ActivityUtils.openActivity(_mActivity, StudyPayActivity.class, bundle);
    }

    private void toDetailPage(StudyListResult.Study item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TRAIN", item);
        ActivityUtils.openActivity(_mActivity, StudyListDetailActivity.class, bundle);
    }

    private void toDetailCompletePage(StudyListResult.Study study) {
        Bundle bundle = new Bundle();
        // Passes only the two ids rather than the whole item, unlike the other pages, which
        // receive the item under KEY_TRAIN.
        bundle.putString("KEY_TRAINID", study.trainId);
        bundle.putString("KEY_trainRecordsId",study.trainRecordsId);

        ActivityUtils.openActivity(_mActivity, StudyCompleteDetailsActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
