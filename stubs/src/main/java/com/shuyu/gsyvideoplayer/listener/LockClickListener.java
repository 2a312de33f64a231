package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for GSYVideoPlayer's lock listener: told when the fullscreen lock is set or cleared.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
