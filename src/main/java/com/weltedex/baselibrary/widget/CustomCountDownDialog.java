/*
 * A dialog without a title that holds one circular progress bar. The caller sets the bar's maximum
 * and value to run a countdown from outside.
 */
package com.weltedex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.weltedex.baselibrary.R;

/**
 * 人脸抓拍前的倒计时框：一个圆环进度，由调用者的动画逐步减少
 */
public class CustomCountDownDialog extends Dialog {
    private final ProgressBar mCircleProgressBar;

    public CustomCountDownDialog(Context context) {
        super(context);
        // Must be called before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_count_down);
        // The layout must contain a ProgressBar with this id.
        mCircleProgressBar = findViewById(R.id.circle_progress_bar);
    }

    public void setMaxCircleProgressBar(int max) {
        mCircleProgressBar.setMax(max);
    }

    /**
     * 起始进度
     */
    public void setStartCircleProgressBar(int progress) {
        // Has the same effect as setCircleProgressBar: both only set the value.
        mCircleProgressBar.setProgress(progress);
    }

    public void setCircleProgressBar(int progress) {
        mCircleProgressBar.setProgress(progress);
    }
}
