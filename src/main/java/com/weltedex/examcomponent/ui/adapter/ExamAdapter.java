/*
 * Binds exam list entries into item_exam_list rows, in one of two modes chosen by the status
 * string given at construction. "0" gives a pending list, with a status label and a start button.
 * Any other value gives a finished list, with a score line and an audit label. The start button's
 * text depends on each entry's examStatus, and its clicks reach the listener set with
 * setOnItemChildClickListener. getExamAuditText and getScore turn status codes into label text.
 */
package com.weltedex.examcomponent.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.examcomponent.Constant;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.data.result.ExamListResult;

import java.util.List;

public class ExamAdapter extends BaseQuickAdapter<ExamListResult.ExamResult, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime and must not be null, since convert calls equals on it for
     * every row.
     */
    private String mStatus;

    public ExamAdapter(@Nullable List<ExamListResult.ExamResult> data, String status) {
        super(R.layout.item_exam_list, data);

        mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListResult.ExamResult item) {
        // Pending mode: the score line and audit label are hidden, and the status text comes from
        // Constant.getExamStatus.
        if (mStatus.equals("0")) {   //待考试

            helper.setGone(R.id.tv_item_exam_score, false);
            helper.setGone(R.id.tv_item_exam_status, true);
            helper.setText(R.id.tv_item_exam_status, Constant.getExamStatus(item.examStatus));
            helper.setGone(R.id.tv_item_exam_audit_status, false);
            // An entry with a null or empty status gets no button.
            if (!TextUtils.isEmpty(item.examStatus)) {
                helper.setGone(R.id.btn_item_exam_start, false);

                // The button shows only for status 0, labelled 开始考试, or status 1, labelled 继续考试;
                // any other code hides it.
                if (item.examStatus.equals(ExamListResult.EXAM_STATUS_0) ||
                        item.examStatus.equals(ExamListResult.EXAM_STATUS_1)) {
                    helper.setGone(R.id.btn_item_exam_start, true);

                    if (item.examStatus.equals(ExamListResult.EXAM_STATUS_0)) {
                        helper.setText(R.id.btn_item_exam_start, "开始考试");
                    } else {
                        helper.setText(R.id.btn_item_exam_start, "继续考试");
                    }
                } else {
                    helper.setGone(R.id.btn_item_exam_start, false);
                }
            } else {
                helper.setGone(R.id.btn_item_exam_start, false);
            }
        } else {    //已考试
            // Finished mode: the score line replaces the status text, and the start button is
            // always hidden.
            helper.setGone(R.id.tv_item_exam_score, true);
            // With no score, the status text is shown instead. For example, status 2 with an empty
            // score shows "待审核", without the unit, in place of a number.
            helper.setText(R.id.tv_item_exam_score, "得         分 ：" + getScore(item.examStatus, item.examScore) + (TextUtils.isEmpty(item.examScore) ? "" : "分"));
            helper.setGone(R.id.tv_item_exam_status, false);
            helper.setGone(R.id.tv_item_exam_audit_status, true);
            helper.setText(R.id.tv_item_exam_audit_status, getExamAuditText(item.examStatus));   //待审核、不合格、合格
            helper.setGone(R.id.btn_item_exam_start, false);
        }

        // Fields shared by both modes are bound last, whichever branch ran.
        helper.setText(R.id.tv_item_exam_name, item.title);
        // item.score holds the JSON passScore and item.totalTime the JSON examTime, through the
        // Gson mapping in ExamResult.
        helper.setText(R.id.tv_item_exam_pass_score, mContext.getString(R.string.string_exam_pass_score, item.score));
        helper.setText(R.id.tv_item_exam_total_time, mContext.getString(R.string.string_exam_total_time, item.totalTime));
        helper.setText(R.id.tv_item_exam_effective_time, "有效时间 ：" + item.validStartTime + " - " + item.validEndTime);
        // Registered on every row; a hidden button simply receives no clicks.
        helper.addOnClickListener(R.id.btn_item_exam_start);
    }

    /**
     * 获取考试审核状态文字(2:待审核; 3:合格; 4:不合格; 5:过期未完成)
     */
    public static String getExamAuditText(String status) {

        // A null or empty status gives an empty label.
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        // Codes outside 2 to 5, such as 0, 1 or 6, fall to default and leave this empty; for
        // example, "4" returns 不合格.
        String type = "";

        switch (status) {
            //待审核：2
            case "2":
                type = "待审核";
                break;
            //合格：3
            case "3":
                type = "合格";
                break;
            //不合格：4
            case "4":
                type = "不合格";
                break;
            //过期未完成：5
            case "5":
                type = "过期未完成";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 获取分数是分数还是状态
     */
    public String getScore(String status, String score) {
        // An empty score falls back to the audit label, so "" with status "3" yields 合格; a
        // non-empty score is returned unchanged, whatever the status.
        if (TextUtils.isEmpty(score)) {
            //待审核、不合格、合格
            return getExamAuditText(status);
        }
        return score;
    }


}
