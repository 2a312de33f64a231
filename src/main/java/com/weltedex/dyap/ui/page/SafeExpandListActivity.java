/*
 * Shows a safety-check list passed in through the intent, lets the user mark each item as fine or
 * as a hazard, and submits the result. initViews reads the extras and wraps each result in an
 * expandable row whose child shows its precautionary measure. Tapping rb_1 marks a row safe in
 * place. Tapping rb_2 opens DangerUploadActivity with request code 888, and onActivityResult marks
 * the row as a hazard once an id comes back. The navigation bar's right button counts hazards,
 * confirms them in a dialog and calls getSafeApply, which posts every row through the
 * SafeViewModel set in loadData. On success it opens SafeListActivity and closes this screen. The
 * rows and the submitted request share the same result objects, so flag changes made by clicks are
 * exactly what gets sent.
 */
package com.weltedex.dyap.ui.page;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.api.ApiParams;
import com.weltedex.dyap.data.Level0Item;
import com.weltedex.dyap.data.Level1Item;
import com.weltedex.dyap.data.request.SafeApplyRequest;
import com.weltedex.dyap.data.result.SafeApplyResult;
import com.weltedex.dyap.data.result.SafeExpandListResult;
import com.weltedex.dyap.ui.adapter.ExpandableItemAdapter;
import com.weltedex.dyap.ui.widget.CustomOneDialog;
import com.weltedex.dyap.viewmodel.SafeViewModel;
import com.ui.widget.UINavigationView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class SafeExpandListActivity extends BaseLocationActivity {
    @BindView(R.id.uinv)
    UINavigationView uinv;
    @BindView(R.id.rv_study)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_item_danger_people)
    TextView mTvItemDangerPeople;
    @BindView(R.id.tv_item_danger_car)
    TextView mTvItemDangerCar;

    /**
     * Intent extra keys; KEY_DATA must hold a serializable list of results, because generateData
     * reads its size without a null check.
     */
    public final static String KEY_DATA = "KEY_DATA";
    public final static String KEY_specificLocation = "KEY_specificLocation";
    public final static String KEY_specificLocation_scan = "KEY_specificLocation_scan";
    public final static String KEY_postType = "KEY_postType";
    private String mSpecificLocation;
    private String mSpecificLocationScan;
    private String mPostType;

    /**
     * Row index waiting for a hazard-upload result; -1 means no upload was started, and
     * onActivityResult then ignores every result.
     */
    private int dangerPosition = -1;

    private SafeViewModel mViewModel;
    /**
     * Top-level rows in the same order as mData; the adapter works on this list, so expanding a
     * row inserts its child entries into it.
     */
    private ArrayList<MultiItemEntity> list;
    private ExpandableItemAdapter adapter;
    private List<SafeExpandListResult.SafeExpandResult> mData;
    /**
     * Stays empty until the first location fix, so a submit before then sends an empty address.
     */
    private String mAddress = "";

    /**
     * 获取定位
     */
    protected void haveLocation() {
        super.haveLocation();
    }

    @Override
    protected void locationSuccess(AMapLocation aMapLocation) {
        super.locationSuccess(aMapLocation);
        // Only the address string is kept; it is read when the request is built.
        mAddress = aMapLocation.getAddress();

    }

    @Override
    public void initViews() {
        //定位
        rcLocation();

        uinv.setNavigationTitle("安全检查");
        uinv.setNavigationRightText("一键提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty or missing list shows a toast instead of a dialog.
                        if (null != list && list.size() != 0) {
                            //关闭所有展开的项
                            for (int i = 0; i < list.size(); i++) {
                                adapter.collapse(i);
                            }

                            // Only rows with chekcDanger2 == 1 count; rows the user never touched
                            // count as no hazard.
                            int countDanger = 0;
                            for (int i = 0; i < list.size(); i++) {
                                MultiItemEntity entity = list.get(i);
                                SafeExpandListResult.SafeExpandResult safeExpandResult = ((Level0Item) entity).getSafeExpandResult();
                                if (safeExpandResult != null) {
                                    if (safeExpandResult.chekcDanger2 == 1) {
                                        countDanger++;
                                    }
                                }
                            }

                            String msg;
                            // For example, two hazard rows give the message containing "发现2处隐患",
                            // and none gives the no-hazard text.
                            if (countDanger == 0) {
                                msg = "今日排查无隐患，\n安全运输每一天。";
                            } else {
                                msg = "今日排查发现" + countDanger + "处隐患，\n防患于未然，消除隐患，\n安全运输每一天。";
                            }
                            CustomOneDialog dialog = new CustomOneDialog(mContext);
                            dialog.tvTitle.setText(msg);
                            dialog.buttonOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The request is sent only after confirmation, and the dialog
                                    // closes right after the call is made.
                                    getSafeApply();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.showLong("没有安全项可以提交");
                        }
                    }
                });

        // Unchecked cast; the extra is expected to be a List of SafeExpandResult.
        mData = (List<SafeExpandListResult.SafeExpandResult>) getIntent().getSerializableExtra(KEY_DATA);
        mSpecificLocation = getIntent().getStringExtra(KEY_specificLocation);
        mPostType = getIntent().getStringExtra(KEY_postType);
        mSpecificLocationScan = getIntent().getStringExtra(KEY_specificLocation_scan);

        mTvItemDangerPeople.setText("当前责任人：" + AccountHelper.getUser().getCustomerRealName());
        // Null or empty extras become "" before use, so the car label and the request never carry
        // null.
        mSpecificLocation = TextUtils.isEmpty(mSpecificLocation) ? "" : mSpecificLocation;
        mSpecificLocationScan = TextUtils.isEmpty(mSpecificLocationScan) ? "" : mSpecificLocationScan;
        mTvItemDangerCar.setText("当前车辆：" + mSpecificLocation);

        list = new ArrayList<>();
        list.addAll(generateData(mData));
        // The rows wrap the same SafeExpandResult objects as mData, so flags changed on click are
        // the ones read at submit.
        adapter = new ExpandableItemAdapter(list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                MultiItemEntity entity = list.get(position);
                SafeExpandListResult.SafeExpandResult safeExpandResult = ((Level0Item) entity).getSafeExpandResult();
                if (safeExpandResult != null) {

                    // Marking safe sets the two flags opposite to each other, so one row is never
                    // counted as safe and hazard at once; an already-safe row returns early
                    // without a refresh.
                    if (view.getId() == R.id.rb_1) {
                        if (safeExpandResult.chekcDanger1 == 1) {
                            return;
                        }

                        safeExpandResult.chekcDanger1 = 1;
                        safeExpandResult.chekcDanger2 = 0;
                        baseQuickAdapter.notifyItemChanged(position);
                    } else if (view.getId() == R.id.rb_2) {
                        // 上报隐患，结果在 onActivityResult 中处理
                        dangerPosition = position;
                        Bundle bundle = new Bundle();
                        bundle.putString(DangerUploadActivity.KEY_corpRiskListId, safeExpandResult.corpRiskListId);
                        bundle.putString(DangerUploadActivity.KEY_lpno, mSpecificLocationScan);
                        ActivityUtils.openActivityForResult(mContext, DangerUploadActivity.class, 888, bundle);
                    }
                }
            }
        });
    }

    /**
     * One Level0Item per result, each with a single Level1Item child holding precautionaryMeasure;
     * three results give three top-level rows, each expanding to one child.
     */
    private ArrayList<MultiItemEntity> generateData(List<SafeExpandListResult.SafeExpandResult> results) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        SafeExpandListResult.SafeExpandResult safeExpandResult;
        for (int i = 0; i < results.size(); i++) {
            safeExpandResult = results.get(i);
            Level0Item level0Item = new Level0Item(safeExpandResult);
            Level1Item level1Item = new Level1Item();
            level1Item.addSubItem(results.get(i).precautionaryMeasure);
            level0Item.addSubItem(level1Item);
            res.add(level0Item);
        }
        return res;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Must run before a submit, since getSafeApply uses mViewModel without a null check.
        mViewModel = ViewModelProviders.of(this).get(SafeViewModel.class);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_expand_list;
    }


    /**
     * Builds one SecurityCheckList entry per row, in row order, marking isHiddenDanger "1" for
     * hazard rows and "0" otherwise.
     */
    private void getSafeApply() {
        SafeApplyRequest safeApplyRequest = new SafeApplyRequest();
        safeApplyRequest.customerId = AccountHelper.getUserId();
        safeApplyRequest.specificLocation = mSpecificLocation;
        safeApplyRequest.corpId = AccountHelper.getUser().getCorpId();
        safeApplyRequest.address = mAddress;

        List<SafeApplyRequest.SecurityCheckList> securityCheckList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SafeApplyRequest.SecurityCheckList item = new SafeApplyRequest.SecurityCheckList();
            MultiItemEntity entity = list.get(i);
            SafeExpandListResult.SafeExpandResult safeExpandResult = ((Level0Item) entity).getSafeExpandResult();
            // A row without a result still adds an empty entry, so the request length always
            // matches the row count.
            if (safeExpandResult != null) {
                if (safeExpandResult.chekcDanger2 == 1) {
                    item.isHiddenDanger = "1";

                    // hiddenDangerId is sent only for hazard rows that received a non-empty id
                    // from the upload screen.
                    if (!TextUtils.isEmpty(safeExpandResult.hiddenDangerId)) {
                        item.hiddenDangerId = safeExpandResult.hiddenDangerId;
                    }
                } else {
                    item.isHiddenDanger = "0";
                }

                item.corpRiskListId = safeExpandResult.corpRiskListId;
                item.riskLevel = safeExpandResult.riskLevel;
            }

            securityCheckList.add(item);
        }

        safeApplyRequest.securityCheckList = securityCheckList;
        // "submitSecurityCheck" is the method name sent with the request body.
        RequestBody params = ApiParams.getRequestParams("submitSecurityCheck", safeApplyRequest);

        mViewModel.getSafeApply(params).observe(this, new BaseObserver<SafeApplyResult>(this) {
            @Override
            public void uiSuccessful(SafeApplyResult safeApplyResult) {
                // On success the list screen opens as a new task and this screen closes, so the
                // submitted check can't be sent again from here.
                ActivityUtils.openActivityNewTask(mContext, SafeListActivity.class);
                finish();
            }
        });

    }

    /**
     * Handles the return from DangerUploadActivity, started under request code 888 for the row in
     * dangerPosition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (dangerPosition == -1) {
            return;
        }

        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("id");

            MultiItemEntity entity = list.get(dangerPosition);
            SafeExpandListResult.SafeExpandResult safeExpandResult = ((Level0Item) entity).getSafeExpandResult();

            // The returned id is stored even if the row was already a hazard, replacing an earlier
            // id; for a safe row the flags then flip to 0/1 and the row is redrawn.
            safeExpandResult.hiddenDangerId = id;

            if (safeExpandResult.chekcDanger2 == 1) {
                return;
            }

            safeExpandResult.chekcDanger2 = 1;
            safeExpandResult.chekcDanger1 = 0;

            adapter.notifyItemChanged(dangerPosition);
        }
    }
}
