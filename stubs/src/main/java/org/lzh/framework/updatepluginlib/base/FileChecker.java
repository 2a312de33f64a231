package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Stand-in for updatepluginlib: checks the package file. Before a download, an already downloaded
 * file of the same version is used again only when {@link #onCheckBeforeDownload()} accepts it;
 * after the download, {@link #onCheckBeforeInstall()} throws to stop a bad file from installing.
 */
public abstract class FileChecker {
    protected Update update;
    protected File file;

    protected abstract boolean onCheckBeforeDownload() throws Exception;

    protected abstract void onCheckBeforeInstall() throws Exception;

    public final boolean checkBeforeDownload(Update update, File file) {
        this.update = update;
        this.file = file;
        try {
            return file.isFile() && onCheckBeforeDownload();
        } catch (Exception e) {
            return false;
        }
    }

    public final void checkBeforeInstall(Update update, File file) throws Exception {
        this.update = update;
        this.file = file;
        onCheckBeforeInstall();
    }
}
