package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Stand-in for updatepluginlib: shows a download to the user, through the callback it makes.
 */
public abstract class DownloadNotifier {
    public abstract DownloadCallback create(Update update, Activity activity);
}
