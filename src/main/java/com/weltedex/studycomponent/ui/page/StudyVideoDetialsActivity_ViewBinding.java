/*
 * Connects the four view fields of StudyVideoDetialsActivity to views in its layout and clears
 * them again. The one-argument constructor searches the window's decor view. Each lookup finds its
 * id, casts the view to the field's type and names the field in any error. unbind must be called
 * at most once.
 */
package com.weltedex.studycomponent.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.baselibrary.widget.LandLayoutVideo;
import com.weltedex.studycomponent.R;
import com.ui.widget.UINavigationView;

public class StudyVideoDetialsActivity_ViewBinding implements Unbinder {
    private StudyVideoDetialsActivity target;

    @UiThread
    public StudyVideoDetialsActivity_ViewBinding(StudyVideoDetialsActivity target) {
        // Without an explicit source view, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyVideoDetialsActivity_ViewBinding(StudyVideoDetialsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is absent or the
        // view has another type.
        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", LandLayoutVideo.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyVideoDetialsActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinv = null;
        target.gsyVideoPlayer = null;
        target.mTvTitle = null;
        target.tvTime = null;
    }
}
