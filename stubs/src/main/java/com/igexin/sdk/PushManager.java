package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Getui's PushManager. There is no push server: the client id is made once per install
 * and kept, the app's receiving service is started with it when registered, and
 * {@link #deliver} hands that service a pass-through message as the push server would.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Sends no feedback; gives true whenever a receiving service is registered, whatever the
        // ids.
        return intentService != null;
    }

    /** What the push server does for a pass-through message: starts the receiving service with it. */
    public void deliver(Context context, String taskId, String messageId, byte[] payload) {
        context.startService(new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context))
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private static String clientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String id = preferences.getString("cid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("cid", id).apply();
        }
        return id;
    }
}
