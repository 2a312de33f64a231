/*
 * Plays one training-course video from a course list passed in the intent, counts study seconds
 * against the course length and keeps progress in a local StudyRecordModel row keyed by
 * customerTrainCourseId. initViews restores that row or creates it, then sets up the player to
 * resume at the saved millisecond position. Each timer tick updates the progress text and saves
 * the row. A tick stops the timer at a snapshot second, or at the full length, where it also
 * reports completion to the server. After completion, a confirm dialog leads to a countdown and
 * the face page, and inSpSuccess then opens the next unfinished course by its courseForm, or the
 * success page.
 */
package com.weltedex.studycomponent.ui.page;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.event.RefreshEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.RxTimerUtil;
import com.weltedex.baselibrary.widget.CustomCountDownDialog;
import com.weltedex.baselibrary.widget.LandLayoutVideo;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.R2;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.db.StudyRecordModel;
import com.weltedex.studycomponent.data.db.StudyRecordModel_Table;
import com.weltedex.studycomponent.data.request.FinishStudyTrainCourseRequest;
import com.weltedex.studycomponent.data.result.FinishStudyTrainCourseResult;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ui.util.UIDialogHelper;
import com.ui.util.UIDisplayHelper;
import com.ui.widget.UINavigationView;
import com.ui.widget.dialog.UIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class StudyVideoActivity extends BaseStudyDataActivity {

    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.video_item_player)
    LandLayoutVideo gsyVideoPlayer;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * Course URL, title and length in minutes, copied from the selected list entry.
     */
    private String mUrl;
    private String mTitle;
    private String mTime;
    /**
     * Local progress row for this course, restored or created in initViews and updated on every
     * tick.
     */
    private StudyRecordModel mStudyRecordModel;
    private boolean isPause;
    /**
     * Number of snapshots, kept as text: it comes from the KEY_SP_COUNT extra, or from the saved
     * row when one exists.
     */
    private String snapCount;
    /**
     * Last accepted study second, written to stydyTime by updateStudy.
     */
    private int currentTime;
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_BusinessNo = "KEY_BusinessNo";
    public static final String KEY_SP_COUNT = "KEY_SP_COUNT";

    private OrientationUtils orientationUtils;

    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    private boolean isPlay;
    /**
     * Study seconds at which the timer stops for face capture; onTimerSuccess only checks whether
     * a second is present as a key.
     */
    private Map<Integer, Integer> mSnapTimes;
    /**
     * Set only when the user confirms moving on, so that the next inSpSuccess leaves this course
     * instead of just saving progress.
     */
    private boolean isShowDialog = false;
    private int mPosition = 0;
    private int mTotalSeconds = 0;
    /**
     * Resume point in milliseconds, passed to setSeekOnStart and written back by updateStudy until
     * playback prepares.
     */
    private long seekTime = 0; // 断点时间
    private PersonalTrainResult.Train train;
    ArrayList<PersonalTrainResult.Train> mListResult;
    /**
     * Index of the current course in mListResult.
     */
    private int mCurrentPositon;
    private CustomCountDownDialog customCountDownDialog; // 倒计时

    /** 实践的总时间，单位ms */
    private int TOTAL_COUNT_DOWN_TIME = 3000;

    /** 总进度 */
    private int MAX_LEVEL = 100;

    /** 最小进度 */
    private int MIN_LEVEL = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_video;
    }

    @Override
    public void initViews() {
        // KEY_DATA must hold a list that contains KEY_POSITION; if either is missing, the get
        // below fails.
        mListResult = getIntent().getParcelableArrayListExtra(KEY_DATA);
        mCurrentPositon = getIntent().getIntExtra(KEY_POSITION, 0);
        // A missing extra becomes "0".
        snapCount = getIntent().getIntExtra(KEY_SP_COUNT, 0)+"";
        train = mListResult.get(mCurrentPositon);
        mTitle = train.courseName;
        mUrl = train.courseUrl;
        mTime = train.courseTime;
        mBusinessNo = getIntent().getStringExtra(KEY_BusinessNo);

        // Status "2" marks a course as done (inSpSuccess sets it), so the progress text is hidden;
        // "0" and "1" count as unfinished elsewhere in this class.
        if ("2".equals(train.trainStatus)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
        }

        // courseTime is in minutes and may be fractional. It becomes whole seconds, for example
        // "1.5" gives 90. If it can't be parsed, mTotalSeconds stays 0.
        try {
            mTotalSeconds = (int) (Float.parseFloat(mTime) * 60);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        customerTrainCourseId = train.customerTrainCourseId;
        // Looks up saved progress for this course, if any.
        mStudyRecordModel = SQLite.select()
                .from(StudyRecordModel.class)
                .where(StudyRecordModel_Table.recordId.eq(customerTrainCourseId))
                .querySingle();
        Gson gson = new Gson();
        // A saved row wins over the intent, so snapCount and the snapshot schedule stay the same
        // each time the course is reopened.
        if (mStudyRecordModel != null) {
            seekTime = mStudyRecordModel.seekTime;
            mStartTime = mStudyRecordModel.stydyTime;
            currentTime = mStartTime;
            snapCount = mStudyRecordModel.snapCount;
            mSnapTimes = gson.fromJson(mStudyRecordModel.snapTimes, new TypeToken<HashMap<Integer, Integer>>() {
            }.getType());
            tvTime.setText("已完成：" + formatTime(mStartTime) + "/ " + mTime + "分钟");
        } else {
            // No saved row: build the schedule from the course length and snapshot count, and save
            // the new row at once so the first tick has a row to update.
            mSnapTimes = getSnapTime(mTime, snapCount);
            mStudyRecordModel = new StudyRecordModel();
            mStudyRecordModel.recordId = customerTrainCourseId;
            mStudyRecordModel.snapCount = snapCount;
            mStudyRecordModel.snapTimes = gson.toJson(mSnapTimes);
            mStudyRecordModel.save();
            tvTime.setText("已完成：00秒/" + mTime + "分钟");
        }

        uinv.setNavigationTitle(mTitle);
        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, gsyVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // Touch gestures are off in normal and full-screen modes. Playback starts at seekTime, and
        // the URL is the configured prefix joined with the relative course path.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setNeedShowWifiTip(false)
                .setUrl(InitHelper.getInit().getPicPrefix() + mUrl)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(null)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(mPosition)
                .setSeekOnStart(seekTime)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Rotation stays disabled until the video is prepared. getStudyTrainCourse
                        // is skipped while full screen or once isStarTime is true, so a
                        // re-preparation after switching windows does not call it again.
                        super.onPrepared(url, objects);
                        // 开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;

                        // Only logs when the Exo player backend is active.
                        if (gsyVideoPlayer.getGSYVideoManager().getPlayer() instanceof Exo2PlayerManager) {
                            Debuger.printfError("***** setSeekParameter **** ");
                        }
                        if (gsyVideoPlayer.isIfCurrentIsFullscreen())
                            return;
                        if (isStarTime)
                            return;
                        getStudyTrainCourse(train.customerTrainCourseId);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Returns the screen to portrait after full screen closes.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // A locked player also stops sensor-driven rotation.
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(gsyVideoPlayer);

        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                if (orientationUtils != null) {
                    // Rotates to landscape first, then opens the full-screen window with the
                    // status bar hidden.
                    orientationUtils.resolveByClick();
                }

                //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                gsyVideoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });

    }

    private void resolveNormalVideoUI() {
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Prefers the full-screen window player when one exists, so pause, resume and release reach
     * the view that is actually playing.
     */
    private GSYVideoPlayer getCurPlay() {
        if (gsyVideoPlayer.getFullWindowPlayer() != null) {
            return gsyVideoPlayer.getFullWindowPlayer();
        }
        return gsyVideoPlayer;
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        standardGSYVideoPlayer.startWindowFullscreen(StudyVideoActivity.this.mContext, true, true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts out of EventBus registration; the class only posts RefreshEvent.
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
    }

    /**
     * Sends this course's id and the user id under the updatePersonalFinishStudyTrainCourse
     * method. On success it deletes the local row, because finished progress is no longer resumed,
     * asks other screens to refresh, and then looks for more work.
     */
    protected void getFinishStudyTrainCourse(String customerTrainCourseId) {
        FinishStudyTrainCourseRequest request = new FinishStudyTrainCourseRequest();
        request.customerTrainCourseId = customerTrainCourseId;
        request.customerId = AccountHelper.getUserId();
        RequestBody params = ApiParams.getRequestParams("updatePersonalFinishStudyTrainCourse", request);
        mViewModel.getFinishStudyTrainCourse(params)
                .observe(this, new BaseObserver<FinishStudyTrainCourseResult>(this) {
                    @Override
                    public void uiSuccessful(FinishStudyTrainCourseResult finishStudyTrainCourseResult) {
                        if (mStudyRecordModel != null) {
                            mStudyRecordModel.delete();
                        }
                        EventBus.getDefault().post(new RefreshEvent());//刷新界面

                        // 判断是否还有未学习的
                        if (mCurrentPositon < mListResult.size() - 1) {
                            boolean isNotStudy = true;
                            for (int i = 0; i < mListResult.size(); i++) {
                                PersonalTrainResult.Train sourceTrain = mListResult.get(i);
                                if (!(mCurrentPositon == i)) {
                                    if (!TextUtils.isEmpty(sourceTrain.trainStatus) && (sourceTrain.trainStatus.equals("1") ||
                                            (sourceTrain.trainStatus.equals("0")))) {
                                        isNotStudy = false;
                                        toNextPage();
                                        break;
                                    }
                                }
                            }
                            if (isNotStudy) {
                                ActivityUtils.openActivity(mContext, StudySuccessActivity.class);
                                finish();
                            }


                        } else {
                            boolean isNotStudy = true;
                            for (int i = 0; i < mListResult.size(); i++) {
                                PersonalTrainResult.Train sourceTrain = mListResult.get(i);
                                if (!(mCurrentPositon == i)) {
                                    if (!TextUtils.isEmpty(sourceTrain.trainStatus) && (sourceTrain.trainStatus.equals("1") ||
                                            (sourceTrain.trainStatus.equals("0")))) {
                                        isNotStudy = false;
                                        toNextPage();
                                        break;
                                    }
                                }
                            }
                            if (isNotStudy) {
                                ActivityUtils.openActivity(mContext, StudySuccessActivity.class);
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * The first action only dismisses. The second sets isShowDialog and starts the countdown that
     * ends on the face page.
     */
    private void toNextPage() {
        UIDialogHelper.showDialog(mContext, " 当前课程已完成，继续学习下一课程", new UIDialogAction.ActionListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
            }
        }, new UIDialogAction.ActionListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                isShowDialog = true;
                showFaceDialog();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onTimerSuccess(int currentTime) {
        // Ticks past the course length are ignored. With mTotalSeconds 90: tick 45 updates the
        // text and saves; tick 90 sends the finish request and cancels the timer. If 90 is also a
        // snapshot key, the face page opens too.
        if (currentTime <= mTotalSeconds) {
            this.currentTime = currentTime;
            tvTime.setText("已完成：" + formatTime(currentTime) + "/" + mTime + "分钟");
            if (currentTime == mTotalSeconds) {
                getFinishStudyTrainCourse(train.customerTrainCourseId);
                RxTimerUtil.cancel();
            }
            // Saved on every tick, so leaving at any time resumes from the last second.
            updateStudy();
            // A snapshot second pauses the timer and opens the face page; the boxed Integer key
            // matches the map built or restored in initViews.
            if (null != mSnapTimes && mSnapTimes.get(currentTime) != null) {
                RxTimerUtil.cancel();
                toFacePage();
            }
        }
    }

    @Override
    protected void inSpSuccess() {
        // Reached after the next-course confirmation: mark this course done and move to the first
        // course, counting from index 0, with status "1" or "0".
        if (this.isShowDialog) {
            RxTimerUtil.cancel();
            mListResult.get(mCurrentPositon).trainStatus = "2";
            int nextPosition = -1;
            for (int i = 0; i < mListResult.size(); i++) {
                PersonalTrainResult.Train sourceTrain = mListResult.get(i);
                if (!TextUtils.isEmpty(sourceTrain.trainStatus) && (sourceTrain.trainStatus.equals("1") || (sourceTrain.trainStatus.equals("0")))) {
                    nextPosition = i;
                    break;
                }
            }
            // No unfinished course is left, so the success page is shown.
            if (nextPosition == -1) {
                ActivityUtils.openActivity(mContext, StudySuccessActivity.class);
            } else {
                PersonalTrainResult.Train sourceTrain = mListResult.get(nextPosition);
                Bundle bundle = new Bundle();
                // courseForm "1" opens another video page, "2" a document page and "3" a PDF page.
                // Each gets the updated list, the new index, the business number and the snapshot
                // count. Any other value opens nothing, but this screen still closes.
                if (sourceTrain.courseForm.equals("1")) {
                    bundle.putInt(KEY_POSITION, nextPosition);
                    bundle.putParcelableArrayList(KEY_DATA, mListResult);
                    bundle.putString(KEY_BusinessNo, mBusinessNo);
                    if (!TextUtils.isEmpty(snapCount))
                        bundle.putInt(KEY_SP_COUNT, Integer.parseInt(snapCount));
                    ActivityUtils.openActivity(mContext, StudyVideoActivity.class, bundle);
                } else if (sourceTrain.courseForm.equals("2")) {
                    bundle.putInt(KEY_POSITION, nextPosition);
                    bundle.putParcelableArrayList(KEY_DATA, mListResult);
                    bundle.putString(KEY_BusinessNo, mBusinessNo);
                    if (!TextUtils.isEmpty(snapCount))
                        bundle.putInt(KEY_SP_COUNT, Integer.parseInt(snapCount));
                    ActivityUtils.openActivity(mContext, StudyDocumentActivity.class, bundle);
                } else if (sourceTrain.courseForm.equals("3")) {
                    bundle.putInt(KEY_POSITION, nextPosition);
                    bundle.putParcelableArrayList(KEY_DATA, mListResult);
                    bundle.putString(KEY_BusinessNo, mBusinessNo);
                    if (!TextUtils.isEmpty(snapCount))
                        bundle.putInt(KEY_SP_COUNT, Integer.parseInt(snapCount));
                    ActivityUtils.openActivity(mContext, StudyPdfActivity.class, bundle);
                }
            }

            this.isShowDialog = false;
            this.finish();
        } else {
            // Snapshot taken mid-course: only progress is saved.
            updateStudy();
        }
    }

    @Override
    protected void inSpFail() {
        // Deleting the row means the next opening of this course finds no saved progress and
        // starts from zero with a new schedule.
        if (mStudyRecordModel != null) {
            mStudyRecordModel.delete();
        }
    }

    private void updateStudy() {
        if (mStudyRecordModel != null) {
            // The player position is stored in milliseconds and fed back to setSeekOnStart; until
            // playback has prepared, the restored seek point is kept. stydyTime holds the separate
            // study-second counter.
            mStudyRecordModel.seekTime = isPlay ? GSYVideoManager.instance().getCurrentPosition() : seekTime;
            mStudyRecordModel.stydyTime = currentTime;
            mStudyRecordModel.update();
        }
    }

    @Override
    public void onBackPressed() {
        // Progress is saved before leaving. When backFromWindowFull closes a full-screen window,
        // it returns true and the press is consumed, so the activity stays open.
        updateStudy();
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
        // While isPause is set, onConfigurationChanged ignores rotation.
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if it ever prepared.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        if (isPlay && !isPause) {
            gsyVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    private void showFaceDialog() {
        // The countdown dialog cannot be dismissed by back or by tapping outside. Its width, 70%
        // of the screen, is applied after show() through the dialog window attributes.
        customCountDownDialog = new CustomCountDownDialog(mContext);
        customCountDownDialog.setCancelable(false);
        customCountDownDialog.setCanceledOnTouchOutside(false);
        customCountDownDialog.show();
        WindowManager.LayoutParams params = customCountDownDialog.getWindow().getAttributes();
        params.width = (int) (UIDisplayHelper.getScreenWidth(mContext) * 0.7);
        customCountDownDialog.getWindow().setAttributes(params);
        customCountDownDialog.setMaxCircleProgressBar(MAX_LEVEL);
        // The ring starts full so the animation can drain it.
        customCountDownDialog.setStartCircleProgressBar(MAX_LEVEL);
        showAnim(); // 设置动画
    }

    /**
     * 实现倒计时动画
     */
    private void showAnim() {
        // Counts from 100 to 0 over 3000 ms and sets the ring on every frame; at 1500 ms the ring
        // shows 50. At the end the dialog closes and the face page opens.
        ValueAnimator animator = ValueAnimator.ofInt(MAX_LEVEL, MIN_LEVEL);
        animator.setDuration(TOTAL_COUNT_DOWN_TIME);
        animator.setRepeatCount(0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 跳到抓拍页面
                if (customCountDownDialog != null) {
                    customCountDownDialog.dismiss();
                }
                toFacePage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                customCountDownDialog.setCircleProgressBar(progress);
            }
        });
        animator.start();
    }
}
