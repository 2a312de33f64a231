/*
 * Runs a text-and-image course. It counts study seconds toward the course's length, pauses for
 * face capture at scheduled seconds, and reports the course finished once the full time is
 * reached. For unfinished courses, initViews restores or creates a local StudyRecordModel holding
 * the elapsed seconds and the capture schedule. loadData then starts the course on the server. The
 * inherited timer calls onTimerSuccess on each tick, which saves progress and then either finishes
 * the course or hands off to the face page. On finish the record is deleted, a RefreshEvent is
 * posted, and the screen either offers the next unfinished course or opens the success page.
 */
package com.weltedex.studycomponent.ui.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.ui.util.UIDialogHelper;
import com.ui.widget.UINavigationView;
import com.ui.widget.dialog.UIDialogAction;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.data.event.RefreshEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.RxTimerUtil;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.api.ApiParams;
import com.weltedex.studycomponent.data.db.StudyRecordModel;
import com.weltedex.studycomponent.data.db.StudyRecordModel_Table;
import com.weltedex.studycomponent.data.request.FinishStudyTrainCourseRequest;
import com.weltedex.studycomponent.data.result.FinishStudyTrainCourseResult;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 文档课程：显示课程的文字和图片，学满课程时长后完成课程，中途按抓拍计划抓拍
 * <p>extras 同视频课程：KEY_DATA 课程列表，KEY_POSITION 当前课程，KEY_BusinessNo 业务编号，KEY_SP_COUNT 抓拍次数
 */
public class StudyDocumentActivity extends BaseStudyDataActivity {

    /**
     * This is the same object as mListResult.get(mCurrentPositon), so the status change made on
     * finish is seen by the next-course search over mListResult.
     */
    protected PersonalTrainResult.Train train;
    private TextView tvTime;
    private ArrayList<PersonalTrainResult.Train> mListResult;
    private int mCurrentPositon;
    private int mSnapCount;
    /**
     * Course length in seconds, derived from courseTime in minutes: "1.5" gives (int)(1.5 * 60) =
     * 90. A courseTime that does not parse leaves it at its default of 0.
     */
    private int mTotalSeconds;
    /**
     * Local progress record keyed by customerTrainCourseId. It exists only while the course is in
     * progress and is deleted on finish or on a failed capture.
     */
    private StudyRecordModel mStudyRecordModel;
    /**
     * Capture schedule keyed by elapsed second; onTimerSuccess checks whether the current second
     * is a key.
     */
    private Map<Integer, Integer> mSnapTimes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_document;
    }

    @Override
    public void initViews() {
        tvTime = findViewById(R.id.tv_time);
        mListResult = getIntent().getParcelableArrayListExtra(StudyVideoActivity.KEY_DATA);
        mCurrentPositon = getIntent().getIntExtra(StudyVideoActivity.KEY_POSITION, 0);
        mSnapCount = getIntent().getIntExtra(StudyVideoActivity.KEY_SP_COUNT, 0);
        mBusinessNo = getIntent().getStringExtra(StudyVideoActivity.KEY_BusinessNo);
        train = mListResult.get(mCurrentPositon);
        customerTrainCourseId = train.customerTrainCourseId;
        ((UINavigationView) findViewById(R.id.uinv)).setNavigationTitle(train.courseName);
        try {
            mTotalSeconds = (int) (Float.parseFloat(train.courseTime) * 60);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 已完成的课程只看内容，不计时
        if ("2".equals(train.trainStatus)) {
            tvTime.setVisibility(View.GONE);
        } else {
            Gson gson = new Gson();
            // A stored record restores the previous elapsed time and the same capture schedule, so
            // leaving and coming back does not reschedule captures.
            mStudyRecordModel = SQLite.select()
                    .from(StudyRecordModel.class)
                    .where(StudyRecordModel_Table.recordId.eq(customerTrainCourseId))
                    .querySingle();
            if (mStudyRecordModel != null) {
                mStartTime = mStudyRecordModel.stydyTime;
                mSnapTimes = gson.fromJson(mStudyRecordModel.snapTimes, new TypeToken<HashMap<Integer, Integer>>() {
                }.getType());
            } else {
                // With no record, a schedule is built from the course length and snap count. It is
                // saved at once, serialised to JSON, so the next visit finds it.
                mSnapTimes = getSnapTime(train.courseTime, mSnapCount + "");
                mStudyRecordModel = new StudyRecordModel();
                mStudyRecordModel.recordId = customerTrainCourseId;
                mStudyRecordModel.snapCount = mSnapCount + "";
                mStudyRecordModel.snapTimes = gson.toJson(mSnapTimes);
                mStudyRecordModel.save();
            }
            tvTime.setText("已完成：" + formatTime(mStartTime) + "/" + train.courseTime + "分钟");
        }
        // Content is shown for finished and unfinished courses alike; StudyPdfActivity replaces
        // this step with its own showContent.
        showContent();
    }

    /**
     * 显示课程的文字和图片，点图片放大查看
     */
    protected void showContent() {
        ((TextView) findViewById(R.id.tv_content)).setText(train.courseContent);
        ImageView imgContent = findViewById(R.id.img_content);
        // The image appears only when courseUrl is set. The preview gets the relative path, which
        // PictureScanActivity prefixes because it is neither an existing file nor an http URL.
        if (!TextUtils.isEmpty(train.courseUrl)) {
            imgContent.setVisibility(View.VISIBLE);
            ImageLoadProxy.getInstance().loadImage(mContext, new ImageLoader.Builder()
                    .imgView(imgContent)
                    .url(InitHelper.getInit().getPicPrefix() + train.courseUrl)
                    .placeHolder(getResources().getColor(R.color.ui_config_color_gray_10))
                    .build());
            imgContent.setOnClickListener(v -> {
                ArrayList<String> data = new ArrayList<>();
                data.add(train.courseUrl);
                startActivity(new Intent(mContext, PictureScanActivity.class)
                        .putStringArrayListExtra("data", data)
                        .putExtra("position", 0));
            });
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // Finished courses are view-only, so no study session is started for them on the server.
        if (!"2".equals(train.trainStatus)) {
            getStudyTrainCourse(customerTrainCourseId);
        }
    }

    @Override
    protected void onTimerSuccess(int currentTime) {
        // Ticks past the course length are ignored. Because the equality check comes first,
        // finishing wins over a capture scheduled for that same second. For example, with
        // mTotalSeconds 90 and a capture at 30, tick 30 stops the timer and opens the face page,
        // and tick 90 stops it and sends the finish request.
        if (currentTime > mTotalSeconds) {
            return;
        }
        tvTime.setText("已完成：" + formatTime(currentTime) + "/" + train.courseTime + "分钟");
        // Progress is written on every tick, so it survives the screen closing at any moment; this
        // is why inSpSuccess has nothing to restore.
        mStudyRecordModel.stydyTime = currentTime;
        mStudyRecordModel.update();
        if (currentTime == mTotalSeconds) {
            RxTimerUtil.cancel();
            getFinishStudyTrainCourse();
        } else if (null != mSnapTimes && mSnapTimes.get(currentTime) != null) {
            RxTimerUtil.cancel();
            toFacePage();
        }
    }

    @Override
    protected void inSpSuccess() {
        // 进度每秒都已保存，接着计时即可
    }

    @Override
    protected void inSpFail() {
        // With the record gone, the next initViews finds nothing stored and builds a new record
        // with a fresh capture schedule.
        if (mStudyRecordModel != null) {
            mStudyRecordModel.delete();
        }
    }

    /**
     * 完成课程：还有没学完的课程时问是否继续学习下一课程，否则到学习完成页面
     */
    private void getFinishStudyTrainCourse() {
        FinishStudyTrainCourseRequest request = new FinishStudyTrainCourseRequest();
        request.customerTrainCourseId = customerTrainCourseId;
        request.customerId = AccountHelper.getUserId();
        RequestBody params = ApiParams.getRequestParams("updatePersonalFinishStudyTrainCourse", request);
        mViewModel.getFinishStudyTrainCourse(params).observe(this, new BaseObserver<FinishStudyTrainCourseResult>(this) {
            @Override
            public void uiSuccessful(FinishStudyTrainCourseResult data) {
                // The local record is dropped only after the server accepts the finish, so a
                // failed request keeps the saved progress.
                mStudyRecordModel.delete();
                EventBus.getDefault().post(new RefreshEvent());//刷新界面
                // Marked finished before the search, so the loop below skips the current course
                // even though the list came from the server before this finish.
                train.trainStatus = "2";
                int next = -1;
                for (int i = 0; i < mListResult.size(); i++) {
                    String status = mListResult.get(i).trainStatus;
                    // Picks the first course whose status is "0" or "1". For example, statuses
                    // ["2", current, "0"] give next = 2. If nothing matches, every course is done
                    // and the success page replaces this screen.
                    if ("0".equals(status) || "1".equals(status)) {
                        next = i;
                        break;
                    }
                }
                if (next == -1) {
                    ActivityUtils.openActivity(mContext, StudySuccessActivity.class);
                    finish();
                    return;
                }
                final int position = next;
                // The first action only dismisses the dialog and leaves this screen open. The
                // second opens the next course with the same business number and snap count, then
                // closes this screen.
                UIDialogHelper.showDialog(mContext, " 当前课程已完成，继续学习下一课程", new UIDialogAction.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, new UIDialogAction.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                        toCoursePage(mContext, mListResult, position, mBusinessNo, mSnapCount);
                        finish();
                    }
                });
            }
        });
    }
}
