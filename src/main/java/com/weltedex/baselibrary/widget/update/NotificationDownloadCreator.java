/*
 * Reports an update download in one notification. create sets up the channel and a shared builder,
 * and the returned callback updates, replaces or removes the notification as the download starts,
 * advances, completes or fails. Every state uses the same notification id, so each post replaces
 * the one before.
 */
package com.weltedex.baselibrary.widget.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * 下载进度显示在通知栏
 */
public class NotificationDownloadCreator extends DownloadNotifier {
    /**
     * The channel that notifications post to on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 0x55;

    @Override
    public DownloadCallback create(final Update update, Activity activity) {
        final Context context = activity.getApplicationContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later need a channel to show notifications, and low importance shows
            // them without sound. Creating a channel that already exists leaves it unchanged.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // One builder serves every state, so each setter also changes later posts. Ongoing stops
        // the user from swiping the notification away while downloading.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("正在下载新版本 " + update.getVersionName())
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        return new DownloadCallback() {
            // Starts at -1 so that the first progress report always posts.
            private int percent = -1;

            @Override
            public void onDownloadStart() {
                // The bar is indeterminate until the first progress report arrives.
                manager.notify(NOTIFY_ID, builder.setProgress(100, 0, true).build());
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                //只在百分比变化时刷新通知
                int now = total > 0 ? (int) (current * 100 / total) : 0;
                // Example: 512 of 2048 bytes gives 25. The multiplication happens in long before
                // dividing, so large files do not overflow, and an unknown total gives 0.
                if (now != percent) {
                    percent = now;
                    // A total of 0 or less shows the bar as indeterminate.
                    manager.notify(NOTIFY_ID, builder.setProgress(100, now, total <= 0).setContentText(now + "%").build());
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                // The notification is removed once the file is complete.
                manager.cancel(NOTIFY_ID);
            }

            @Override
            public void onDownloadError(Throwable t) {
                // Ongoing is cleared so the failure notice can be dismissed, and a maximum of zero
                // removes the bar. The text is the error's message, which may be null.
                manager.notify(NOTIFY_ID, builder.setOngoing(false).setProgress(0, 0, false)
                        .setContentTitle("新版本下载失败").setContentText(t.getMessage()).build());
            }
        };
    }
}
