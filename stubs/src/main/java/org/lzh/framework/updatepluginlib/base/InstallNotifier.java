package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Stand-in for updatepluginlib: the dialog that asks to install a downloaded version (used when
 * the strategy does not install at once). The dialog answers with {@link #sendToInstall()} or
 * {@link #sendUserCancel()}.
 */
public abstract class InstallNotifier {
    protected Update update;
    protected File file;
    private UpdateBuilder builder;

    public final void prepare(UpdateBuilder builder, Update update, File file) {
        this.builder = builder;
        this.update = update;
        this.file = file;
    }

    public abstract Dialog create(Activity activity);

    public final void sendToInstall() {
        builder.install(file);
    }

    /** The user put the installation off: the file stays for the next time. */
    public final void sendUserCancel() {
    }
}
