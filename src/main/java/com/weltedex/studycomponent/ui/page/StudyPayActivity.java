/*
 * Runs the checkout screen for one training course: it reads the course passed in the launching
 * intent, shows its order number, name and price, and lets the user pick WeChat or Alipay.
 * Pressing pay first creates a purchase record on the server, and the returned payId feeds a
 * second request that yields the parameters handed to the chosen payment SDK. The outcome comes
 * back as a broadcast to a receiver registered in loadData and released in onDestroy; on success
 * it opens the course detail page and closes this screen. The course, the parsed price and the
 * chosen method are kept in fields shared across these steps.
 */
package com.weltedex.studycomponent.ui.page;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.event.RefreshEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.R2;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.request.BuyTrainCourseRequest;
import com.weltedex.studycomponent.data.request.OrderPayRequest;
import com.weltedex.studycomponent.data.request.PayRequest;
import com.weltedex.studycomponent.data.result.AliPayResult;
import com.weltedex.studycomponent.data.result.BuyTrainCourseResult;
import com.weltedex.studycomponent.data.result.OrderPayResult;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.data.result.WeiPayResult;
import com.weltedex.studycomponent.viewmodel.StudyViewModel;
import com.dranotra.alipay.AliPay;
import com.dranotra.weichat.WeiChatPay;
import com.ui.widget.UINavigationView;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyPayActivity extends BaseActivity {

    /**
     * Price parsed from the course's money string. It stays at 0.0 if the string is not a number,
     * and that value is then both displayed and sent.
     */
    private double lMoney;
    private StudyViewModel mViewModel;
    private LoinBroadcastReceiver mBroadcastReceiver;
    /**
     * Payment method code chosen at pay time: "1" for WeChat, "2" for Alipay. getOrder's callback
     * reads it to pick the second request.
     */
    private String mType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_pay;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("支付订单");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Registered before any payment can start, so a result broadcast from either SDK reaches
        // this screen.
        registerThreeLoginBroadcastReceiver();
        mViewModel = ViewModelProviders.of(this).get(StudyViewModel.class);
        // The course arrives as a Serializable extra. If it is absent, the labels stay unset and
        // getOrder refuses to proceed.
        study = (StudyListResult.Study) getIntent().getSerializableExtra("KEY_TRAIN");
        if (null != study) {
            tvOrderNo.setText("订单编号: " + study.trainId);
            tvStudyPayName.setText(study.name);
            try {
                lMoney = Double.parseDouble(study.money);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Builds a styled price: a smaller currency sign followed by the bold amount. Because
            // the double is concatenated, a server value of "100" displays as 100.0.
            tvStudyPayPhone.setText(new SpanUtils().append("¥ ").setFontSize(14, true).append(lMoney + "").setBold().setFontSize(18, true).create());
        }
    }

    public static final String KEY_ORDER = "KEY_ORDER";


    /**
     * Passes the course under the same "KEY_TRAIN" key this screen reads, so the detail page
     * receives the course that was just paid for.
     */
    private void toDetailPage(StudyListResult.Study study) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TRAIN", study);
        ActivityUtils.openActivity(mContext, StudyListDetailActivity.class, bundle);
    }

    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R2.id.img_study_pay_head)
    ImageView imgStudyPayHead;
    @BindView(R2.id.tv_study_pay_name)
    TextView tvStudyPayName;
    @BindView(R2.id.tv_study_pay_phone)
    TextView tvStudyPayPhone;
    @BindView(R2.id.cb_study_pay_alipay)
    CheckBox cbStudyPayAlipay;
    @BindView(R2.id.cb_study_pay_wei)
    CheckBox cbStudyPayWei;
    @BindView(R2.id.btn_study_pay)
    Button btnStudyPay;

    private StudyListResult.Study study;

    /**
     * Tapping either payment row checks its box and unchecks the other. The pay button tests
     * WeChat first, so if both boxes are checked, WeChat is used.
     */
    @OnClick({R2.id.ll_ali, R2.id.ll_wei, R2.id.btn_study_pay})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_ali) {
            cbStudyPayAlipay.setChecked(true);
            cbStudyPayWei.setChecked(false);
        } else if (viewId == R.id.ll_wei) {
            cbStudyPayWei.setChecked(true);
            cbStudyPayAlipay.setChecked(false);
        } else if (viewId == R.id.btn_study_pay) {
            if (cbStudyPayWei.isChecked()) {
                mType = "1";
                getOrder();
            } else if (cbStudyPayAlipay.isChecked()) {
                mType = "2";
                getOrder();
            } else {
                ToastUtils.showLong("请选择支付方式");
            }
        }
    }

    /**
     * First server step: records the purchase with the user id, course id, name, method and price.
     * On success it hands the returned payId to the method-specific payment request.
     */
    private void getOrder() {
        if (null == study) {
            ToastUtils.showLong("支付异常");
        } else {
            BuyTrainCourseRequest buyTrainCourseRequest = new BuyTrainCourseRequest();
            buyTrainCourseRequest.customerId = AccountHelper.getUserId();
            buyTrainCourseRequest.productId = study.trainId;
            buyTrainCourseRequest.productName = study.name;
            buyTrainCourseRequest.payMethod = mType;
            // Sent as the parsed double's string, e.g. "99.5" or "100.0", not as the raw server
            // text.
            buyTrainCourseRequest.payPrice = lMoney + "";

            RequestBody trainCourse = ApiParams.getRequestParams("buyTrainCourse", buyTrainCourseRequest);

            mViewModel.getBuyTrainCourse(trainCourse).observe(StudyPayActivity.this, new BaseObserver<BuyTrainCourseResult>(StudyPayActivity.this) {
                @Override
                public void uiSuccessful(BuyTrainCourseResult data) {
                    if (null != data) {
                        // mType is set just before getOrder runs; any value other than "1" goes to
                        // Alipay.
                        if (mType.equals("1")) {
                            weiPay(data.payId);
                        } else {
                            aliPay(data.payId);
                        }
                    } else {
                        ToastUtils.showLong("支付异常");
                    }
                }
            });
        }
    }

    /**
     * Posts an insertOrderPay request with fee type "1", the raw money string and the given order
     * number.
     */
    private void getPayId(String orderNo) {
        OrderPayRequest orderPayRequest = new OrderPayRequest();
        orderPayRequest.customerId = AccountHelper.getUserId();
        orderPayRequest.feeType = "1";
        orderPayRequest.payAmount = study.money;
        orderPayRequest.orderNo = orderNo;
        RequestBody orderPay = ApiParams.getRequestParams("insertOrderPay", orderPayRequest);
        mViewModel.getOrderPayId(orderPay).observe(StudyPayActivity.this, new BaseObserver<OrderPayResult>(StudyPayActivity.this) {
            @Override
            public void uiSuccessful(OrderPayResult data) {

            }
        });
    }


    /**
     * Second server step for Alipay: exchanges the payId for a payInfo string, which AliPay.payV2
     * uses to launch payment. The final result arrives later through the broadcast receiver.
     */
    private void aliPay(String payId) {
        PayRequest payRequest = new PayRequest();
        payRequest.payAmount = lMoney + "";
        payRequest.payId = payId;
        payRequest.title = study.name;
        payRequest.remoteAddr = "114.114.114.114";
        RequestBody aliPayPlayForApp = ApiParams.getRequestParams("alipayStartPaymentForApp", payRequest);
        mViewModel.getAliPay(aliPayPlayForApp).observe(StudyPayActivity.this, new BaseObserver<AliPayResult>(StudyPayActivity.this) {
            @Override
            public void uiSuccessful(AliPayResult data) {
                if (null != data) {
                    AliPay aliPay = new AliPay(mContext);
                    aliPay.payV2(btnStudyPay, data.payInfo);
                } else {
                    ToastUtils.showLong("支付异常");
                }
            }
        });
    }

    /**
     * Second server step for WeChat: the response fields are repacked into a JSON string under the
     * same keys, including "packages", and handed to WeiChatPay. A JSONException is only logged,
     * so no payment starts in that case.
     */
    private void weiPay(String payId) {
        PayRequest payRequest = new PayRequest();
        payRequest.payAmount = lMoney + "";
        payRequest.payId = payId;
        payRequest.title = study.name;
        payRequest.remoteAddr = "114.114.114.114";
        RequestBody weiChatPayForApp = ApiParams.getRequestParams("wxpayStartPaymentForApp", payRequest);
        mViewModel.getWeiPay(weiChatPayForApp).observe(StudyPayActivity.this, new BaseObserver<WeiPayResult>(StudyPayActivity.this) {
            @Override
            public void uiSuccessful(WeiPayResult data) {
                if (null != data) {
                    WeiChatPay weiChatPay = new WeiChatPay(mContext);
                    String appid = data.appid;
                    String noncestr = data.noncestr;
                    String mPackage = data.packages;
                    String partnerid = data.partnerid;
                    String prepayid = data.prepayid;
                    String sign = data.sign;
                    String timestamp = data.timestamp;


                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("appid", appid);
                        obj.put("noncestr", noncestr);
                        obj.put("packages", mPackage);
                        obj.put("partnerid", partnerid);
                        obj.put("sign", sign);
                        obj.put("timestamp", timestamp);
                        obj.put("prepayid", prepayid);
                        weiChatPay.weiChatPay(btnStudyPay, obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected boolean isRegisterEventBus() {
        // This screen does not subscribe to EventBus; it only posts a RefreshEvent from its
        // receiver.
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so the receiver, which uses this activity's fields,
        // does not stay registered. The null check covers a destroy that happens before loadData
        // has run.
        unRegisterThreeLoginBroadcastReceiver();
        super.onDestroy();
    }


    //注册支付结果广播
    private void registerThreeLoginBroadcastReceiver() {
        mBroadcastReceiver = new LoinBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for both SDK result actions, so one receiver handles either payment method.
        intentFilter.addAction("Alipay_PAY");
        intentFilter.addAction("WEICHAT_PAY");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    //注销支付结果广播
    private void unRegisterThreeLoginBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Inner class so it can read the current course and finish this activity. Every result posts a
     * RefreshEvent, including a failure; only a "success" result moves on to the detail page.
     */
    private class LoinBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new RefreshEvent());
            intent.getStringExtra("money");
            String result = intent.getStringExtra("result");
            if (result.equals("success")) {
                toDetailPage(study);
                finish();
            }
        }
    }
}
