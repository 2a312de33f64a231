/*
 * Fills each message row with a fixed notification icon loaded through Glide, the item's time text
 * and its message text as the title. The row layout goes to the base adapter and the data list
 * starts as null.
 */
package com.weltedex.dyap.ui.page.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.page.home.result.MessageResult;

public class MessageCategoryAdapter extends BaseQuickAdapter<MessageResult.MessageDetail, BaseViewHolder> {

    public MessageCategoryAdapter(Context context) {
        super(R.layout.item_message_category, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageResult.MessageDetail item) {
        ImageView imgBanner = helper.getView(R.id.iv_notification_category);
        String msyType = item.msgType;
        // Every row gets the same drawable, whatever the item's msgType holds.
        Glide.with(mContext)
                .load(R.drawable.ic_system_notification)
                .into(imgBanner);

        TextView tvTime = helper.getView(R.id.tv_notification_time);
        tvTime.setText(item.time);

        helper.setText(R.id.tv_notification_title, item.msg);
    }
}
