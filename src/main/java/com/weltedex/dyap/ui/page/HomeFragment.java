/*
 * Builds the home tab: an ad banner, a message list, the real-name authentication row, and a
 * pending-hazard badge with shortcuts to the hazard screens. initViews prepares the views and the
 * authentication row without any request. loadData creates the HomeViewModel, hooks up the swipe
 * and the study shortcut, then fires the ad, message and push-id requests, which each swipe
 * repeats. The hazard count is queried on every onResume instead. Each request is observed with
 * this fragment as lifecycle owner, and an auth-status event from the event bus re-evaluates the
 * authentication row.
 */
package com.weltedex.dyap.ui.page;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.base.LazyFragment;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.event.RefreshAuthStatusEvent;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.SPUtils;
import com.weltedex.baselibrary.utils.TimeUtils;
import com.weltedex.baselibrary.widget.RecycleViewDivider;
import com.weltedex.dyap.R;
import com.weltedex.dyap.api.ApiParams;
import com.weltedex.dyap.data.request.DangerNumRequest;
import com.weltedex.dyap.data.result.DangerNumResult;
import com.weltedex.dyap.ui.page.home.result.AdBean;
import com.weltedex.dyap.ui.page.home.result.MessageResult;
import com.weltedex.dyap.ui.page.home.viewmodel.HomeViewModel;
import com.weltedex.dyap.ui.page.mine.IDCardActivity;
import com.weltedex.dyap.ui.page.mine.WebViewActivity;
import com.weltedex.dyap.ui.page.mine.adapter.MessageCategoryAdapter;
import com.weltedex.logincomponent.ui.activity.ServiceWebActivity;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.weltedex.studycomponent.data.result.GameShareResult;
import com.network.Resource;
import com.share.wechat.ShareDialogBuilder;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.ui.util.UIDialogHelper;
import com.ui.util.UIDisplayHelper;
import com.ui.util.UIStatusBarHelper;
import com.ui.widget.dialog.UIDialogAction;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends LazyFragment implements BGABanner.Delegate<ImageView, String>, BGABanner.Adapter<ImageView, String> {
    /**
     * Format for nowTime, today's date as year-month-day. SimpleDateFormat is not thread-safe, so
     * code sharing this static instance has to use it from one thread at a time.
     */
    public static final DateFormat DEFAULT_FORMAT_1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());// 默认转成的日期格式1
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_authentication)
    RelativeLayout rlAuthentication;
    @BindView(R.id.rl_user_guide)
    RelativeLayout rlUserGuide;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_user_guide)
    TextView tvUserGuide;
    @BindView(R.id.ll_study_exame)
    LinearLayout ll_study_exame;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_danger_num)
    TextView tvDangerNum;

    /**
     * Ads behind the banner. loadAd sets them, and onBannerItemClick reads them by position.
     */
    List<AdBean.AdDetail> mList;
    MessageCategoryAdapter mAdapter;
    private HomeViewModel mViewModel;
    /**
     * Empty view for the message list. It is inflated against the RecyclerView's parent without
     * attaching, so its layout params fit that parent.
     */
    private View notDataView;
    private String imageUrl = "";
    /**
     * Dialog that refreshStatus dismisses when an auth-status event arrives.
     */
    private Dialog mDialog;
    private ShareDialogBuilder mShareDialogBuilder;
    private String nowTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initViews() {
        UIStatusBarHelper.setStatusBarLightMode(_mActivity);
        imageUrl = InitHelper.getInit().getSharePicUrl();
        initMessage();
        initAuthentication();
        nowTime = TimeUtils.getNowString(DEFAULT_FORMAT_1);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Pull distance, in pixels, before a swipe counts as a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden at once, so the reloads below run with no swipe indicator.
            swipeRefreshLayout.setRefreshing(false);
            loadData();
        });

        ll_study_exame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the host to MainActivity and switches it to position 1. This throws
                // ClassCastException if the fragment is hosted by any other activity.
                MainActivity activity = (MainActivity) getActivity();
                activity.setPosition(1);
            }
        });

        loadData();
    }

    private void loadData() {
        // Each call starts its own request and none waits for another, so their results can arrive
        // in any order.
        loadAd();
        queryTrainStat();
        loadMessage();
        push();
    }

    private void setAdImage(List<String> list) {
        // Each ad load hands the banner this fragment as item filler and click delegate, together
        // with the new image paths.
        banner.setAdapter(this);
        banner.setData(list, null);
        banner.setDelegate(this);
    }

    //初始化身份认证状态
    private void initAuthentication() {
        // Only auth status "2" shows the user-guide row. Any other value, null included, shows the
        // row that opens IDCardActivity.
        if ("2".equals(AccountHelper.getRealNameAuth())) {
            rlUserGuide.setVisibility(View.VISIBLE);
            rlAuthentication.setVisibility(View.GONE);
        } else {
            rlUserGuide.setVisibility(View.GONE);
            rlAuthentication.setVisibility(View.VISIBLE);
        }

        // Called again from refreshStatus, so these listeners replace the ones set earlier.
        tvAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(_mActivity, IDCardActivity.class);
            }
        });

        // Opens the newbie-guide URL from the init config in the web screen.
        tvUserGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到使用指南
                ServiceWebActivity.start(_mActivity, InitHelper.getInit().getNewbieGuide(), "用户指南");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStatus(RefreshAuthStatusEvent event) {
        if (mDialog != null) {
            // mShowing is set back to true before dismiss is called, reversing what
            // preventDismissDialog writes.
            allowDismissDialog(mDialog);
            mDialog.dismiss();
        }
        //初始化身份认证状态
        initAuthentication();
    }

    private void initMessage() {
        mAdapter = new MessageCategoryAdapter(_mActivity);
        // Clicks are caught by an item-touch listener on the RecyclerView, which casts each
        // clicked item to MessageDetail.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageResult.MessageDetail message = (MessageResult.MessageDetail) adapter.getData().get(position);

                if ("1".equals(message.getMsgType())) {
                } else if ("2".equals(message.getMsgType())) {
                } else if ("3".equals(message.getMsgType())) {
                }
            }
        });

        notDataView = getLayoutInflater().inflate(R.layout.empty_view_no_message, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Draws a 1 dp divider between rows in the hint colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                _mActivity, LinearLayoutManager.VERTICAL, UIDisplayHelper.dp2px(_mActivity, 1), getResources().getColor(R.color.ui_dark_config_color_two_hint)));
        recyclerView.setAdapter(mAdapter);
    }

    private void popup(String recommendTitle, String content, String gameShareUrl) {
        SPUtils.getInstance("sp_home_popup").put(nowTime, 1);
        TDialog.Builder builder = new TDialog.Builder(getChildFragmentManager());
        builder.setLayoutRes(R.layout.dialog_home_ad)
                .setScreenHeightAspect(_mActivity, 0.4f)
                .setScreenWidthAspect(_mActivity, 0.9f)
                .setDialogAnimationRes(R.style.home_dialog_ad)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                    }
                })
                .addOnClickListener(R.id.tv_skip, R.id.tv_share_friend, R.id.tv_share_circle)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (mShareDialogBuilder == null) {
                            mShareDialogBuilder = ShareDialogBuilder.with(_mActivity)
                                    .title(recommendTitle)
                                    .content(content)
                                    .url(gameShareUrl)
                                    .imageUrl(imageUrl)
                                    .build();
                        }

                        if (!TextUtils.isEmpty(gameShareUrl) && view.getId() == R.id.tv_share_friend) {
                            mShareDialogBuilder.shareWechat();
                        } else if (!TextUtils.isEmpty(gameShareUrl) && view.getId() == R.id.tv_share_circle) {
                            mShareDialogBuilder.shareWechatCircle();
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 分享活动
     */
    private void gameShare() {
        RequestBody body = PackagePostData.gameShare();
        mViewModel.gameShare(body).observe(this, new BaseObserver<GameShareResult>(_mActivity) {
            @Override
            public void uiSuccessful(GameShareResult result) {
                int popupShown = SPUtils.getInstance("sp_home_popup").getInt(nowTime, 0);
                if (!TextUtils.isEmpty(result.gameShareUrl) && popupShown == 0) {
                    popup(result.gameShareTitle, result.gameShareContent, result.gameShareUrl);
                }
            }
        });
    }


    /**
     * 查询消息列表
     */
    private void loadMessage() {
        // Asks for the current user's messages. The result list, or an empty list on error, goes
        // to setLoadDataResult.
        RequestBody body = PackagePostData.queryMsgList(AccountHelper.getUserId(), 1);
        mViewModel.getMessage(body).observe(this, new BaseObserver<MessageResult>(_mActivity) {
            @Override
            public void uiSuccessful(MessageResult result) {
                setLoadDataResult(result.getDataList());
            }

            @Override
            public void uiError(Resource<MessageResult> resource) {
                super.uiError(resource);
                // On error an empty list is passed, so the old messages go away and notDataView is
                // shown.
                setLoadDataResult(new ArrayList<>());
            }

            @Override
            public void uiCancel(DialogInterface dialog) {
            }
        });
    }

    private void push() {
        // Sends the user id with the "clientId" value stored in the "_preferences_init"
        // preferences. Success and cancel are ignored, and errors are only handled by the base
        // observer.
        RequestBody body = PackagePostData.updateCustomerPushId(AccountHelper.getUserId(), SPUtils.getInstance("_preferences_init").getString("clientId"));
        mViewModel.updateCostomerPushId(body).observe(this, new BaseObserver<String>(_mActivity) {
            @Override
            public void uiError(Resource<String> resource) {
                super.uiError(resource);
            }

            @Override
            public void uiCancel(DialogInterface dialog) {
            }

            @Override
            public void uiSuccessful(String dataResult) {
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Result handling keeps mList and the banner images in step, as onBannerItemClick needs.
        RequestBody body = PackagePostData.queryAdListForMobile();
        mViewModel.queryAdListForMobile(body).observe(this, new BaseObserver<AdBean>(_mActivity) {
            @Override
            public void uiSuccessful(AdBean dataResult) {
                // mList is kept for onBannerItemClick, whose position must index the same list as
                // the image URLs given to the banner, so it changes only with the banner.
                List<AdBean.AdDetail> dataList = dataResult.getDataList();
                List<String> list = new ArrayList<>();
                // A null ad list leaves the banner and mList as they were. An empty list still
                // resets them with no data.
                if (dataList != null) {
                    mList = dataList;
                    for (AdBean.AdDetail detail : mList) {
                        list.add(detail.imageUrl);
                    }
                    setAdImage(list);
                }
            }

            @Override
            public void uiCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * 显示加载结果
     *
     * @param data 加载的数据
     */
    public void setLoadDataResult(List data) {
        // Empty or null data drops the old items and shows the empty view.
        if (data == null || data.isEmpty()) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        } else {
            mAdapter.setNewData(data);
        }
    }

//===============================首页广告栏===========================================

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // FIT_XY stretches each image to fill the banner page, ignoring its aspect ratio.
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Image paths are relative and are joined to the init config's picture prefix with a
        // slash. For example, prefix "img" and model "ad/1.jpg" load "img/ad/1.jpg".
        Glide.with(_mActivity)
                .load(InitHelper.getInit().getPicPrefix() + "/" + model)
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
        // Banner positions match mList, which loadAd sets together with the banner's images.
        AdBean.AdDetail detail = mList.get(position);
        // A null ad entry, or one without a detailUrl, ignores the click. Otherwise the web screen
        // receives the detail URL, the share URL, a fixed title and subtitle, and the ad's
        // content.
        if (detail != null) {
            String detailUrl = detail.detailUrl;
            if (!TextUtils.isEmpty(detailUrl)) {

                WebViewActivity.start(_mActivity, detail.detailUrl, detail.getAdShareUrl(), "详情", "河南省权威驾驶员培训平台", detail.getContent());
            }
        }
    }

    //=======================================隐患状态显示=================
    @OnClick({R.id.ll_dispose, R.id.ll_upload, R.id.ll_safe})
    public void onViewClicked(View view) {
        // Each shortcut opens its own screen. The dispose list gets STATUS_0 under that activity's
        // STATUS key.
        switch (view.getId()) {
            case R.id.ll_dispose: {
                Bundle bundle = new Bundle();
                bundle.putString(DangerDisposeListActivity.STATUS, DangerDisposeListActivity.STATUS_0);
                ActivityUtils.openActivity(getActivity(), DangerDisposeListActivity.class, bundle);
            }
            break;
            case R.id.ll_upload: {
                // Opened with no bundle, so no hiddenDangerId is passed, unlike when it is opened
                // from the upload record list.
                ActivityUtils.openActivity(getActivity(), DangerUploadActivity.class);
            }
            break;
            case R.id.ll_safe: {
                ActivityUtils.openActivity(getActivity(), SafeListActivity.class);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is re-queried on every resume, so returning from a hazard screen updates it.
        // The call uses mViewModel, which loadData creates.
        queryDangerNum();
    }

    private void queryDangerNum() {
        DangerNumRequest request = new DangerNumRequest();
        // Counts hazards for which the logged-in user is the responsible person.
        request.responsibleId = AccountHelper.getUserId();
        RequestBody requestParams = ApiParams.getRequestParams("queryHiddenDangerCount", request);
        mViewModel.queryDangerNum(requestParams).observe(this, new BaseObserver<DangerNumResult>(_mActivity, false) {
            @Override
            public void uiSuccessful(DangerNumResult result) {
                // Hidden first, so the badge shows only when the count parses to a number above 0.
                // For example, "3" shows 3, while "0", "-1", "", null or "abc" leave it hidden.
                tvDangerNum.setVisibility(View.GONE);
                if (result != null) {
                    if (!TextUtils.isEmpty(result.hiddenDangerCount)) {
                        try {
                            int num = Integer.parseInt(result.hiddenDangerCount);
                            if (num > 0) {
                                tvDangerNum.setVisibility(View.VISIBLE);
                                tvDangerNum.setText(num + "");
                            }
                        } catch (NumberFormatException e) {
                            // A count that is not a number is only logged, and the badge stays
                            // hidden.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void uiError(Resource<DangerNumResult> resource) {
                // Errors and failures hide the badge rather than leaving an old count on screen.
                tvDangerNum.setVisibility(View.GONE);
            }

            @Override
            public void uiFailure(Resource<DangerNumResult> resource) {
                tvDangerNum.setVisibility(View.GONE);
            }
        });
    }

    private void downLoad(final String url) {
        String realNameAuth = AccountHelper.getRealNameAuth();
        if ("1".equals(realNameAuth) || "3".equals(realNameAuth)) {
            //提示认证
            mDialog = UIDialogHelper.showCommonDialog(getActivity(), "提示", "需要您重新认证", true, new UIDialogAction.ActionListener() {
                @Override
                public void onClick(Dialog dialog, int index) {
                    preventDismissDialog(dialog);
                    //跳转实名信息提交
                    ActivityUtils.openActivity(_mActivity, IDCardActivity.class);
                }
            });

            mDialog.show();
        }
    }

    private void preventDismissDialog(DialogInterface dialog) {
        // Writes false into the private mShowing field declared in the dialog's direct superclass,
        // by reflection. Any exception, such as that field being absent there, is swallowed and
        // leaves the dialog unchanged.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
        }
    }

    private void allowDismissDialog(DialogInterface dialog) {
        // Writes true into the same mShowing field, and refreshStatus calls it just before
        // dismiss. Any exception is swallowed, and dismiss then runs on the dialog as it stands.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
        }
    }

    private void queryTrainStat() {
    }

    private void setExamTraining(int unStartTrain, int onGoingTrain, int unStartExam, int onGoingExam) {
    }
}
