/*
 * Shows one paged list of exams for the status passed to newInstance: "0" loads the unfinished
 * list and any other value loads the finished list. A refresh resets to page 1 and replaces the
 * rows, while loadMore appends later pages. Both feed setData, which advances mPage and tells the
 * adapter whether more pages exist. Tapping a row or its start button checks examStatus, the
 * user's post type and the real-name status, and queryTrainStatus then decides whether
 * ExamStartActivity opens. The list reloads on the first onResume and on the next onResume after a
 * RefreshExamEvent.
 */
package com.weltedex.examcomponent.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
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
import com.weltedex.baselibrary.data.event.RefreshExamEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.event.HomeRefreshExamEvent;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.R2;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.request.ExamListRequest;
import com.weltedex.examcomponent.data.request.TrainFinishRequest;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.data.result.TrainFinishStatusResult;
import com.weltedex.examcomponent.ui.adapter.ExamAdapter;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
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

public class ExamPageFragment extends LazyFragment {

    public static final String STATUS = "STATUS";
    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    /**
     * Replaced in initViews from the arguments and compared with STATUS_0 to pick the request
     * endpoint.
     */
    private String mStatus = STATUS_0;

    private ExamAdapter mAdapter;

    @BindView(R2.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_exam)
    RecyclerView mRecyclerView;

    /**
     * mPage is the next page to request, starting at 1; mPageNum is both the page size sent to the
     * server and the threshold setData uses to decide that the last page has arrived.
     */
    private int mPage = 1;
    private int mPageNum = 20;

    private ExamViewModel mViewModel;
    /**
     * Backing list given to the adapter in initViews; click handlers read rows through
     * mAdapter.getData().
     */
    private List<ExamListResult.ExamResult> mListResult;

    /**
     * Starts true so the first onResume loads data; onMessageEvent sets it again.
     */
    private boolean isRefresh = true;

    public static ExamPageFragment newInstance(String status) {
        ExamPageFragment pageFragment = new ExamPageFragment();
        Bundle bundle = new Bundle();
        // The status is stored as a Serializable and read back with getString, which works because
        // the value is a String.
        bundle.putSerializable(STATUS, status);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_page;
    }

    @Override
    public void initViews() {
        mStatus = getArguments().getString(STATUS);
        final String jobType = AccountHelper.getUser().getPostType();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When this page sits inside a parent fragment, a pull also broadcasts
                // HomeRefreshExamEvent before this list reloads.
                if (getParentFragment() != null) {
                    EventBus.getDefault().post(new HomeRefreshExamEvent());
                }
                refresh();
            }
        });
        mListResult = new ArrayList<>();
        mAdapter = new ExamAdapter(mListResult, mStatus);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The empty view is inflated without a parent; the adapter shows it when the list has no
        // rows.
        View emptyView = getLayoutInflater().inflate(R.layout.view_no_data_no_complete, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field so queryTrainStatus, including the call made after the ID card
                // page returns, works on the same row.
                examResult = mAdapter.getData().get(position);
                // An expired exam ("5") only shows a toast. Statuses "0" and "1" do nothing on a
                // row tap, and every other status opens the detail page with the paper, customer
                // paper and record ids.
                if ("5".equals(examResult.examStatus)) {
                    ToastUtils.showLong("考试已过期");
                    return;
                }
                // A missing status opens the detail page too.
                if (!"0".equals(examResult.examStatus) && !"1".equals(examResult.examStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ExamSuccessDetailsActivity.KEY_EXAM_DATA, examResult.examPaperId);
                    bundle.putString(ExamSuccessDetailsActivity.KEY_EXAM_CUSTOMER_ID, examResult.customerExamPaperId);
                    bundle.putString(ExamSuccessDetailsActivity.KEYEXAM_RECORD_ID, examResult.examRecordsId);
                    ActivityUtils.openActivity(_mActivity, ExamSuccessDetailsActivity.class, bundle);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A post type of "0" blocks every child click with a dialog before the button id
                // is checked.
                if ("0".equals(jobType)) {
                    UIDialogHelper.showDialog(_mActivity, "提示", "您处于离职状态，无法进行考试", "我知道了", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                if (view.getId() == R.id.btn_item_exam_start) {
                    examResult = mAdapter.getData().get(position);
                    // Statuses "7" and "5" count as expired; only "0" and "1" go on to the
                    // real-name check, and any other status does nothing.
                    if ("7".equals(examResult.examStatus) || "5".equals(examResult.examStatus)) {
                        ToastUtils.showLong("考试已过期");
                        return;
                    }
                    if (!TextUtils.isEmpty(examResult.examStatus) && (examResult.examStatus.equals("0") || examResult.examStatus.equals("1"))) {
                        isAuth();
                    }
                }
            }
        });
    }

    @Override
    public void loadData(Bundle bundle) {
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);

    }

    /**
     * dataInit and fetchData only log the page status; loading is started from onResume and from
     * pull-to-refresh.
     */
    @Override
    public void dataInit() {
        super.dataInit();
        LogUtils.d(TAG, "exampageHHH " + mStatus + " dataInit");
    }

    private ExamListResult.ExamResult examResult;

    @Override
    public void fetchData() {
        LogUtils.d(TAG, "exampageHHH " + mStatus + " fetchData");
    }

    /**
     * 是否认证
     */
    private void isAuth() {
        // Only a real-name value of "2" goes straight to queryTrainStatus; an empty value or any
        // other value first sends the user to the ID card page.
        String certification = AccountHelper.getRealNameAuth();
        if (TextUtils.isEmpty(certification)) {
            toIdCardPage();
        } else if ("2".equals(certification)) {
            // 已实名
            queryTrainStatus();
        } else {
            toIdCardPage();
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the return from the ID card page.
     */
    public static final int CODE_REQUEST = 999;

    private void toIdCardPage() {
        UIDialogHelper.showDialog(_mActivity, "请进行实名认证", "立即认证", new UIDialogAction.ActionListener() {
            @Override
            public void onClick(Dialog dialog, int action) {
                // The ID card page is opened by route for a result delivered to this fragment; on
                // RESULT_OK the train-status check resumes with the row chosen before the dialog.
                ActivityUtils.openActivityForFragmentResult("/main/idcard", _mActivity, ExamPageFragment.this, CODE_REQUEST);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the exam unstarted.
        if (requestCode == CODE_REQUEST && resultCode == Activity.RESULT_OK) {
            queryTrainStatus();
        }
    }

    private void refresh() {
        // Resets paging and disables load-more, so reaching the footer cannot start a page-2
        // request while page 1 is being replaced.
        mPage = 1;
        mAdapter.setEnableLoadMore(false);
        ExamListRequest request = new ExamListRequest();
        // Unlike loadMore, this request does not set examStatus; it sends only the page number,
        // page size and customer id.
        request.pageNo = "" + mPage;
        request.onePageNum = "" + mPageNum;
        request.customerId = AccountHelper.getUserId();
        LiveData<Resource<ExamListResult>> liveData;
        if (mStatus.equals(STATUS_0)) {
            RequestBody requestBody = ApiParams.getRequestParams("queryPersonalUnfinishExamPaperList", request);
            liveData = mViewModel.getUnExamPageList(requestBody);
        } else {
            RequestBody requestBody = ApiParams.getRequestParams("queryPersonalFinishExamPaperList", request);
            liveData = mViewModel.getHaveExamPageList(requestBody);
        }
        // Success always replaces the rows, and null data clears them; uiComplete then re-enables
        // load-more and hides the pull spinner.
        liveData.observe(this, new BaseObserver<ExamListResult>(_mActivity) {
            @Override
            public void uiSuccessful(ExamListResult result) {
                if (result != null) {
                    setData(true, result.dataList);
                } else {
                    setData(true, null);
                }
            }

            @Override
            public void uiComplete(Resource<ExamListResult> resource) {
                super.uiComplete(resource);
                mAdapter.setEnableLoadMore(true);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }



    /**
     * Uses the current mPage, so it relies on setData having advanced the page after the previous
     * response. An answer for a page that a refresh has since reset is dropped.
     */
    private void loadMore() {
        // Captured so the callback can compare it with mPage; a refresh that runs in the meantime
        // moves mPage away from this value.
        final int page = mPage;
        ExamListRequest request = new ExamListRequest();
        request.pageNo = "" + mPage;
        request.onePageNum = "" + mPageNum;
        request.customerId = AccountHelper.getUserId();
        request.examStatus = mStatus;
        LiveData<Resource<ExamListResult>> liveData;
        if (mStatus.equals(STATUS_0)) {
            RequestBody requestBody = ApiParams.getRequestParams("queryPersonalUnfinishExamPaperList", request);
            liveData = mViewModel.getUnExamPageList(requestBody);
        } else {
            RequestBody requestBody = ApiParams.getRequestParams("queryPersonalFinishExamPaperList", request);
            liveData = mViewModel.getHaveExamPageList(requestBody);
        }
        liveData.observe(this, new BaseObserver<ExamListResult>(_mActivity) {
            @Override
            public void uiSuccessful(ExamListResult result) {
                if (page != mPage) {
                    return;
                }
                // isFirstPage is true only when the requested page was 1, in which case the rows
                // are replaced instead of appended.
                boolean isFirstPage = mPage == 1;
                if (result != null) {
                    setData(isFirstPage, result.dataList);
                } else {
                    setData(isFirstPage, null);
                }
            }

            @Override
            public void uiError(Resource<ExamListResult> resource) {
                // A server error or a network failure marks load-more as failed, so the footer
                // offers to try again.
                mAdapter.loadMoreFail();
            }

            @Override
            public void uiFailure(Resource<ExamListResult> resource) {
                // Handled the same way as uiError.
                mAdapter.loadMoreFail();
            }
        });
    }

    private void setData(boolean isRefresh, List data) {
        // Trace: refresh sets mPage to 1. A full page of 20 rows makes mPage 2 and calls
        // loadMoreComplete. loadMore then asks for page 2; 7 rows are appended, mPage becomes 3,
        // and loading ends because 7 < 20.
        mPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // On a refresh the rows are replaced even when data is null or empty, so the empty
            // view can appear.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // A page with fewer than mPageNum rows, including an empty or null one, stops further
        // load-more requests.
        if (size < mPageNum) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading, so later resumes do not reload again until another
        // RefreshExamEvent arrives.
        if (isRefresh) {
            isRefresh = false;
            if (getParentFragment() != null) {
                EventBus.getDefault().post(new HomeRefreshExamEvent());
            }
            // Posting to the refresh layout runs the spinner and the reload from the UI thread's
            // queue rather than directly inside onResume.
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
    public void onMessageEvent(RefreshExamEvent refreshExamEvent) {
        // Only an attached page is flagged; the reload itself waits for that page's next onResume.
        if (isAdded()) {
            isRefresh = true;
        }
    }

    private void queryTrainStatus() {
        TrainFinishRequest request = new TrainFinishRequest();
        request.customerId = AccountHelper.getUserId();
        // Depends on examResult from the last row click; the field is not reset between clicks.
        request.examPaperId = examResult.examPaperId;
        RequestBody requestBody = ApiParams.getRequestParams("queryIsTrainFinish", request);
        mViewModel.queryTrainStatus(requestBody).observe(this, new BaseObserver<TrainFinishStatusResult>(_mActivity) {
            @Override
            public void uiSuccessful(TrainFinishStatusResult result) {
                // Only isFinish "1" together with isValid "1" opens ExamStartActivity, passing the
                // whole row. Finished training outside its valid period shows one dialog, and
                // unfinished training shows another.
                if ("1".equals(result.isFinish)) {
                    if (!TextUtils.isEmpty(result.isValid) && result.isValid.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ExamStartActivity.KEY_EXAM_DATA, examResult);
                        ActivityUtils.openActivity(_mActivity, ExamStartActivity.class, bundle);
                    } else {
                        UIDialogHelper.showDialog(_mActivity, "提示", "该考试不在有效期内", "我知道了", new UIDialogAction.ActionListener() {
                            @Override
                            public void onClick(Dialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    UIDialogHelper.showDialog(_mActivity, "提示", "您的学习还没有结束,暂不能考试", "我知道了", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void uiComplete(Resource<TrainFinishStatusResult> resource) {
                super.uiComplete(resource);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
