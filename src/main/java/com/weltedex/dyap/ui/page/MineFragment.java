/*
 * Shows the mine tab: the user's name, company, a default avatar and a real-name verification
 * badge, plus a settings button, menu rows that open other screens, and up to two contact phone
 * numbers fetched from the server. Account details come from AccountHelper when data loads. The
 * badge is redrawn whenever a RefreshAuthStatusEvent arrives over EventBus. Tapping a contact
 * number requests the CALL_PHONE permission and dials only if it is granted.
 */
package com.weltedex.dyap.ui.page;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.weltedex.baselibrary.base.BaseApplication;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.base.LazyFragment;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.event.RefreshAuthStatusEvent;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.PhoneUtil;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.page.home.result.ContactsBean;
import com.weltedex.dyap.ui.page.home.viewmodel.MineViewModel;
import com.weltedex.dyap.ui.page.mine.PersonInfoActivity;
import com.weltedex.dyap.ui.page.mine.PurchaseHistoryActivity;
import com.weltedex.dyap.ui.page.mine.RelevanceVehicleActivity;
import com.weltedex.dyap.ui.page.mine.ServiceWebUploadActivity;
import com.weltedex.dyap.ui.page.mine.SettingActivity;
import com.weltedex.dyap.ui.page.mine.WebViewActivity;
import com.weltedex.logincomponent.ui.activity.ServiceWebActivity;
import com.weltedex.logincomponent.utils.PackagePostData;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.util.UIDisplayHelper;
import com.ui.util.UIStatusBarHelper;
import com.ui.widget.CircleImageView;
import com.ui.widget.UINavigationView;
import com.ui.widget.roundwidget.UIRoundButton;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MineFragment extends LazyFragment {

    @BindView(R.id.img_mine_head)
    CircleImageView imgMineHead;
    @BindView(R.id.tv_mine_nick_name)
    TextView tvMineNickName;
    @BindView(R.id.ui_btn_auth)
    UIRoundButton uiBtnAuth;
    @BindView(R.id.tv_mine_company)
    TextView tvMineCompany;
    @BindView(R.id.uinv)
    UINavigationView mUinv;
    @BindView(R.id.tv_mine_contact_us_1)
    TextView tvContactUs1;
    @BindView(R.id.tv_mine_contact_us_2)
    TextView tvContactUs2;

    private MineViewModel mViewModel;

    @Override
    public void initViews() {
        UIStatusBarHelper.setStatusBarLightMode(_mActivity);
        // The back button is hidden because this screen is one of the main tabs.
        mUinv.getNavigationBack().setVisibility(View.GONE);
        mUinv.setNavigationTitle("我的");
        mUinv.setNavigationRight(R.drawable.ic_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(_mActivity, SettingActivity.class);
            }
        });
        setVerify();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        // Name and company come from the stored account; the avatar always loads the bundled
        // default portrait.
        tvMineNickName.setText(AccountHelper.getUser().getCustomerRealName());
        tvMineCompany.setText(AccountHelper.getUser().getCorpName());
        Glide.with(_mActivity)
                .load(R.drawable.ic_defult_portrait)
                .into(imgMineHead);
        getContacts();
    }


    @Override
    public void fetchData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void setVerify() {
        // Status "2" shows the verified text in blue with the certification icon. "1" shows
        // pending. Any other value, including null, shows not approved. Both unverified cases use
        // the hint colour and the no-auth icon.
        if ("2".equals(AccountHelper.getRealNameAuth())) {//已认证
            uiBtnAuth.setText("已认证");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_certification);
            uiBtnAuth.setCompoundDrawablePadding(UIDisplayHelper.dpToPx(4));
            uiBtnAuth.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            uiBtnAuth.setTextColor(getResources().getColor(R.color.ui_config_color_blue));
        } else {//未认证
            if("1".equals(AccountHelper.getRealNameAuth())){//待认证
                uiBtnAuth.setText("待认证");
            }else{//认证不通过
                uiBtnAuth.setText("认证不通过");
            }

            uiBtnAuth.setTextColor(getResources().getColor(R.color.ui_dark_config_color_one_hint));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_no_auth);
            uiBtnAuth.setCompoundDrawablePadding(UIDisplayHelper.dpToPx(4));
            uiBtnAuth.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }
    }

    /**
     * Runs on the main thread, so the button can be updated directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshStatus(RefreshAuthStatusEvent event) {
        setVerify();
    }

    @OnClick({R.id.ctv_mine_buy_record, R.id.ctv_mine_share_app, R.id.ctv_mine_use_case,
            R.id.ctv_mine_manage_car, R.id.ctv_mine_businesses_in,R.id.rl_head,R.id.tv_mine_contact_us_1,R.id.tv_mine_contact_us_2})
    public void onViewClicked(View view) {
        // Every id handled here must also be listed in the @OnClick annotation above, or its case
        // is never reached.
        switch (view.getId()) {
            case R.id.rl_head:
                ActivityUtils.openActivity(_mActivity, PersonInfoActivity.class);

                break;
            case R.id.ctv_mine_buy_record:
                ActivityUtils.openActivity(_mActivity, PurchaseHistoryActivity.class);
                break;
            case R.id.ctv_mine_share_app:
                WebViewActivity.start(_mActivity, BaseApplication.BASE_URL + "download/", BaseApplication.BASE_URL + "download/"
                        , "详情", "双重安培APP", "河南省权威驾驶员培训平台");
                break;
            case R.id.ctv_mine_use_case:
                // The guide URL comes from the init data held by InitHelper.
                ServiceWebActivity.start(_mActivity, InitHelper.getInit().getNewbieGuide(), "使用指南");
                break;
            case R.id.ctv_mine_manage_car:
                ActivityUtils.openActivity(_mActivity, RelevanceVehicleActivity.class);
                break;
            case R.id.ctv_mine_businesses_in:
                ServiceWebUploadActivity.start(_mActivity, BaseApplication.BASE_URL + "index.html", "企业入驻");
                break;
                case R.id.tv_mine_contact_us_1:
                // Dials whatever number the view currently shows, which getContacts fills in.
                applyPermission(tvContactUs1.getText().toString());
                break;
                case R.id.tv_mine_contact_us_2:
                applyPermission(tvContactUs2.getText().toString());
                break;
        }
    }



    private void applyPermission(String phoneNumber) {
        RxPermissions rxPermission = new RxPermissions(this);
        // requestEachCombined emits one combined result for the requested permissions; with
        // CALL_PHONE as the only permission, it reflects that one alone.
        rxPermission.requestEachCombined(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    // Only a granted result dials; a denial, with or without the rationale flag,
                    // is only logged.
                    if (permission.granted) {
                        Timber.tag(TAG).d(permission.name + " permission.granted");
                        handlerPermission(phoneNumber);

                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Timber.tag(TAG).d(permission.name + " permission.shouldShowRequestPermissionRationale");
                    } else {
                        Timber.tag(TAG).d(permission.name + " permission.denied");
                    }
                });
    }


    private void handlerPermission(String phoneNumber) {
        PhoneUtil.dial(phoneNumber);
    }

    private void getContacts() {
        RequestBody requestBody = PackagePostData.queryContactInfo();
        mViewModel.getContacts(requestBody).observe(MineFragment.this, new BaseObserver<ContactsBean>(_mActivity) {
            @Override
            public void uiSuccessful(ContactsBean data) {
              // Only the first two numbers are shown: index 0 fills the first view, index 1 the
              // second, and later entries are ignored. For example, three numbers show two, and a
              // single number leaves the second view unchanged.
              String[] phone = data.getPhone();
              for(int i = 0;i< phone.length;i++){
                  if(i == 0){
                      tvContactUs1.setText(phone[0]);
                      tvContactUs1.setVisibility(View.VISIBLE);
                  }
                  if(1 == i){
                      tvContactUs2.setText(phone[1]);
                      tvContactUs2.setVisibility(View.VISIBLE);
                  }
              }
            }

            @Override
            public void uiCancel(DialogInterface mDialogInterface) {
            }
        });
    }

}
