/*
 * Shows the logged-in user's safety-check records for one day and opens a list of check items,
 * either from a scanned QR code or from the user's stored post type and vehicle. mDate is the
 * shared day that refresh() sends as checkDate. The date picker and the two arrows each write
 * mDate and the label together and then call refresh(). Rows live in mListResult, the same list
 * the adapter holds, so results are copied into it rather than replacing it. Both item paths post
 * querySecurityCheckListForApp and, on success, hand the returned items and query keys to
 * SafeExpandListActivity in a Bundle.
 */
package com.weltedex.dyap.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.camera.QrCodeActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.TimeUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.api.ApiParams;
import com.weltedex.dyap.data.request.SafeListExpandRequest;
import com.weltedex.dyap.data.request.SafeListRequest;
import com.weltedex.dyap.data.result.SafeExpandListResult;
import com.weltedex.dyap.data.result.SafeListResult;
import com.weltedex.dyap.ui.adapter.SafeListAdapter;
import com.weltedex.dyap.viewmodel.SafeViewModel;
import com.ui.alpha.UIAlphaTextView;
import com.ui.widget.pickerview.popwindow.DatePickerPopWin;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

public class SafeListActivity extends BaseActivity {
    @BindView(R.id.rv_study)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_bar_left)
    ImageView mImgBarLeft;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.img_bar_right)
    ImageView mImgBarRight;
    @BindView(R.id.img_top_bar_back)
    ImageView mImgTopBarBack;
    @BindView(R.id.img_app_right)
    ImageView mImgAppRight;
    @BindView(R.id.tv_app_right)
    UIAlphaTextView mTvAppRight;
    @BindView(R.id.rl_top_bar_item)
    LinearLayout mRlTopBarItem;
    @BindView(R.id.tv_top_bar_title)
    TextView mTvTopBarTitle;

    private SafeViewModel mViewModel;
    private SafeListAdapter mAdapter;
    public final static int CODE_REQUEST = 999;
    /**
     * Day-only pattern used both to show the day in the label and to parse it back, e.g.
     * 2020-05-01.
     */
    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Sent as checkDate on every refresh; initViews starts it at today's date.
     */
    private String mDate="";
    /**
     * Backing list given to SafeListAdapter; refresh clears and refills this same instance so the
     * adapter sees the new rows.
     */
    private List<SafeListResult.SafeResult> mListResult;
    private boolean isRefresh = true;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_list;
    }

    @Override
    public void initViews() {
        mTvTopBarTitle.setText("安全检查");
        // Today's date in mFormat serves as both the first label and the first query day.
        String nowString = TimeUtils.getNowString(mFormat);
        mTvTime.setText(nowString);
        mDate=nowString;
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text preselects the picker's day through dateChose below.
                String text = mTvTime.getText().toString();
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(mContext, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        try {
                            // The parsed day is midnight of that day in the default zone, so today
                            // passes the check below (midnight is not after now) while tomorrow is
                            // refused.
                            Date pick=mFormat.parse(dateDesc);
                            long time = pick.getTime();
                            long now = TimeUtils.getNowDate().getTime();
                            if (time>now){
                                ToastUtils.showLongToast(mContext, "选择时间不能大于当天");
                                return;
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mDate = dateDesc;
                        mTvTime.setText(mDate);
                        refresh();
                    }
                }).textConfirm("完成")
                        .btnTextSize(16)
                        .viewTextSize(24)
                        .minYear(2016).maxYear(2099).dateChose(text)
                        .build();
                pickerPopWin.showPopWin(mContext);
            }
        });
        mListResult = new ArrayList<>();
        mAdapter = new SafeListAdapter(mListResult);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Inflated without a parent; the adapter shows it in place of rows while mListResult is
        // empty, so its two buttons are the entry points when there are no records.
        View emptyView = getLayoutInflater().inflate(R.layout.view_safe_no_data, null);

        Button btnGetInfo = emptyView.findViewById(R.id.btn_em);
        TextView tvScan = emptyView.findViewById(R.id.tv_scan);

        tvScan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 is the one onActivityResult matches to read the scanned text.
                startActivityForResult(new Intent(mContext, QrCodeActivity.class), 10);
            }
        });
        btnGetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same local query as the top-bar text button.
                getLocalExpandList();
            }
        });
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // refresh() calls into mViewModel, so the view model has to be assigned before this first
        // query and every later date change.
        mViewModel = ViewModelProviders.of(this).get(SafeViewModel.class);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh){
            isRefresh=false;
        }
    }

    /**
     * Queries records for mDate and the current user id; on success it replaces the list contents
     * in place and notifies the adapter.
     */
    private void refresh() {
        SafeListRequest request = new SafeListRequest();
        request.checkDate = mDate;
        request.checkPersonId = AccountHelper.getUserId();
        RequestBody requestParams = ApiParams.getRequestParams("querySecurityCheckRecordList", request);
        mViewModel.getSafeList(requestParams).observe(this, new BaseObserver<SafeListResult>(this) {
            @Override
            public void uiSuccessful(SafeListResult result) {
                mListResult.clear();
                mListResult.addAll(result.dataList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds ten separate SafeResult rows that all carry the same fixed sample values.
     */
    private List getTestData() {
        List list = new ArrayList();
        SafeListResult.SafeResult result = null;
        for (int i = 0; i < 10; i++) {
            result = new SafeListResult.SafeResult();
            result.car = "苏A12345";
            result.people = "张三";
            result.time = "2020-22-22 12:54:55";
            result.status = "0";
            result.danger1 = "22";
            result.danger2 = "33";
            result.danger3 = "44";
            result.danger4 = "55";
            list.add(result);
        }
        return list;
    }

    /**
     * Starts from the day shown in the label; if the label does not parse, the calendar keeps the
     * current time. Example: with the label at 2020-05-31, the left arrow gives 2020-05-30 and the
     * right arrow gives 2020-06-01, because Calendar.add rolls the month over.
     */
    @OnClick({R.id.img_bar_left, R.id.img_bar_right, R.id.img_top_bar_back, R.id.tv_app_right, R.id.img_app_right})
    public void onViewClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date timeStart = mFormat.parse(mTvTime.getText().toString());
            calendar.setTime(timeStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        switch (view.getId()) {
            case R.id.img_bar_left:
                calendar.add(Calendar.DATE, -1);
                mDate= mFormat.format(calendar.getTime());
                mTvTime.setText(mDate);
                refresh();
                break;
            case R.id.img_bar_right:
                // Stepping forward is refused when the new day's midnight is after now: from
                // yesterday it reaches today, but from today it would reach tomorrow and shows the
                // toast instead.
                calendar.add(Calendar.DATE, 1);
                Date time = calendar.getTime();
                long day = time.getTime();
                long now = TimeUtils.getNowDate().getTime();
                if (day>now){
                    ToastUtils.showLongToast(mContext, "选择时间不能大于当天");
                    return;
                }
                mDate= mFormat.format(calendar.getTime());
                mTvTime.setText(mDate);
                refresh();
                break;
            case R.id.img_top_bar_back:
                onBackPressed();
                break;
            case R.id.img_app_right:
                startActivityForResult(new Intent(mContext, QrCodeActivity.class), 10);
                break;
            case R.id.tv_app_right:
                getLocalExpandList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans return here before the Intent extras are read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10:
                // The scanner returns its text under the scan_result extra.
                String qrCodeResult = data.getStringExtra("scan_result");
                getExpandList(qrCodeResult);
                break;
        }
    }

    /**
     * Expects scanned text such as loc=A3&postType=2, which yields specificLocation A3 and
     * postType 2. The first pair's key is not checked, but the second pair's key must equal
     * postType, ignoring case, or postType stays empty.
     */
    private void getExpandList(String qrCodeResult) {
        if (TextUtils.isEmpty(qrCodeResult)) {
            ToastUtils.showLong("未知");
            return;
        }
        String specificLocation="", postType="";
        // A missing & or = causes an index error. The catch keeps whatever was assigned before the
        // error, and the emptiness check below turns that into the format toast.
        try {
            String[] pairs = qrCodeResult.split("&");
            String locationPair = pairs[0];
            String postTypePair = pairs[1];
            String[] paramsLo = locationPair.split("=");
            Log.d("paramsLo", paramsLo[0]+paramsLo[1]);
            String[] paramsType = postTypePair.split("=");
            specificLocation = paramsLo[1];
            postType = paramsType[0].equalsIgnoreCase("postType") ? paramsType[1] : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values are required; if either is empty, a format-error toast is shown and no
        // request is sent.
        if (TextUtils.isEmpty(specificLocation) || TextUtils.isEmpty(postType)) {
            ToastUtils.showLong("格式不正确");
            return;
        }
        SafeListExpandRequest request = new SafeListExpandRequest();
        request.corpId = AccountHelper.getUser().getCorpId();
        request.customerId = AccountHelper.getUserId();
        request.postType = postType;
        request.specificLocation = specificLocation;
        RequestBody requestParams = ApiParams.getRequestParams("querySecurityCheckListForApp", request);
        mViewModel.getSafeExpandList(requestParams).observe(this, new BaseObserver<SafeExpandListResult>(this) {
            @Override
            public void uiSuccessful(SafeExpandListResult result) {
                //打开扩展信息列表
                Bundle bundle = new Bundle();
                // The cast throws if the returned list type is not Serializable, so the list must
                // be serializable to travel in the Bundle.
                bundle.putSerializable(SafeExpandListActivity.KEY_DATA, (Serializable) result.dataList);
                bundle.putString(SafeExpandListActivity.KEY_specificLocation, request.specificLocation);
                bundle.putString(SafeExpandListActivity.KEY_postType, request.postType);
                // Only the scan path fills KEY_specificLocation_scan; the local path below leaves
                // it unset.
                bundle.putString(SafeExpandListActivity.KEY_specificLocation_scan, request.specificLocation);
                ActivityUtils.openActivity(mContext, SafeExpandListActivity.class, bundle);
            }
        });
    }

    /**
     * 获取本地车辆扩展信息
     */
    private void getLocalExpandList() {
        // Same query as the scan path, but the post type comes from the stored user and the
        // location from getBindVehicleLpno.
        SafeListExpandRequest request = new SafeListExpandRequest();
        request.corpId = AccountHelper.getUser().getCorpId();
        request.customerId = AccountHelper.getUserId();
        request.postType = AccountHelper.getUser().getPostType();
        request.specificLocation = AccountHelper.getUser().getBindVehicleLpno();
        RequestBody requestParams = ApiParams.getRequestParams("querySecurityCheckListForApp", request);
        mViewModel.getSafeExpandList(requestParams).observe(this, new BaseObserver<SafeExpandListResult>(this) {
            @Override
            public void uiSuccessful(SafeExpandListResult result) {
                //打开扩展信息列表
                Bundle bundle = new Bundle();
                bundle.putSerializable(SafeExpandListActivity.KEY_DATA, (Serializable) result.dataList);
                bundle.putString(SafeExpandListActivity.KEY_specificLocation, request.specificLocation);
                bundle.putString(SafeExpandListActivity.KEY_postType, request.postType);
                ActivityUtils.openActivity(mContext, SafeExpandListActivity.class, bundle);
            }
        });
    }

    /**
     * Builds ten separate item objects that all carry the same fixed sample text.
     */
    private List getExpandTestData() {
        List list = new ArrayList();
        SafeExpandListResult.SafeExpandResult result = null;
        for (int i = 0; i < 10; i++) {
            result = new SafeExpandListResult.SafeExpandResult();
            result.reason = "未进行岗前培训";
            result.name = "驾驶员管理";
            result.reasonDesc = "未进行岗前培训未进行岗前培训未进行岗前培训未进行岗前培训未进行岗前培训未进行岗前培训未进行岗前培训未进行岗前培训未进行岗前培训";
            list.add(result);
        }
        return list;
    }
}
