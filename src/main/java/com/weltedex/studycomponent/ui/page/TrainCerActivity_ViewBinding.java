/*
 * Connects TrainCerActivity's navigation bar and certificate image fields to their layout views
 * and clears them again. By default it searches the window's decor view, and each lookup casts to
 * the field's type. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.weltedex.studycomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.studycomponent.R;
import com.ui.widget.UINavigationView;

public class TrainCerActivity_ViewBinding implements Unbinder {
    private TrainCerActivity target;

    @UiThread
    public TrainCerActivity_ViewBinding(TrainCerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainCerActivity_ViewBinding(TrainCerActivity target, View source) {
        this.target = target;

        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        // Fails with the quoted field name when iv_certificate is absent or is not an ImageView.
        target.ivCertificate = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainCerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinv = null;
        target.ivCertificate = null;
    }
}
