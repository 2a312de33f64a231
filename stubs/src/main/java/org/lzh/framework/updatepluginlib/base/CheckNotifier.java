package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Stand-in for updatepluginlib: the dialog that offers a new version. The dialog answers with
 * {@link #sendDownloadRequest()} or {@link #sendUserCancel()}.
 */
public abstract class CheckNotifier {
    protected Update update;
    private UpdateBuilder builder;

    public final void prepare(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }

    public abstract Dialog create(Activity activity);

    public final void sendDownloadRequest() {
        builder.download(update);
    }

    /** The user put the update off: nothing is downloaded. */
    public final void sendUserCancel() {
    }
}
