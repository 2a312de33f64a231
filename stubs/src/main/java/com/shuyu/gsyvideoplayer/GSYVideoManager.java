package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's global media manager. There is no decoder here: a play is a clock.
 * Once prepared, the position runs with the system clock from the seek point until paused or
 * released; one video plays at a time.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private String url;
    private long position;
    private long startedAt = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The engine playing: this stand-in's own clock (never the exo2 engine). */
    public Object getPlayer() {
        return this;
    }

    public void start(String url, long seek) {
        this.url = url;
        position = seek;
        startedAt = SystemClock.uptimeMillis();
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    public void resume() {
        if (url != null && startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void release() {
        url = null;
        position = 0;
        startedAt = -1;
    }

    /** The position in ms of the video playing (or paused), 0 when none. */
    public long getCurrentPosition() {
        return startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
    }

    /** Leaves the fullscreen window of the screen's player; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
        View full = content.findViewById(GSYVideoPlayer.FULLSCREEN_ID);
        if (full instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) full).quitFullscreen();
            return true;
        }
        return false;
    }
}
