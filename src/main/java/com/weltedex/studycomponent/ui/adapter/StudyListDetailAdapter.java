/*
 * Binds each course of a training to an item_study_list_detail row: name, a cover and type from
 * courseForm, status text and a progress line. For progress it prefers a local study record over
 * the server's trainedTime, except for TrainStatus_2 or when the status or link id is empty.
 */
package com.weltedex.studycomponent.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.studycomponent.Constant;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.data.db.StudyRecordModel;
import com.weltedex.studycomponent.data.db.StudyRecordModel_Table;
import com.weltedex.studycomponent.data.result.PersonalTrainResult;
import com.weltedex.studycomponent.data.result.StudyListResult;
import com.weltedex.studycomponent.ui.page.BaseStudyDataActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class StudyListDetailAdapter extends BaseQuickAdapter<PersonalTrainResult.Train, BaseViewHolder> {

    public StudyListDetailAdapter(@Nullable List<PersonalTrainResult.Train> data) {
        super(R.layout.item_study_list_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalTrainResult.Train item) {
        helper.setText(R.id.tv_item_name, item.courseName);

        // mContext is the adapter's context from BaseQuickAdapter, needed to resolve the drawable.
        helper.setImageDrawable(R.id.img_item_cover, Constant.getTrainFromImg(item.courseForm, mContext));

        helper.setText(R.id.tv_item_type, "类型：" + Constant.getTrainFrom(item.courseForm));

        helper.setText(R.id.tv_item_study_status, Constant.getTrainStatus(item.trainStatus));
        if (!TextUtils.isEmpty(item.trainStatus) && !TextUtils.isEmpty(item.customerTrainCourseId)) {
            if (!item.trainStatus.equals(StudyListResult.TrainStatus_2)) {

                // Looks up the local record whose recordId equals customerTrainCourseId; this
                // database query runs on every bind of such a row.
                StudyRecordModel record = SQLite.select().
                        from(StudyRecordModel.class).where(StudyRecordModel_Table.recordId.eq(item.customerTrainCourseId)).
                        querySingle();

                if (record != null) {
                    // Local time goes through formatTime, so only this branch leaves out the 分钟
                    // suffix on the first part.
                    helper.setText(R.id.tv_item_time, BaseStudyDataActivity.formatTime(record.stydyTime) + "/共" + item.courseTime + "分钟");
                } else {
                    // Without a local record it falls back to server minutes: trainedTime "12" and
                    // courseTime "45" give "12分钟/共45分钟".
                    helper.setText(R.id.tv_item_time, item.trainedTime + "分钟/共" + item.courseTime + "分钟");
                }

            } else {
                helper.setText(R.id.tv_item_time, item.trainedTime + "分钟/共" + item.courseTime + "分钟");
            }
        } else {
                helper.setText(R.id.tv_item_time, item.trainedTime + "分钟/共" + item.courseTime + "分钟");
        }
    }

}
