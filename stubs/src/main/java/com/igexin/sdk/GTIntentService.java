package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for Getui's receiving service: each start from {@link PushManager} hands the app's
 * subclass the client id or a pass-through message.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final String EXTRA_TASK_ID = "gt_task_id";
    static final String EXTRA_MESSAGE_ID = "gt_message_id";
    static final String EXTRA_PAYLOAD = "gt_payload";

    /**
     * This stub calls only onReceiveClientId and onReceiveMessageData, while Getui also calls the
     * other callbacks.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
            if (payload == null) {
                onReceiveClientId(this, clientId);
            } else {
                // The appid is fixed at "app" in this stub, while Getui passes the app's
                // registered id.
                onReceiveMessageData(this, new GTTransmitMessage("app", intent.getStringExtra(EXTRA_TASK_ID),
                        intent.getStringExtra(EXTRA_MESSAGE_ID), payload, getPackageName(), clientId));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage msg);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);
}
