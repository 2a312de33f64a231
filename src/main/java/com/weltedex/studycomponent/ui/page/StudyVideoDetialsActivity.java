/*
 * Plays one video picked from a list passed in the Intent. initViews reads the list and the chosen
 * index, uses the entry's course name as the page title and its course URL (joined to the
 * InitHelper prefix) as the source, then configures the inline GSY player through an option
 * builder. Rotation through orientationUtils stays off until onPrepared fires, and afterwards the
 * lock button toggles it. The lifecycle methods pass pause, resume and release to whichever player
 * is showing, which getCurPlay picks. isPlay and isPause, set by onPrepared and by
 * onPause/onResume, decide whether a configuration change reaches the player and whether release
 * runs on destroy.
 */
package com.weltedex.studycomponent.ui.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.widget.LandLayoutVideo;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.R2;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ui.widget.UINavigationView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * @Description: 学习点视频播放
 */
public class StudyVideoDetialsActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.video_item_player)
    LandLayoutVideo gsyVideoPlayer;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    /**
     * Created in initViews; the callbacks still null-check it before use.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set to true only in onPrepared and never reset, so once any playback has been prepared,
     * release and configuration forwarding stay allowed.
     */
    private boolean isPlay;
    private boolean isPause;
    /**
     * Passed to setPlayPosition; nothing here changes it from 0.
     */
    private int mPosition = 0;
    private String mTitle;
    /**
     * Index into mListResult, read from KEY_POSITION with a default of 0.
     */
    private int mCurrentPositon;
    ArrayList<PersonalTrainResult.Train> mListResult;
    private PersonalTrainResult.Train train;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private String mUrl;

    /**
     * KEY_DATA must carry a parcelable ArrayList of Train, and KEY_POSITION an index into it.
     */
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_SP_COUNT = "KEY_SP_COUNT";
    /**
     * 0 makes playback start from the beginning.
     */
    private long seekOnStart = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_video;
    }

    @Override
    public void initViews() {
        tvTime.setVisibility(View.GONE);
        // The caller must supply the list and an index inside it: with a list of 2 entries, an
        // index of 2 makes get throw IndexOutOfBoundsException.
        mListResult = getIntent().getParcelableArrayListExtra(KEY_DATA);
        mCurrentPositon = getIntent().getIntExtra(KEY_POSITION, 0);
        train = mListResult.get(mCurrentPositon);
        mTitle = train.courseName;
        mUrl = train.courseUrl;
        uinv.setNavigationTitle(mTitle);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // None of these options reach the player until build(gsyVideoPlayer) at the end of the
        // chain; with prefix P and courseUrl "v/1.mp4" the source becomes "P/v/1.mp4".
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(InitHelper.getInit().getPicPrefix() + "/" + mUrl)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setIsTouchWiget(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(null)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(mPosition)
                .setSeekOnStart(seekOnStart)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // From here on, onConfigurationChanged may forward rotations and onDestroy
                        // will release the player.
                        isPlay = true;
                        if (gsyVideoPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager){
                            Debuger.printfError("***** setSeekParameter **** ");
                        }

                        if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {

                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Brings back the button that onEnterFullscreen hid, then returns the
                        // screen to portrait.
                        gsyVideoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Casts the first extra argument to String for the fullscreen title, so
                        // the callback requires that argument to be a String.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // A locked player disables rotation so the screen keeps its
                            // orientation; unlocking enables it again.
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(gsyVideoPlayer);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                // 旋转屏幕方向
                if (orientationUtils != null) {
                    // Rotates first, then opens the fullscreen window player, which getCurPlay
                    // returns from then on.
                    orientationUtils.resolveByClick();
                }
                gsyVideoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        // Pauses the player on screen, whether inline or fullscreen, before the base class pauses.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a player that reached onPrepared is released.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * 当前实际播放的
     */
    private GSYVideoPlayer getCurPlay() {
        // The fullscreen window player, when present, is the one actually playing, so it takes
        // precedence over the inline view.
        if (gsyVideoPlayer.getFullWindowPlayer() != null) {
            return gsyVideoPlayer.getFullWindowPlayer();
        }
        return gsyVideoPlayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first; if backFromWindowFull then reports it closed a fullscreen
        // window, the press is consumed and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
