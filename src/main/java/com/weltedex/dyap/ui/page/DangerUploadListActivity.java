/*
 * Shows the logged-in user's reported hazard records in a pull-to-refresh list, and opens the
 * upload screen for records still in status "0". initViews wires the swipe listener, the adapter
 * and the item click, and loadData creates the SafeViewModel that refresh depends on. The first
 * onResume starts a load with the spinner showing. Later loads come from a swipe, or from a
 * RESULT_OK return for request 888. Each load sends a "queryReportedRecordList" request for the
 * current user, swaps the adapter's items for the response, then stops the spinner.
 */
package com.weltedex.dyap.ui.page;

import android.app.Activity;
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
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.api.ApiParams;
import com.weltedex.dyap.data.request.DangerListUploadRequest;
import com.weltedex.dyap.data.result.DangerListUploadResult;
import com.weltedex.dyap.ui.adapter.DangerUploadListAdapter;
import com.weltedex.dyap.viewmodel.SafeViewModel;
import com.network.Resource;
import com.ui.widget.UINavigationView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * desc  : 危险源隐患上报记录
 */
public class DangerUploadListActivity extends BaseActivity {
    public static final String STATUS = "STATUS";
    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    /**
     * Bundle key under which the chosen record's hiddenDangerId is passed to DangerUploadActivity.
     */
    public static final String KEY_DATA = "KEY_DATA";

    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_study)
    RecyclerView mRecyclerView;
    private DangerUploadListAdapter mAdapter;
    private List<DangerListUploadResult.DangerUpload> mListResult;
    private SafeViewModel mViewModel;
    private String mStatus = STATUS_0;//0待处理;1:已完成

    @Override
    public int getLayoutId() {
        return R.layout.activity_danger_upload_list;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("上报记录");

        //刷新数据
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });


        // The adapter starts on this empty list, so the empty view can appear before the first
        // response arrives.
        mListResult = new ArrayList<>();

        mAdapter = new DangerUploadListAdapter(mListResult);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Inflated with no parent because the adapter places the empty view itself whenever its
        // item list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_no_data_no_complete, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only records whose status is exactly STATUS_0 open the upload screen. Null
                // records, and records with an empty or other status, do nothing on click. The
                // position indexes the adapter's current data, which setData replaces on each
                // load.
                DangerListUploadResult.DangerUpload data = mAdapter.getData().get(position);
                //未完成的需要处理
                if (data != null && !TextUtils.isEmpty(data.status) && data.status.equals(STATUS_0)) {
                    //待完成
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_DATA, data.hiddenDangerId);
                    // Request code 888 is the one onActivityResult checks, so the list reloads
                    // after the upload screen returns RESULT_OK.
                    ActivityUtils.openActivityForResult(mContext, DangerUploadActivity.class, 888, bundle);
                }
            }
        });
    }

    /**
     * True until the first onResume, so the automatic load with the spinner runs once per activity
     * instance. Later resumes do not reload on their own.
     */
    private boolean isRefresh = true;

    private List getTestData() {
        List<DangerListUploadResult.DangerUpload> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DangerListUploadResult.DangerUpload upload = new DangerListUploadResult.DangerUpload();
            upload.reason = "技术状况不良因素";
            upload.people = "张三";
            upload.place = "河南省郑州市";
            upload.time = "2020-22-22 12:54:55";
            upload.status = STATUS_0;
            data.add(upload);
        }
        return data;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // refresh calls into mViewModel, so this must have run before the first refresh, whether
        // it is posted from onResume or fired by a swipe.
        mViewModel = ViewModelProviders.of(this).get(SafeViewModel.class);
    }

    private void refresh() {
        DangerListUploadRequest request = new DangerListUploadRequest();
        // Records are filtered by the logged-in user as the reporter.
        request.reportedPersonId = AccountHelper.getUserId();
        // ApiParams packs the operation name and the request object into one request body.
        RequestBody requestParams = ApiParams.getRequestParams("queryReportedRecordList", request);
        mViewModel.getDangerUploadList(requestParams).observe(this, new BaseObserver<DangerListUploadResult>(this, false) {
            @Override
            public void uiSuccessful(DangerListUploadResult result) {
                if (result != null) {
                    // A null result and a null dataList both reach setData as null, so the old
                    // rows are replaced in either case rather than kept.
                    setData(result.dataList);
                } else {
                    setData(null);
                }

            }

            @Override
            public void uiComplete(Resource<DangerListUploadResult> resource) {
                super.uiComplete(resource);
                // Turns off the spinner that onResume or the swipe gesture started, once the
                // observer reports completion.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setData(List data) {
        // Replaces the adapter's whole item list. onItemClick reads rows by position from this
        // list through getData.
        mAdapter.setNewData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            // Posting defers both the spinner and the request until the refresh layout's UI-thread
            // queue runs them, after onResume has returned.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    refresh();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns from the upload screen leave the list unchanged. Only RESULT_OK with
        // request code 888 reloads it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 888: {
                refresh();
            }
            break;
        }
    }
}
