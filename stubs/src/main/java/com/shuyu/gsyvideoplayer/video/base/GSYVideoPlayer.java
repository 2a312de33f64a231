package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Stand-in for GSYVideoPlayer's player view (a renderer): a plain view with a title, a back, a
 * start/pause and a fullscreen button. It draws no picture; a tap on start "plays" the url: the
 * callback hears onClickStartIcon, then onPrepared, and {@link GSYVideoManager} runs the position
 * from the seek point. Fullscreen is a copy of the view laid over the screen's content.
 */
public class GSYVideoPlayer extends FrameLayout {
    public static final int FULLSCREEN_ID = View.generateViewId();
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3;
    private final TextView titleView;
    private final TextView backButton;
    private final TextView startButton;
    private final TextView fullscreenButton;
    private String url;
    private String title;
    private long seekOnStart;
    private GSYSampleCallBack callBack;
    private int state = IDLE;
    private boolean ifCurrentIsFullscreen;
    private GSYVideoPlayer fullPlayer;
    private GSYVideoPlayer smallPlayer;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        backButton = text("返回", Gravity.TOP | Gravity.START);
        backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(getContext()));
        titleView = text("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        startButton = text("播放", Gravity.CENTER);
        startButton.setOnClickListener(v -> clickStart());
        fullscreenButton = text("全屏", Gravity.BOTTOM | Gravity.END);
    }

    private TextView text(String value, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setUp(String url, String title, long seekOnStart, GSYSampleCallBack callBack) {
        this.url = url;
        this.title = title;
        this.seekOnStart = seekOnStart;
        this.callBack = callBack == null ? new GSYSampleCallBack() : callBack;
        titleView.setText(title);
    }

    private void clickStart() {
        if (state == IDLE) {
            callBack.onClickStartIcon(url, title, this);
            setState(PREPARING);
            new Handler(Looper.getMainLooper()).post(() -> {
                GSYVideoManager.instance().start(url, seekOnStart);
                setState(PLAYING);
                callBack.onPrepared(url, title, this);
            });
        } else if (state == PLAYING) {
            onVideoPause();
        } else if (state == PAUSED) {
            onVideoResume(false);
        }
    }

    private void setState(int state) {
        this.state = state;
        startButton.setText(state == PLAYING ? "暂停" : "播放");
    }

    public View getStartButton() {
        return startButton;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullPlayer;
    }

    /** The player showing: the fullscreen copy while there is one. */
    public GSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    /**
     * The actionBar argument is ignored here, while GSYVideoPlayer hides the support action bar
     * when it is true; only statusBar has an effect, through FLAG_FULLSCREEN.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = (Activity) context;
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(FULLSCREEN_ID);
        full.setUp(url, title, seekOnStart, callBack);
        full.ifCurrentIsFullscreen = true;
        full.smallPlayer = this;
        full.setState(state);
        full.fullscreenButton.setOnClickListener(v -> full.quitFullscreen());
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullPlayer = full;
        callBack.onEnterFullscreen(url, title, full);
        return full;
    }

    /** Closes the fullscreen copy and goes on in the small player. */
    public void quitFullscreen() {
        GSYVideoPlayer small = ifCurrentIsFullscreen ? smallPlayer : this;
        GSYVideoPlayer full = small.fullPlayer;
        if (full == null) {
            return;
        }
        ((ViewGroup) full.getParent()).removeView(full);
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        small.fullPlayer = null;
        small.setState(full.state);
        callBack.onQuitFullscreen(url, title, small);
    }

    /** Landscape opens the fullscreen copy, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullPlayer == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullPlayer != null) {
            quitFullscreen();
        }
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            GSYVideoManager.instance().pause();
            setState(PAUSED);
        }
    }

    /**
     * The seek argument is ignored here; in GSYVideoPlayer, true makes the player seek back to its
     * saved position before it starts again.
     */
    public void onVideoResume(boolean seek) {
        if (state == PAUSED) {
            GSYVideoManager.instance().resume();
            setState(PLAYING);
        }
    }

    public void release() {
        GSYVideoManager.instance().release();
        setState(IDLE);
    }
}
