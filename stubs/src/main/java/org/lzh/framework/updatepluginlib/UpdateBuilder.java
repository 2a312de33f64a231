/*
 * This stub does the whole update inside this one class: it builds the check worker by reflection
 * on a new thread, then downloads over HttpURLConnection into the app's cache and hands the file
 * to the installer, all from here.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;
import org.lzh.framework.updatepluginlib.util.UpdateInstallProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for updatepluginlib: one update run. {@link #check()} runs the check worker off the main
 * thread, parses its answer and asks the update checker; a version to offer is shown by the check
 * notifier on the activity in front (none in front: not offered this time), or downloaded at once,
 * as the strategy says. The download fetches the package into the
 * app's cache, shown by the download notifier, and the file goes to the system installer, at once
 * or after the install notifier's dialog. A failed step is logged and ends the run.
 */
public class UpdateBuilder {
    private static final String TAG = "UpdateBuilder";
    private final UpdateConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Class<? extends CheckWorker> checkWorker;
    private UpdateChecker updateChecker;
    private UpdateStrategy updateStrategy;
    private FileChecker fileChecker;
    private DownloadNotifier downloadNotifier;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateBuilder setFileChecker(FileChecker fileChecker) {
        this.fileChecker = fileChecker;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }

    public void check() {
        new Thread(() -> {
            try {
                String answer = checkWorker.newInstance().check(config.url);
                Update update = config.updateParser.parse(answer);
                if (updateChecker.check(update)) {
                    main.post(() -> offer(update));
                }
            } catch (Exception e) {
                // A failed check only reaches the log here, while updatepluginlib also reports it
                // to the check callback given to its builder.
                Log.e(TAG, "update check failed", e);
            }
        }).start();
    }

    private void offer(Update update) {
        Activity activity = UpdateInstallProvider.topActivity();
        if (!updateStrategy.isShowUpdateDialog(update)) {
            download(update);
        } else if (activity != null) {
            config.checkNotifier.prepare(this, update);
            SafeDialogHandle.safeShowDialog(config.checkNotifier.create(activity));
        }
    }

    /** Fetches the package of the version into the app's cache, then installs it. */
    public void download(Update update) {
        Application app = UpdateInstallProvider.getApplication();
        File dir = new File(app.getCacheDir(), "update");
        File file = new File(dir, "update_" + update.getVersionName() + ".apk");
        if (fileChecker.checkBeforeDownload(update, file)) {
            downloaded(update, file);
            return;
        }
        Activity activity = UpdateInstallProvider.topActivity();
        DownloadCallback callback = updateStrategy.isShowDownloadDialog() && activity != null
                ? downloadNotifier.create(update, activity) : null;
        if (callback != null) {
            callback.onDownloadStart();
        }
        new Thread(() -> {
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + update.getUpdateUrl());
                }
                long total = connection.getContentLength();
                long current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        long done = current;
                        if (callback != null) {
                            main.post(() -> callback.onDownloadProgress(done, total));
                        }
                    }
                }
                main.post(() -> {
                    if (callback != null) {
                        callback.onDownloadComplete(file);
                    }
                    downloaded(update, file);
                });
            } catch (Exception e) {
                // A failed download deletes the partial file and only tells the download
                // notifier's callback, when one was created, besides the log.
                Log.e(TAG, "download failed", e);
                file.delete();
                if (callback != null) {
                    main.post(() -> callback.onDownloadError(e));
                }
            }
        }).start();
    }

    private void downloaded(Update update, File file) {
        try {
            fileChecker.checkBeforeInstall(update, file);
        } catch (Exception e) {
            Log.e(TAG, "downloaded file refused", e);
            return;
        }
        Activity activity = UpdateInstallProvider.topActivity();
        if (updateStrategy.isAutoInstall()) {
            install(file);
        } else if (activity != null) {
            config.installNotifier.prepare(this, update, file);
            SafeDialogHandle.safeShowDialog(config.installNotifier.create(activity));
        }
    }

    /** Hands the package file to the system installer. */
    public void install(File file) {
        Context context = UpdateInstallProvider.getApplication();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
