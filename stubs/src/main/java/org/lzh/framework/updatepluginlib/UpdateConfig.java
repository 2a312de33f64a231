package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateParser;

/**
 * Stand-in for updatepluginlib: the app-wide update settings (the check URL, how its answer is
 * read, and the dialogs offering a version and its installation).
 */
public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();

    String url;
    UpdateParser updateParser;
    CheckNotifier checkNotifier;
    InstallNotifier installNotifier;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateConfig setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }
}
