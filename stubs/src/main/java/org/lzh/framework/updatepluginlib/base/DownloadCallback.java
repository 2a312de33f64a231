package org.lzh.framework.updatepluginlib.base;

import java.io.File;

/**
 * Stand-in for updatepluginlib: the course of a download, told on the main thread.
 */
public interface DownloadCallback {
    void onDownloadStart();

    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable t);
}
