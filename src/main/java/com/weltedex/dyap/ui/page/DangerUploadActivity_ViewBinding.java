/*
 * Connects DangerUploadActivity's annotated view fields to the views of its layout, and later
 * releases them. The constructor looks up each ID under the given root and casts the view to the
 * field's type, failing if a view is missing or of another type. unbind clears the target and
 * every field, and may run only once.
 */
package com.weltedex.dyap.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

public class DangerUploadActivity_ViewBinding implements Unbinder {

    private DangerUploadActivity target;

    /**
     * Uses the window's decor view, i.e. the whole screen, as the search root.
     */
    @UiThread
    public DangerUploadActivity_ViewBinding(DangerUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DangerUploadActivity_ViewBinding(DangerUploadActivity target, View source) {
        this.target = target;
        // The string names the field in the error raised when the view is missing or of the wrong
        // type.
        target.uinv = Utils.findRequiredViewAsType(source, R.id.uinv, "field 'uinv'", UINavigationView.class);
        target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'mGvPhoto'", GridView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
        target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
        target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
        target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DangerUploadActivity target = this.target;
        // Because target is cleared first, a second unbind call fails here instead of silently
        // running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uinv = null;
        target.mGvPhoto = null;
        target.mTvPosition = null;
        target.mEtContent = null;
        target.mTvPeople = null;
        target.mRb1 = null;
        target.mRb2 = null;
        target.mBtnCommit = null;
    }

}
