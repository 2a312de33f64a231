/*
 * Binds DangerUpload entries to the same item_danger_upload_list layout that
 * DangerDisposeListAdapter uses. It shows the responsible person from people and a status text
 * from Constant, and derives the level label and background colour from hiddenDangerLevel; it
 * leaves the right arrow as the layout defines it.
 */
package com.weltedex.dyap.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.dyap.Constant;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.result.DangerListUploadResult;

import java.util.List;

public class DangerUploadListAdapter extends BaseQuickAdapter<DangerListUploadResult.DangerUpload, BaseViewHolder> {

    public DangerUploadListAdapter(@Nullable List<DangerListUploadResult.DangerUpload> data) {
        super(R.layout.item_danger_upload_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DangerListUploadResult.DangerUpload item) {
        // Every text slot is set on each bind, so a recycled row never keeps the previous entry's
        // text.
        helper.setText(R.id.tv_item_danger_reason, item.reason)
                .setText(R.id.tv_item_danger_people, item.people)
                .setText(R.id.tv_item_danger_time, item.time)
                .setText(R.id.tv_item_danger_place, item.place)
                .setText(R.id.tv_item_danger_state, Constant.getStatus(item.status));

        // Both the label and the colour derive from hiddenDangerLevel, keeping the pair
        // consistent.
        helper.setText(R.id.tv_item_danger_status, Constant.getDangerText(item.hiddenDangerLevel));
        helper.getView(R.id.rl_danger_bg).setBackgroundColor(Constant.getDangerColor(mContext, item.hiddenDangerLevel));
    }
}
