package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's playback callback: the player calls these with the url and then
 * the title and the player view as the extra objects. Nothing happens unless overridden.
 */
public class GSYSampleCallBack {
    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
