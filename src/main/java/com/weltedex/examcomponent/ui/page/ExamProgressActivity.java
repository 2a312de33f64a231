/*
 * Runs a timed exam in which each question is a RecyclerView page in a ViewPager, and a
 * bottom-sheet grid marks which questions have an answer. The question list comes from the saved
 * state, or on a fresh start from the ExamApplication transfer store. Option taps change the
 * shared AnswerList objects in place. Those lists are written as JSON into per-question database
 * rows on page change, on submit and when leaving through back. A one-second timer counts the
 * remaining seconds down and asks for submission at zero. When the number of answered questions
 * reaches one of two randomly chosen points, a face photo is captured, compressed, uploaded and
 * recorded against the exam record.
 */
package com.weltedex.examcomponent.ui.page;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.image.compress.ImageCompress;
import com.image.compress.OnCompressListener;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.base.BaseObserver;
import com.weltedex.baselibrary.camera.ui.FaceDetectActivity;
import com.weltedex.baselibrary.data.event.RefreshExamEvent;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.delegate.ApplicationDispatcher;
import com.weltedex.baselibrary.delegate.IApplicationDelegate;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.baselibrary.utils.ActivityUtils;
import com.weltedex.baselibrary.utils.FileUtils;
import com.weltedex.baselibrary.utils.RxTimerUtil;
import com.weltedex.baselibrary.utils.TipDialogUtils;
import com.weltedex.baselibrary.utils.ToastUtils;
import com.weltedex.baselibrary.utils.Utils;
import com.weltedex.baselibrary.widget.RecycleViewDivider;
import com.weltedex.examcomponent.Constant;
import com.weltedex.examcomponent.ExamApplication;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.R2;
import com.weltedex.examcomponent.api.ApiParams;
import com.weltedex.examcomponent.data.MultipleExamItem;
import com.weltedex.examcomponent.data.db.AppDatabase;
import com.weltedex.examcomponent.data.db.ExamModel;
import com.weltedex.examcomponent.data.db.ExamModel_Table;
import com.weltedex.examcomponent.data.db.ExamRecordModel;
import com.weltedex.examcomponent.data.db.ExamRecordModel_Table;
import com.weltedex.examcomponent.data.request.ExamStatusRequest;
import com.weltedex.examcomponent.data.request.InsertSnapPhotoRequest;
import com.weltedex.examcomponent.data.result.ExamListResult;
import com.weltedex.examcomponent.data.result.ExamTopicResult;
import com.weltedex.examcomponent.data.result.ExamTopicResult.AnswerList;
import com.weltedex.examcomponent.data.result.ExamTopicResult.Choice;
import com.weltedex.examcomponent.data.result.TopicGrid;
import com.weltedex.examcomponent.data.result.UploadFileResult;
import com.weltedex.examcomponent.ui.adapter.ExamTopicAdapter;
import com.weltedex.examcomponent.ui.adapter.ExamTopicNumAdapter;
import com.weltedex.examcomponent.viewmodel.ExamViewModel;
import com.network.Resource;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ui.util.UIDialogHelper;
import com.ui.util.UIDisplayHelper;
import com.ui.util.UIKeyboardHelper;
import com.ui.widget.UINavigationView;
import com.ui.widget.dialog.UIDialogAction;
import com.ui.widget.roundwidget.UIRoundButton;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试
 */
public class ExamProgressActivity extends BaseActivity {

    @BindView(R2.id.uinv)
    UINavigationView uinv;
    @BindView(R2.id.vp_exam)
    ViewPager pager;
    /**
     * Answer-card grid, filled from mTopicNums in setupPager; tapping a cell jumps the pager to
     * that question.
     */
    @BindView(R2.id.rv_topic_num)
    RecyclerView mRvTopicNum;
    /**
     * Container driven by bottomSheetBehavior; expanding it shows the answer card and dims the
     * window.
     */
    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R2.id.tv_exam_topic)
    TextView tvExamTopic;
    @BindView(R2.id.tv_exam_total_time)
    TextView tvExamTotalTime;
    @BindView(R2.id.tv_exam_commit)
    TextView tvExamCommit;

    /**
     * Used to push the changed dim settings of the decor view in the bottom-sheet callback.
     */
    private WindowManager mWindowManager;
    /**
     * Stays null until setupPager runs, which is why onPageSelected checks it before use.
     */
    private BottomSheetBehavior bottomSheetBehavior;


    /**
     * Remaining exam time in seconds. The timer lowers it by one each tick, and it is saved as a
     * string in onSaveInstanceState. It can go below zero after time runs out.
     */
    protected int time = 0;
    /**
     * Question list. setupPager passes this same list object to ViewPagerAdapter, so mDatas and
     * mPagerAdapter.mList refer to one list and one set of AnswerList objects.
     */
    private ArrayList<Choice> mDatas;


    private ViewPagerAdapter mPagerAdapter;
    private LayoutInflater layoutInflater;
    /**
     * One TopicGrid per question, in the same order as mDatas; selected is true when the question
     * has any answered option.
     */
    private List<TopicGrid> mTopicNums;
    private ExamTopicNumAdapter examTopicNumAdapter;
    /**
     * Index of the page on screen. It is stored as lastTopic in the exam record, and it tells
     * updateEveryExamTopic which question to save.
     */
    private int mSelectPosition = 0;
    private Gson gson = new Gson();

    /**
     * Created on first use in formatTime and then shared by every call.
     */
    private static DecimalFormat decimalFormat;

    private ExamViewModel mViewModel;

    /**
     * These keys serve as intent extras and as saved-state keys. KEY_DATA also names the list in
     * the ExamApplication transfer store.
     */
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_DATA_EXAM_DETAILS = "KEY_DATA_EXAM_DETAILS";
    public static final String KEY_DATA_ID = "KEY_DATA_ID";
    public static final String KEY_DATA_POSITION = "KEY_DATA_POSITION";
    public static final String KEY_DATA_TIME = "KEY_DATA_TIME";

    /**
     * Request code for the face detection screen, handled in onActivityResult.
     */
    public static final int CODE_REQUEST = 999;
    /**
     * A RESULT_OK result under this code closes the activity.
     */
    public static final int CODE_COMPLETE = 1000;
    /**
     * Cleared on the first window focus, so the resume dialog appears at most once per instance.
     */
    private boolean isFirstShow = true;

    /**
     * Last-answered index as a string, taken from the intent or the saved state. When it is empty,
     * the exam starts at question one and no resume dialog is shown.
     */
    private String mLastTopic;

    /**
     * Maps an answered-question count to a capture flag: 0 means the capture is still due, 1 means
     * it is done. It is null if getSnapTimes failed, and isToShowFace checks for that.
     */
    private Map<Integer, Integer> mSnapTimes;// 抓拍题号 -> 是否已抓拍

    // 抓拍上传使用的业务编号
    protected String mBusinessNo;
    /**
     * Answered count that started the current capture; inSnapPhoto uses it to mark the matching
     * flag as done.
     */
    private int mSnapTopic;

    private ExamListResult.ExamResult examResult;
    private String mCustomerExamPaperId;

    /**
     * Keeps the time-up dialog to a single showing even though the timer keeps ticking.
     */
    private boolean isShowFinish = true;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_progress;
    }

    @Override
    public void initViews() {
        // Cached for ViewPagerAdapter, which inflates every page and header with it.
        layoutInflater = getLayoutInflater();
    }


    @Override
    public void loadData(Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(ExamViewModel.class);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // setData must run before setupPager, because it fills mDatas, mSelectPosition and
        // mTopicNums, which the pager and the answer card read.
        setData(savedInstanceState);
        setupPager();

    }

    /**
     * 是否弹出人脸抓拍
     */
    private void isToShowFace() {

        // Counts the questions that have at least one option with typed content or a selected
        // flag. The inner break makes each question count once. For example, with 10 questions of
        // which 3 are answered, num is 3, and a capture starts if mSnapTimes holds key 3 with
        // value 0.
        List<Choice> choices = mPagerAdapter.mList;

        int num = 0;//用来存储回答的题目数量

        // 循环便利题目
        for (int i = 0; i < choices.size(); i++) {
            Choice choice = choices.get(i);
            List<ExamTopicResult.AnswerList> answerLists = choice.answerList;
            // 循环便利当前题目的选项
            for (int j = 0; j < answerLists.size(); j++) {
                ExamTopicResult.AnswerList answerList = answerLists.get(j);

                // 如果选项输入框有改变获取，都表示回答了
                if (!TextUtils.isEmpty(answerList.content)) {
                    num++;
                    break;
                }
                // 当前题目已选便认为是回答了
                if (answerList.selceted) {
                    num++;
                    break;
                }

            }

        }

        // 获取人脸次数
        if (null != mSnapTimes && null != mSnapTimes.get(num)) {
            int times = mSnapTimes.get(num);
            mSnapTopic = num;
            if (times == 0) {
                toFacePage();
            }
        }
    }

    private void setData(Bundle savedInstanceState) {

        String recoverTime = "";
        // Saved state takes priority over the intent. On a fresh start the question list comes
        // from the transfer store through getExamData, not from the extras.
        if (savedInstanceState != null) {
            mDatas = savedInstanceState.getParcelableArrayList(KEY_DATA);
            examResult = (ExamListResult.ExamResult) savedInstanceState.getSerializable(KEY_DATA_EXAM_DETAILS);
            mCustomerExamPaperId = savedInstanceState.getString(KEY_DATA_ID);
            mBusinessNo = mCustomerExamPaperId;
            recoverTime = savedInstanceState.getString(KEY_DATA_TIME);
            mLastTopic = savedInstanceState.getString(KEY_DATA_POSITION);

        } else {
            getExamData();

            examResult = (ExamListResult.ExamResult) getIntent().getSerializableExtra(KEY_DATA_EXAM_DETAILS);
            mCustomerExamPaperId = getIntent().getStringExtra(KEY_DATA_ID);
            mBusinessNo = mCustomerExamPaperId;
            recoverTime = getIntent().getStringExtra(KEY_DATA_TIME);
            mLastTopic = getIntent().getStringExtra(KEY_DATA_POSITION);


        }


        // A value that is not a number leaves mSelectPosition at 0, so the exam opens on the first
        // question.
        if (!TextUtils.isEmpty(mLastTopic)) {
            try {
                mSelectPosition = Integer.parseInt(mLastTopic);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // mCustomerExamPaperId must already be set, because getSnapTimes looks up the exam record
        // by it.
        mSnapTimes = getSnapTimes(mDatas.size());

        // A missing or non-numeric time makes parseInt throw, so the timer is not started and time
        // stays 0.
        try {
            time = Integer.parseInt(recoverTime);
            startTask();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // 封装答题卡的数据
        mTopicNums = new ArrayList<>();
        // 循环遍历题目进行赋值
        for (int i = 0; i < mDatas.size(); i++) {
            Choice choice = mDatas.get(i);
            TopicGrid topicGrid = new TopicGrid();
            topicGrid.position = i;
            boolean isSelectTopic = false;

            List<ExamTopicResult.AnswerList> answerLists = choice.answerList;
            // 循环便利当前题目的选项
            for (int j = 0; j < answerLists.size(); j++) {
                ExamTopicResult.AnswerList answerList = answerLists.get(j);

                // 如果选项输入框有改变获取，都表示回答了
                if (!TextUtils.isEmpty(answerList.content)) {
                    isSelectTopic = true;
                    break;
                }
                // 当前题目已选便认为是回答了
                if (answerList.selceted) {
                    isSelectTopic = true;
                    break;
                }

            }


            topicGrid.selected = isSelectTopic;
            mTopicNums.add(topicGrid);


        }

    }


    ///////////////////////////答题卡开始处///////////////////////////////////////

    private void setupPager() {

        // The previous button starts hidden for question one; onPageSelected sets both buttons on
        // every later page change.
        findViewById(R.id.btn_pre).setVisibility(View.GONE);


        mPagerAdapter = new ViewPagerAdapter(mDatas);
        // The offscreen limit equals the question count, so every page view stays alive and its
        // adapter is not rebuilt on swipe.
        pager.setOffscreenPageLimit(mDatas.size());
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs before mSelectPosition is updated, so it saves the answers of the page
                // being left, not the page arriving.
                updateEveryExamTopic();

                mSelectPosition = position;


                // The first page hides previous and the last hides next. With one question, the
                // first branch wins and next stays visible.
                if (mSelectPosition == 0) {
                    findViewById(R.id.btn_pre).setVisibility(View.GONE);
                    findViewById(R.id.btn_next).setVisibility(View.VISIBLE);

                } else if (mSelectPosition == mDatas.size() - 1) {
                    findViewById(R.id.btn_pre).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_next).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_pre).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
                }

                tvExamTopic.setText((position + 1) + "/" + mDatas.size());


                // 在答题卡显示的时候，进行滑动
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                // 是否人脸抓拍
                isToShowFace();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 定位到上次答题的位置
        tvExamTopic.setText((mSelectPosition + 1) + "/" + mDatas.size());
        // The listener is attached before this call, so a restored non-zero position fires
        // onPageSelected. That updates the buttons, saves page 0 and may start a capture. A
        // restored position of 0 fires nothing.
        pager.setCurrentItem(mSelectPosition, false);


        findViewById(R.id.btn_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIKeyboardHelper.hideKeyboard(findViewById(R.id.btn_pre));
                // ViewPager limits the index to the page range, so these buttons cannot move past
                // the first or last question.
                pager.setCurrentItem(mSelectPosition - 1);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIKeyboardHelper.hideKeyboard(findViewById(R.id.btn_next));
                pager.setCurrentItem(mSelectPosition + 1);
            }
        });





        // 答题卡
        mRvTopicNum.setLayoutManager(new GridLayoutManager(mContext, 6));
        examTopicNumAdapter = new ExamTopicNumAdapter(mTopicNums);
        examTopicNumAdapter.bindToRecyclerView(mRvTopicNum);
        examTopicNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pager.setCurrentItem(position);
            }
        });


        bottomSheetBehavior = BottomSheetBehavior.from(mRlBottom);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    // Recomputes every answered flag on expand, because option taps change the
                    // AnswerList objects after setData built the grid.
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // 展开答题卡看时要刷新
                        List<Choice> choices = mPagerAdapter.mList;

                        // 循环便利题目
                        for (int i = 0; i < choices.size(); i++) {
                            Choice choice = choices.get(i);
                            List<ExamTopicResult.AnswerList> answerLists = choice.answerList;
                            boolean isAnswer = false;
                            // 循环便利当前题目的选项
                            for (int j = 0; j < answerLists.size(); j++) {
                                ExamTopicResult.AnswerList answerList = answerLists.get(j);

                                // 如果选项输入框有改变获取，都表示回答了
                                if (!TextUtils.isEmpty(answerList.content)) {
                                    isAnswer = true;
                                    break;
                                }
                                // 当前题目已选便认为是回答了
                                if (answerList.selceted) {
                                    isAnswer = true;
                                    break;
                                }

                            }
                            mTopicNums.get(i).selected = isAnswer;

                        }
                        examTopicNumAdapter.notifyDataSetChanged();

                        // Expanding sets a dim amount of 0.6 on the window. Collapsing keeps
                        // FLAG_DIM_BEHIND but sets the amount to 0, which removes the visible
                        // dimming.
                        View view2 = getWindow().getDecorView();
                        if (view2 != null) {
                            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view2.getLayoutParams();
                            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            lp.dimAmount = 0.6f;
                            mWindowManager.updateViewLayout(view2, lp);
                        }
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        View view = getWindow().getDecorView();
                        if (view != null) {
                            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
                            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            lp.dimAmount = 0f;
                            mWindowManager.updateViewLayout(view, lp);
                        }
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

    }

    /**
     * Tapping the counter toggles the sheet only from a settled state; taps while it is dragging
     * or settling are ignored.
     */
    @OnClick({R2.id.tv_exam_topic, R2.id.tv_exam_commit})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.tv_exam_topic) {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else if (view.getId() == R.id.tv_exam_commit) {
            updateExamProgress();

        }
    }


    /**
     * Reports status "6" for this paper. Only after the server succeeds does the code save the
     * current page, post RefreshExamEvent and store the answers for the next screen.
     */
    private void updateExamProgress() {
        ExamStatusRequest examStatusRequest = new ExamStatusRequest();
        examStatusRequest.customerExamPaperId = mCustomerExamPaperId;
        examStatusRequest.examStatus = "6";

        RequestBody requestBody = ApiParams.getRequestParams("updateExamStatus", examStatusRequest);
        mViewModel.updateExamStatus(requestBody).observe(this, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String data) {


                updateEveryExamTopic();
                EventBus.getDefault().post(new RefreshExamEvent());
                Bundle bundle = new Bundle();
                // The answers are put into the transfer store before the success page opens, so
                // that page can read them under KEY_DATA.
                setExamData();
                bundle.putString(KEY_DATA_ID, mCustomerExamPaperId);
                bundle.putSerializable(KEY_DATA_EXAM_DETAILS, examResult);
                ActivityUtils.openActivity(mContext, ExamProgressSuccessActivity.class, bundle);
                finish();

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only the first focus gain shows the dialog, and only when resuming from a saved
        // position. The number shown is 1-based: a stored index of 4 shows question 5.
        if (hasFocus && isFirstShow) {
            isFirstShow = false;

            if (TextUtils.isEmpty(mLastTopic)) {
                return;
            }
            String questionNumber = (mSelectPosition + 1) + "";
            UIDialogHelper.showDialog(mContext, "",
                    "上次考试你已经做到第" + questionNumber + "题，继续答题", "继续答题",
                    new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The first action only dismisses the dialog. The
        // second saves all answers through updateExamTopic, which then closes the activity.
        UIDialogHelper.showDialog(mContext, "中途退出考试系统仍继续计时，确认退出？",
                new UIDialogAction.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, new UIDialogAction.ActionListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        updateExamTopic();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Saves the whole paper at once: the last position is written synchronously, then all matching
     * question rows are updated in one asynchronous transaction.
     */
    private void updateExamTopic() {
        TipDialogUtils.showProgressDialog(mContext, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        ExamRecordModel examRecordModel = SQLite.select()
                .from(ExamRecordModel.class)
                .where(ExamRecordModel_Table.recordId.eq(mCustomerExamPaperId))
                .querySingle();
        if (examRecordModel != null) {
            examRecordModel.lastTopic = mSelectPosition + "";
            examRecordModel.update();
        }

        // Rows are matched by paper id and question id. A question without a stored row is skipped
        // and not inserted.
        List<ExamModel> updateExamList = new ArrayList<>();

        List<Choice> choices = mPagerAdapter.mList;


        // 循环便利题目
        for (int i = 0; i < choices.size(); i++) {
            Choice choice = choices.get(i);
            ExamModel model = SQLite.select().from(ExamModel.class)
                    .where(ExamModel_Table.examPaperId.eq(mCustomerExamPaperId))
                    .and(ExamModel_Table.cusExamPaperQuestionId.eq(choice.cusExamPaperQuestionId))
                    .querySingle();

            List<ExamTopicResult.AnswerList> answerLists = choice.answerList;

            String answerList = gson.toJson(answerLists, new TypeToken<List<ExamTopicResult.AnswerList>>() {
            }.getType());

            if (model != null) {
                model.answerList = answerList;
                updateExamList.add(model);
            }
        }

        // The error callback and the success callback both dismiss the progress dialog and finish,
        // so the activity closes even if the write fails.
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<ExamModel>(new ProcessModelTransaction.ProcessModel<ExamModel>() {
            @Override
            public void processModel(ExamModel model, DatabaseWrapper wrapper) {
                model.update();
            }
        }).addAll(updateExamList).build())
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        error.printStackTrace();
                        TipDialogUtils.dismissProgressDialog();
                        finish();
                    }
                })
                .success(new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        TipDialogUtils.dismissProgressDialog();
                        finish();
                    }
                })
                .build().execute();


    }

    /**
     * 保存当前题目的答案
     */
    private void updateEveryExamTopic() {


        // Writes only the current question's answers and the last position. It queries and updates
        // on the calling thread, which is the UI thread in every shown caller.
        ExamRecordModel examRecordModel = SQLite.select()
                .from(ExamRecordModel.class)
                .where(ExamRecordModel_Table.recordId.eq(mCustomerExamPaperId))
                .querySingle();
        if (examRecordModel != null) {
            examRecordModel.lastTopic = mSelectPosition + "";
            examRecordModel.update();
        }


        Choice choice = mPagerAdapter.mList.get(mSelectPosition);
        ExamModel model = SQLite.select().from(ExamModel.class)
                .where(ExamModel_Table.examPaperId.eq(mCustomerExamPaperId))
                .and(ExamModel_Table.cusExamPaperQuestionId.eq(choice.cusExamPaperQuestionId))
                .querySingle();

        List<ExamTopicResult.AnswerList> answerLists = choice.answerList;

        // The AnswerList list, selected flags and typed content included, is stored as one JSON
        // string in the question row.
        String answerList = gson.toJson(answerLists, new TypeToken<List<ExamTopicResult.AnswerList>>() {
        }.getType());

        if (model != null) {
            model.answerList = answerList;
            model.update();
        }


    }

    //////////////////////////考试题目adapter开始处////////////////////////////////////////


    public class ViewPagerAdapter extends PagerAdapter {


        /**
         * This is the same list object as mDatas. Option taps change its AnswerList objects
         * directly, and every save path and the answer card read from it.
         */
        public ArrayList<Choice> mList;

        public ViewPagerAdapter(ArrayList<Choice> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's RecyclerView itself as the key object, so
            // identity comparison is enough here.
            return view == object;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {


            container.removeView((View) object);

        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {


            // Each page is a vertical RecyclerView with a 16dp divider between options.
            RecyclerView view = (RecyclerView) layoutInflater.inflate(R.layout.view_exam_progress, container, false);
            view.setLayoutManager(new LinearLayoutManager(mContext));
            // 添加分割线；
            view.addItemDecoration(new RecycleViewDivider(
                    mContext, LinearLayoutManager.VERTICAL, UIDisplayHelper.dp2px(mContext, 16), getResources().getColor(R.color.ui_dark_config_ui_bg)));


            Choice choice = mList.get(position);
            final List<MultipleExamItem> examTopics = new ArrayList<>();
            if (choice.answerList != null) {
                for (AnswerList answerList : choice.answerList) {
                    // Type "1" maps to item type 1, "2" to 2 and "3" to 3. Any other type, such as
                    // fill-in or short answer, maps to 4.
                    if (choice.type.equals("1")) {
                        //单选
                        examTopics.add(new MultipleExamItem(1, answerList));
                    } else if (choice.type.equals("2")) {
                        //多选
                        examTopics.add(new MultipleExamItem(2, answerList));

                    } else if (choice.type.equals("3")) {
                        //判断题
                        examTopics.add(new MultipleExamItem(3, answerList));

                    } else {
                        //填空和简答
                        examTopics.add(new MultipleExamItem(4, answerList));
                    }
                }
            }

            // 添加头部，其实这里可以直接是TextView直接给头部加上就好
            final View headView = layoutInflater.inflate(R.layout.view_exam_progress_head, null);


            // The header holds the type label, the question title and an optional picture.
            UIRoundButton tv_exam_topic_type = headView.findViewById(R.id.tv_exam_topic_type);

            TextView tv_title = headView.findViewById(R.id.tv_title);
            ImageView img_content = headView.findViewById(R.id.img_content);

            tv_exam_topic_type.setText(Constant.getTopicType(choice.type));
            tv_title.setText(choice.questionTitle);
            // 题目中有图片
            if (!TextUtils.isEmpty(choice.questionPicUrl)) {
                headView.findViewById(R.id.cl).setVisibility(View.VISIBLE);
                ImageLoadProxy.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .imgView(img_content)
                        .url(InitHelper.getInit().getPicPrefix() + '/' + choice.questionPicUrl)
                        .placeHolder(R.color.gray)
                        .build());


            } else {
                headView.findViewById(R.id.cl).setVisibility(View.GONE);
            }


            final ExamTopicAdapter examTopicAdapter = new ExamTopicAdapter(examTopics, mContext);
            examTopicAdapter.addHeaderView(headView);
            examTopicAdapter.bindToRecyclerView(view);
            examTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int optionPosition) {


                    // optionPosition indexes examTopics, the option list handed to this adapter, so
                    // selection changes land on the shared AnswerList objects.
                    MultipleExamItem multipleExamItem = examTopics.get(optionPosition);

                    // For single choice (type 1) and the default type, a tap on an unselected
                    // option clears the first selected one and selects the tap. For example, with
                    // B selected, tapping C leaves only C selected, and tapping B again changes
                    // nothing. Multiple choice (type 2) toggles the tapped option. Type 3 taps
                    // change nothing in this listener.
                    switch (multipleExamItem.getItemType()) {
                        case 1:
                            //单选
                            if (!multipleExamItem.getExamTopic().selceted) {
                                for (int i = 0; i < examTopics.size(); i++) {
                                    if (examTopics.get(i).getExamTopic().selceted) {
                                        examTopics.get(i).getExamTopic().selceted = false;
                                        break;
                                    }
                                }
                                examTopics.get(optionPosition).getExamTopic().selceted = true;

                                examTopicAdapter.notifyDataSetChanged();

                            }
                            break;
                        case 2:
                            //多选
                            if (multipleExamItem.getExamTopic().selceted) {
                                multipleExamItem.getExamTopic().selceted = false;
                                examTopicAdapter.notifyDataSetChanged();
                            } else {
                                examTopics.get(optionPosition).getExamTopic().selceted = true;
                                examTopicAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            //判断题
                            break;
                        default:
                            if (!multipleExamItem.getExamTopic().selceted) {
                                for (int i = 0; i < examTopics.size(); i++) {
                                    if (examTopics.get(i).getExamTopic().selceted) {
                                        examTopics.get(i).getExamTopic().selceted = false;
                                        break;
                                    }
                                }
                                examTopics.get(optionPosition).getExamTopic().selceted = true;
                                examTopicAdapter.notifyDataSetChanged();
                            }
                            break;
                    }

                }
            });


            // The same view is added to the container and returned, which is what isViewFromObject
            // compares against.
            container.addView(view);
            return view;
        }

    }

    ///////////////////////////考试题目adapter结束处////////////////////////////////////////

    ///////////////////////////答题卡结束处///////////////////////////////////////


    ///////////////////////////计时开始处////////////////////////////////////////

    @Override
    protected void onDestroy() {
        // Stops the one-second tick, so no callback runs on views of a destroyed activity.
        RxTimerUtil.cancel();
        super.onDestroy();

    }

    private void startTask() {
        // Every 1000 ms, time drops by one and the new value is shown. Ticks continue past zero.
        RxTimerUtil.interval(1000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                time = time - 1;
                onTimerSuccess(time);

            }
        });
    }

    protected void onTimerSuccess(int time) {
        // Negative values are ignored, so the display stays at 00:00:00 once time runs out.
        if (time < 0) {
            return;
        }
        // At exactly zero the dialog appears once. Its action submits the exam through
        // updateExamProgress.
        if (time == 0 && isShowFinish) {
            isShowFinish = false;
            UIDialogHelper.showDialog(mContext, "提示",
                    "考试时间到，已为您自动提交试卷", "签名", new UIDialogAction.ActionListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            updateExamProgress();
                            dialog.dismiss();
                        }
                    });
        }
        Log.e("aa", time + "");

        // The label text is followed by the formatted time at 18sp, with the size given in dp
        // units.
        tvExamTotalTime.setText(new SpanUtils()
                .append("倒计时：")
                .append(formatTime(time))
                .setFontSize(18, true)
                .create());
    }


    /**
     * Splits seconds into hours, minutes and seconds, with at least two digits each. For example,
     * 3725 gives 3725/3600 = 1, (3725%3600)/60 = 2 and 3725%60 = 5, which is "01:02:05". Hours of
     * 100 or more print with three digits.
     */
    protected static String formatTime(int time) {

        StringBuilder timeSb = new StringBuilder();
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("00");
        }
        String hour = decimalFormat.format(time / 3600);
        String minute = decimalFormat.format(time % 3600 / 60);
        String second = decimalFormat.format(time % 60);

        timeSb.append(hour + ":").append(minute + ":").append(second);
        return timeSb.toString();
    }

    ///////////////////////////计时结束处////////////////////////////////////////

    ///////////////////////////拍照相关开始处////////////////////////////////////////

    /**
     * 取得拍照的时机，第一次在题目总数的30%-49%之间随机，第二次在70%-89%之间随机
     *
     * @param size 题目总数
     * @return 题号与是否已抓拍的对应关系，出错时为null
     */
    protected Map<Integer, Integer> getSnapTimes(int size) {
        // If no exam record matches, the map is empty and no capture is ever due.
        try {
            Map<Integer, Integer> snapTimes = new HashMap<>();
            ExamRecordModel examRecordModel = SQLite.select().from(ExamRecordModel.class).where(ExamRecordModel_Table.recordId.eq(mCustomerExamPaperId))
                    .querySingle();
            if (examRecordModel != null) {
                int firstTopic = examRecordModel.firtTopic;
                int secondTopic = examRecordModel.secondTopic;
                int isFirstFace = examRecordModel.isFirstFace;
                int isSecondFace = examRecordModel.isSecondFace;
                // 没有拍照过
                if (firstTopic == 0) {
                    Random random = new Random();
                    int temp = random.nextInt(20) + 30;
                    firstTopic = (int) ((temp / 100.0) * size);
                    temp = random.nextInt(20) + 70;
                    secondTopic = (int) ((temp / 100.0) * size);
                    snapTimes.put(firstTopic, 0);
                    snapTimes.put(secondTopic, 0);


                    examRecordModel.firtTopic = firstTopic;
                    examRecordModel.secondTopic = secondTopic;
                    examRecordModel.isFirstFace = 0;
                    examRecordModel.isSecondFace = 0;
                    examRecordModel.update();


                } else {
                    // 已经拍照过
                    snapTimes.put(firstTopic, isFirstFace);
                    snapTimes.put(secondTopic, isSecondFace);
                }
            }

            return snapTimes;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 跳转到人脸
     */
    protected void toFacePage() {
        // If the activity is no longer at least started, the capture cannot run, so the exam is
        // closed with a failure toast.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            ToastUtils.showLong("人脸认证失败!!");
            finish();
            return;
        }
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // The camera is needed for face detection. A denial closes the exam, whether
                    // or not the rationale could still be shown.
                    if (permission.granted) {
                        ActivityUtils.openActivityForResult(mContext, FaceDetectActivity.class,
                                CODE_REQUEST);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        finish();
                    } else {
                        // Denied permission with ask never again
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful detection hands the photo path and its rotation to the upload. Any other
        // result, such as a cancel, closes the exam.
        if (requestCode == CODE_REQUEST) {
            if (resultCode == RESULT_OK) {

                uploadFaceFile("exam",
                        data.getStringExtra("KEY_FILE_PATH"),
                        data.getIntExtra("KEY_FILE_DEGREE", 0));
            } else {
                ToastUtils.showLong("人脸认证失败!");
                finish();
            }

        } else if (requestCode == CODE_COMPLETE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /***
     * 上传人脸照片
     * @param path
     */
    private void uploadFaceFile(String business, String path, int degree) {


        // A missing file is created empty and still passed to compression; a creation error is
        // only printed.
        File file = new File(path);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImageCompress.with(this)
                .setOrientation(degree)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        FileUtils.formatFileLength(file.length());
                        // The compressed image is sent as part "file" with an octet-stream type.
                        // The business value, such as "exam", is sent as a separate text body.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part headIconPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        RequestBody requestTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), business);
                        mViewModel.updateFile(requestTypeBody, headIconPart).observe((LifecycleOwner) mContext, new BaseObserver<UploadFileResult>(mContext) {
                            @Override
                            public void uiSuccessful(UploadFileResult data) {
                                List<String> list = data.path;
                                // Only the first returned path is registered. An empty or missing
                                // list ends the exam.
                                if (list != null && list.size() > 0) {
                                    inSnapPhoto(list.get(0));

                                } else {
                                    ToastUtils.showLong("人脸认证失败。");
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong("人脸认证失败。");
                        finish();
                    }
                }).launch();
    }

    private void inSnapPhoto(String path) {


        InsertSnapPhotoRequest insertSnapPhotoRequest = new InsertSnapPhotoRequest();

        // The snap is registered under the exam paper id, along with the user's profile photo URL
        // and id.
        insertSnapPhotoRequest.businessNo = mBusinessNo;
        insertSnapPhotoRequest.headUrl = AccountHelper.getUser().getHeadUrl();
        insertSnapPhotoRequest.customerId = AccountHelper.getUserId();
        insertSnapPhotoRequest.snapSource = InsertSnapPhotoRequest.SOURCE_2;
        insertSnapPhotoRequest.snapUrl = path;

        RequestBody requestBody = ApiParams.getRequestParams("insertSnapPhoto", insertSnapPhotoRequest);
        mViewModel.getInsertSnapPhoto(requestBody).observe((LifecycleOwner) mContext, new BaseObserver<String>(mContext) {
            @Override
            public void uiSuccessful(String data) {

                // Marks the point that triggered this capture as taken, both in memory and in the
                // record. If both stored points equal mSnapTopic, both flags are set.
                ExamRecordModel model = SQLite.select().
                        from(ExamRecordModel.class).
                        where(ExamRecordModel_Table.recordId.eq(mCustomerExamPaperId))
                        .querySingle();
                // If no record matches, the in-memory flag also stays at 0, so the next page
                // change with the same count asks for the photo again.
                if (model != null) {
                    mSnapTimes.put(mSnapTopic, 1);
                    if (model.firtTopic == mSnapTopic) {
                        model.isFirstFace = 1;
                    }
                    if (model.secondTopic == mSnapTopic) {
                        model.isSecondFace = 1;
                    }
                    model.update();
                }

            }

            @Override
            public void uiError(Resource<String> error) {
                // A server error ends the exam. A failure only runs the base handling and the exam
                // continues, with the capture still due in mSnapTimes.
                ToastUtils.showLong("人脸认证失败");
                finish();
            }

            @Override
            public void uiFailure(Resource<String> failure) {
                super.uiFailure(failure);
            }
        });
    }

    ///////////////////////////拍照相关结束处////////////////////////////////////////


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that setData reads back. The saved position is the incoming
        // mLastTopic, not the current mSelectPosition.
        outState.putString(KEY_DATA_POSITION, mLastTopic);
        outState.putString(KEY_DATA_TIME, time + "");
        // The live adapter list is saved, so options selected before recreation survive it.
        outState.putParcelableArrayList(KEY_DATA, mPagerAdapter.mList);
        outState.putSerializable(KEY_DATA_EXAM_DETAILS, examResult);
        outState.putString(KEY_DATA_ID, mCustomerExamPaperId);
    }


    /**
     * Reads the question list that ExamApplication holds under KEY_DATA. It must have been put
     * there before this activity starts, because setData uses mDatas right away.
     */
    private void getExamData() {
        List<IApplicationDelegate> components = ApplicationDispatcher.get().getContener();
        for (IApplicationDelegate componentDelegate : components) {
            if (componentDelegate instanceof ExamApplication) {
                mDatas = (ArrayList<Choice>) ((ExamApplication) componentDelegate).getFromTransfer(KEY_DATA);

            }


        }
    }


    /**
     * Puts the answered list back under KEY_DATA in every ExamApplication delegate found, for the
     * success page to read.
     */
    private void setExamData() {
        List<IApplicationDelegate> components = ApplicationDispatcher.get().getContener();
        for (IApplicationDelegate componentDelegate : components) {
            if (componentDelegate instanceof ExamApplication) {
                ((ExamApplication) componentDelegate).putToTransfer(KEY_DATA, mPagerAdapter.mList);

            }


        }
    }

    //////////////保持屏幕常亮开始处

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on and the wake lock held while the exam is in front.
        wakeupScreen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The lock taken in onResume is let go while the exam is not in front.
        if (Utils.mWakeLock != null && Utils.mWakeLock.isHeld()) {
            Utils.mWakeLock.release();
        }
    }

    public void wakeupScreen(AppCompatActivity context) {
        // The window flags keep the screen on, turn it on, and show the activity over the
        // keyguard.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // A lock still held in Utils.mWakeLock is released before acquiring again. Any
            // exception here is printed and ignored, so the exam continues without the lock.
            if (Utils.mWakeLock != null && Utils.mWakeLock.isHeld()) {
                Utils.mWakeLock.release();
            }
            Utils.getWakelock(context).acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////保持屏幕常亮结束处

}
