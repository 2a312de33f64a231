/*
 * Lists the user's purchase orders in a paged list with pull-to-refresh and load-more. refresh
 * resets to page 1, and loadMore advances the page; both then call queryData, which builds a
 * request for the current page and user id and observes the view model's result. Results flow into
 * setLoadDataResult, which replaces rows on refresh, appends them on load-more and judges from the
 * row count whether more pages remain. mPage and mIsRefresh are shared state set by refresh and
 * loadMore before queryData reads them.
 */
package com.weltedex.dyap.ui.page.mine;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.widget.CustomLoadMoreView;
import com.weltedex.baselibrary.widget.RecycleViewDivider;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.page.mine.adapter.PurchaseHistoryAdapter;
import com.weltedex.dyap.ui.page.mine.result.PurchaseHistoryResult;
import com.weltedex.dyap.ui.page.mine.viewmodel.RelevanceVeicleViewModel;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.network.Resource;
import com.ui.widget.UINavigationView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 购买历史
 */
public class PurchaseHistoryActivity extends BaseActivity {

    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RelevanceVeicleViewModel mViewModel;
    private PurchaseHistoryAdapter mAdapter;

    /**
     * One-based page number sent with each request. A failed load-more steps it back so the retry
     * asks for the same page.
     */
    private int mPage = 1;
    private boolean mIsRefresh = true;
    private View notDataView;
    private View errorView;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("购买记录");

        mAdapter = new PurchaseHistoryAdapter(this);
        // Passing recyclerView attaches the load-more footer to it. The adapter calls loadMore
        // when the footer comes into view.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL));

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        // Shows the spinner before the first load; a type 1 result in setLoadDataResult turns it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The parent is passed only so layout params resolve; attachToRoot is false, so the view
        // is not added here.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        errorView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(RelevanceVeicleViewModel.class);
        // queryData uses mViewModel, so it has to be assigned before this first refresh.
        refresh();
    }


    /**
     * With page 1 on screen, reaching the footer requests page 2 and appends it.
     */
    private void loadMore() {
        mPage++;
        mIsRefresh = false;
        queryData();
    }

    private void refresh() {
        mPage = 1;
        mIsRefresh = true;
        queryData();
    }


    private void queryData() {
        // The request captures mPage as it is now, so later page changes do not alter this call.
        RequestBody requestBody = PackagePostData.queryOrderList(mPage, AccountHelper.getUserId());

        // Each call adds a new observer. mIsRefresh is read when the call starts, so a refresh
        // started in between does not change how an older page is handled.
        final boolean isRefresh = mIsRefresh;
        mViewModel.queryOrderList(requestBody).observe(this, new BaseObserver<PurchaseHistoryResult>(this) {
            @Override
            public void uiSuccessful(PurchaseHistoryResult result) {
                // Type 1 replaces the list and stops the spinner. Type 3 appends to the rows
                // already shown.
                int loadType = isRefresh ? 1 : 3;
                setLoadDataResult(result.dataList, loadType);
            }

            @Override
            public void uiError(Resource<PurchaseHistoryResult> resource) {
                super.uiError(resource);
                // A failed refresh shows an empty list. A failed load-more keeps the rows shown,
                // steps the page back and lets the footer ask for it again.
                if (isRefresh) {
                    setLoadDataResult(new ArrayList<>(), 1);
                } else {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void uiFailure(Resource<PurchaseHistoryResult> resource) {
                // Failures share uiError's handling, so both paths either clear a refresh or roll
                // back a load-more.
                uiError(resource);
            }

            @Override
            public void uiCancel(DialogInterface di) {

            }
        });
    }


    /**
     * Types 1 and 3 update the rows; 2 only stops the spinner, and 4 only marks the footer as
     * failed. Any other value skips the switch, but the row-count check below still runs.
     */
    public void setLoadDataResult(List datas, int loadType) {
        switch (loadType) {
            case 1:
                mAdapter.setNewData(datas);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 3:
                // A null list on append leaves the current rows as they are.
                if (datas != null) {
                    mAdapter.addData(datas);
                }
                break;
            case 4:
                mAdapter.loadMoreFail();
                break;
        }

        // Fewer than 10 rows, or none, marks this the last page. The empty view is set, and
        // loadMoreEnd(false) keeps the end footer visible. For example, a refresh returning 7 rows
        // ends paging, while 10 rows lets the footer ask for the next page.
        if (datas == null || datas.isEmpty() || datas.size() < 10) {
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
