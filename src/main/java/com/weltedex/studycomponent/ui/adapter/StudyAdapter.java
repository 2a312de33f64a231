/*
 * Binds each Study in a training list to an item_study_list row. The status sets the button text
 * and decides whether the button and the studied-time line show at all. The money value chooses
 * between a free label and a priced label, both built with SpanUtils.
 */
package com.weltedex.studycomponent.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.studycomponent.Constant;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.data.result.StudyListResult;

import java.util.List;

public class StudyAdapter extends BaseQuickAdapter<StudyListResult.Study, BaseViewHolder> {

    private String mStatus;

    public StudyAdapter(@Nullable List<StudyListResult.Study> data, String status) {
        super(R.layout.item_study_list, data);
        mStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyListResult.Study item) {
        // An empty status hides both views, as an unknown status does, so a recycled row keeps
        // nothing of its previous item.
        if (!TextUtils.isEmpty(item.status)) {
            // TrainStatus_0 and TrainStatus_1 differ only in button text; both show studied
            // minutes, so studyTime "30" gives "已学时间 ：30分钟".
            if (item.status.equals(StudyListResult.TrainStatus_0)) {
                helper.setGone(R.id.btn_item_study_start, true);
                helper.setText(R.id.btn_item_study_start, "开始学习");
                helper.setGone(R.id.tv_item_study_time, true);
                helper.setText(R.id.tv_item_study_time, "已学时间 ：" + item.studyTime + "分钟");
            } else if (item.status.equals(StudyListResult.TrainStatus_1)) {
                helper.setGone(R.id.btn_item_study_start, true);
                helper.setText(R.id.btn_item_study_start, "继续学习");
                helper.setGone(R.id.tv_item_study_time, true);
                helper.setText(R.id.tv_item_study_time, "已学时间 ：" + item.studyTime + "分钟");
            } else {
                helper.setGone(R.id.tv_item_study_time, false);
                helper.setGone(R.id.btn_item_study_start, false);
            }
        } else {
            helper.setGone(R.id.tv_item_study_time, false);
            helper.setGone(R.id.btn_item_study_start, false);
        }
        helper.setText(R.id.tv_item_study_name, item.name);
        TextView tvMoney = helper.getView(R.id.tv_item_study_money);
        // Literal-first equals sends a null money to the priced branch instead of throwing; "0"
        // shows 免费, and any other value such as "99" shows "¥ 99".
        if ("0".equals(item.money)) {
            tvMoney.setText(new SpanUtils()
                    .append("课  时  费 ：").setFontSize(14, true)
                    .append("免费").setFontSize(16, true).setBold()
                    .create());
        } else {
            tvMoney.setText(new SpanUtils()
                    .append("课  时  费 ：¥ ").setFontSize(14, true)
                    .append(item.money).setFontSize(16, true).setBold()
                    .create());
        }
        helper.setText(R.id.tv_item_study_total_time, "总学时间 ：" + item.totalTime + "分钟");
        // Dates are shown as received, joined by a dash with no formatting.
        helper.setText(R.id.tv_item_study_effective_time, "有效时间 ：" + item.startDate + "-" + item.endDate);
        helper.setText(R.id.tv_item_study_status, Constant.getTrainStatus(item.status));
        // Registers the button as a child click target, so item child click listeners on the
        // adapter receive its taps.
        helper.addOnClickListener(R.id.btn_item_study_start);
    }

}
