/*
 * Lists hazard records for the logged-in user in one of two modes, chosen by the STATUS extra, and
 * lets the user open an entry to process it. A swipe, the first resume and a RESULT_OK return from
 * the processing screen all call refresh. refresh sends a queryDefectTreatmentList request through
 * SafeViewModel and passes the returned list to the adapter. In mode "1" the title bar also offers
 * a link that reopens this screen in mode "2". The view model must be set in loadData before any
 * refresh runs.
 */
package com.weltedex.dyap.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.weltedex.dyap.data.request.DangerListDisposeRequest;
import com.weltedex.dyap.data.result.DangerListUploadResult;
import com.weltedex.dyap.ui.adapter.DangerDisposeListAdapter;
import com.weltedex.dyap.viewmodel.SafeViewModel;
import com.network.Resource;
import com.ui.widget.UINavigationView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class DangerDisposeListActivity extends BaseActivity {


    /**
     * Intent extra key holding the mode; its value is sent as the request's handleType.
     */
    public static final String STATUS = "STATUS";
    public static final String STATUS_0 = "1";
    public static final String STATUS_1 = "2";
    /**
     * Request code that onActivityResult matches to reload the list after an entry is processed.
     */
    public static final int CODE_REQUEST = 999;

    //安全的viewmodel
    private SafeViewModel mViewModel;

    @BindView(R.id.uinv)
    UINavigationView uinv; // 头部导航

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;// 刷新

    @BindView(R.id.rv_study) //列表
    RecyclerView mRecyclerView;

    private DangerDisposeListAdapter mAdapter;

    private List<DangerListUploadResult.DangerUpload> mListResult;

    private String mStatus = STATUS_0;

    /**
     * True until the first onResume, so the automatic load happens once and later resumes keep the
     * shown list.
     */
    private boolean isRefresh = true;

    @Override
    public void initViews() {
        mStatus = getIntent().getStringExtra(STATUS);
        // Mode "1" gets the processing title plus the right-hand link; any other value gets the
        // records title only.
        if (mStatus.equals(STATUS_0)) {
            uinv.setNavigationTitle("隐患处理");
            uinv.setNavigationRightText("已处理记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens a new instance of this activity in mode "2", stacked above the current
                    // one.
                    bundle.putString(STATUS, DangerDisposeListActivity.STATUS_1);
                    ActivityUtils.openActivity(mContext, DangerDisposeListActivity.class, bundle);
                }
            });
        } else {
            uinv.setNavigationTitle("已处理记录");
        }

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mListResult = new ArrayList<>();
        mAdapter = new DangerDisposeListAdapter(mListResult);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Inflated without a parent; the adapter shows it whenever its data is empty, including
        // after a null response.
        View emptyView = getLayoutInflater().inflate(R.layout.view_no_data_no_complete, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Position indexes the adapter's current data, which setNewData may have replaced
                // since mListResult was passed in.
                DangerListUploadResult.DangerUpload result = mAdapter.getData().get(position);

                // 仅状态为 "0" 或 "1" 的隐患可进入处理界面
                if (result != null && !TextUtils.isEmpty(result.status)
                        && (result.status.equals("0")
                        || result.status.equals("1"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString(DangerDisposeActivity.KEY_ID, result.hiddenDangerId);
                    // Started for a result so that onActivityResult can reload this list when the
                    // processing screen returns RESULT_OK.
                    ActivityUtils.openActivityForResult(mContext, DangerDisposeActivity.class, CODE_REQUEST, bundle);
                }
            }
        });
    }

    private List getTestData() {
        List<DangerListUploadResult.DangerUpload> result = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DangerListUploadResult.DangerUpload danger = new DangerListUploadResult.DangerUpload();
            danger.reason = "技术状况不良因素";
            danger.people = "张三";
            danger.place = "河南省郑州市";
            danger.time = "2020-22-22 12:54:55";
            danger.status = "0";
            result.add(danger);
        }
        return result;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Scoped to this activity, so the same instance survives configuration changes; refresh
        // relies on this field being set.
        mViewModel = ViewModelProviders.of(this).get(SafeViewModel.class);
    }

    private void refresh() {
        DangerListDisposeRequest request = new DangerListDisposeRequest();
        // handleType carries the mode and responsibleId the logged-in user, so each mode queries
        // only that user's records.
        request.handleType = mStatus;
        request.responsibleId = AccountHelper.getUserId();
        RequestBody params = ApiParams.getRequestParams("queryDefectTreatmentList", request);
        mViewModel.getDangerDisposeList(params).observe(this, new BaseObserver<DangerListUploadResult>(this, false) {
            @Override
            public void uiSuccessful(DangerListUploadResult data) {
                if (data != null) {
                    setData(data.dataList);
                } else {
                    // A missing body clears the list, which makes the adapter show the empty view.
                    setData(null);
                }
            }

            @Override
            public void uiComplete(Resource<DangerListUploadResult> resource) {
                super.uiComplete(resource);

                // Stops the spinner, whether it was started by a swipe or by the automatic load in
                // onResume.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void setData(List<DangerListUploadResult.DangerUpload> result) {
        mAdapter.setNewData(result);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            //自动刷新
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list unchanged.
        if (requestCode == CODE_REQUEST && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_danger_upload_list;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
