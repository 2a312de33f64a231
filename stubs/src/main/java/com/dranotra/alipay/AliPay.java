package com.dranotra.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the app's Alipay module (a billing stand-in: there is no Alipay here). A payment
 * is handed over off the main thread as the SDK does, and always ends unpaid: "支付失败" and the
 * result "fail" on the "Alipay_PAY" broadcast the pay screen listens to. Only a test's own call of
 * {@link #deliver} can answer "success".
 */
public class AliPay {
    public static final String ACTION = "Alipay_PAY";
    private final Context mContext;

    public AliPay(Context context) {
        mContext = context;
    }

    public void payV2(View anchor, final String payInfo) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> main.post(() -> {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            deliver("fail");
        })).start();
    }

    /** The payment's result as the Alipay app reports it. */
    public void deliver(String result) {
        mContext.sendBroadcast(new Intent(ACTION).putExtra("result", result));
    }
}
