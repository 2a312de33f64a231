/*
 * Binds DangerUpload entries to item_danger_upload_list rows for the disposal list. Each row shows
 * the reason, the handling person's name, time, place and a status text from Constant. The right
 * arrow is hidden once status is STATUS_2, and the level label and background colour both come
 * from hiddenDangerLevel.
 */
package com.weltedex.dyap.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.dyap.Constant;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.result.DangerListUploadResult;

import java.util.List;

public class DangerDisposeListAdapter extends BaseQuickAdapter<DangerListUploadResult.DangerUpload, BaseViewHolder> {

    public DangerDisposeListAdapter(@Nullable List<DangerListUploadResult.DangerUpload> data) {
        super(R.layout.item_danger_upload_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DangerListUploadResult.DangerUpload item) {
        // Puts handlePersonName in the people slot, whereas DangerUploadListAdapter shows people
        // there.
        helper.setText(R.id.tv_item_danger_reason, item.reason)
                .setText(R.id.tv_item_danger_people, item.handlePersonName)
                .setText(R.id.tv_item_danger_time, item.time)
                .setText(R.id.tv_item_danger_place, item.place)
                .setText(R.id.tv_item_danger_state, Constant.getStatus(item.status));
        // Rows are recycled, so both branches set the arrow's visibility explicitly; a null status
        // throws here, because equals is called on it.
        if (item.status.equals(DangerListUploadResult.STATUS_2)) {
            helper.getView(R.id.img_right).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.img_right).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_item_danger_status, Constant.getDangerText(item.hiddenDangerLevel));
        // Label and colour come from the same hiddenDangerLevel, so they always agree for a row.
        helper.getView(R.id.rl_danger_bg).setBackgroundColor(Constant.getDangerColor(mContext, item.hiddenDangerLevel));
    }
}
