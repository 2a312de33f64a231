package com.dranotra.weichat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's WeChat Pay module (a billing stand-in: there is no WeChat here). It reads
 * the payment request as the SDK's PayReq would, and the payment always ends unpaid: "支付失败"
 * and the result "fail" on the "WEICHAT_PAY" broadcast the pay screen listens to. Only a test's
 * own call of {@link #deliver} can answer "success".
 */
public class WeiChatPay {
    public static final String ACTION = "WEICHAT_PAY";
    private final Context mContext;

    public WeiChatPay(Context context) {
        mContext = context;
    }

    public void weiChatPay(View anchor, String json) {
        try {
            JSONObject request = new JSONObject(json);
            for (String key : new String[]{"appid", "partnerid", "prepayid", "packages", "noncestr", "timestamp", "sign"}) {
                request.getString(key);
            }
        } catch (JSONException e) {
            Toast.makeText(mContext, "支付参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
        deliver("fail");
    }

    /** The payment's result as the WeChat app reports it. */
    public void deliver(String result) {
        mContext.sendBroadcast(new Intent(ACTION).putExtra("result", result));
    }
}
