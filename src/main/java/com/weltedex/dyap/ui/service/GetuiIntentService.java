/*
 * Receives push SDK callbacks and turns pass-through payloads into a system notification that
 * opens MainActivity. Each payload is parsed as JSON. Messages flagged login or disable are
 * dropped, and all others supply the notification's title and text. The client id reported by the
 * SDK is saved to preferences. Command results, online state and SDK-drawn notifications get empty
 * handlers.
 */
package com.weltedex.dyap.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.weltedex.baselibrary.utils.SPUtils;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.page.MainActivity;
import com.network.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentService extends GTIntentService {
    /**
     * Used both for the channel created on Android O and later and for the builder; the two must
     * match for the notification to find its channel.
     */
    private String PUSH_CHANNEL_ID = "1";
    /**
     * A fixed id makes each new notification replace the previous one instead of stacking.
     */
    private int NOTIFICATION_ID = 1;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * 此方法用于接收服务器端向客户端发送的透传消息，
     * 该数据以byte[]形式上传到客户端，
     * 开发者可对数据进行定制化解析和处理。
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid +
                "\nmessageid = " + messageid + "\npkg = " + pkg +
                "\ncid = " + cid);

        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {

            String data = new String(payload);
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Malformed JSON leaves jsonObj null, so the message is dropped once the stack trace
            // is printed.
            if (jsonObj == null) {
                return;
            }
            String flag = jsonObj.optString("flag", "");
            LogUtils.loge(jsonObj.toString());
            // Only these two flags suppress the notification; a missing flag defaults to an empty
            // string and falls through.
            if ("login".equals(flag) || "disable".equals(flag)) {
                return;
            }

            String title = jsonObj.optString("title", "");

            String message = jsonObj.optString("message", "");
            String msgType = jsonObj.optString("msgType", "");

            // Uptime in milliseconds, cast to int, serves as a per-message request code so each
            // PendingIntent is distinct. The cast wraps after about 24.8 days of uptime.
            int requestCode = (int) SystemClock.uptimeMillis();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from Android O onward. Re-creating one with an existing id does
            // not duplicate it, so this runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // Tapping the notification launches MainActivity with no extras, so the message
            // content is not passed on.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, new Intent(context, MainActivity.class), 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
            builder.setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setTicker("您有一条新通知")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_small_notify)
                    .setLargeIcon(Utils.drawableToBitmap(Utils.getAppIcon(context)))
                    .setOngoing(true)
                    .setAutoCancel(true);

            Notification notification = builder.build();
            // Replaces the builder's flags with exactly alert-once and auto-cancel, so the ongoing
            // flag set earlier does not survive. A tap dismisses the notification, and a
            // replacement under the same id does not alert again.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }

        }
    }


    /**
     * 此方法用于接收服务器端向客户端发送的command消息，
     * cmd消息包括：用户标签、通知栏操作，客户端的上下线状态等，
     * SDK会自动执行默认的命令操作。
     */
    @Override
    public void onReceiveCommandResult(final Context context, final GTCmdMessage msg) {

    }

    /**
     * 此方法用于返回第三方应用注册唯一标识clientid，
     * 开发者可以将该数据上传到自身应用服务器，服务器端
     * 可根据该id对客户端进行定向推送。
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.loge("onReceiveClientId -> clientid = " + clientId);
        // Stores the id under clientId in the _preferences_init file, overwriting any earlier
        // value each time the SDK reports one.
        SPUtils.getInstance("_preferences_init").put("clientId", clientId);
    }

    private void handerMsgCallToActivity(Context context, String clientId) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String content = msg.getContent();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

}
