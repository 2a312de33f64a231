/*
 * Update strategy that returns true for all three choices: show the update dialog for any update,
 * show the download dialog, and install automatically.
 */
package com.weltedex.baselibrary.widget.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class Strategy  extends UpdateStrategy{
    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }
}
