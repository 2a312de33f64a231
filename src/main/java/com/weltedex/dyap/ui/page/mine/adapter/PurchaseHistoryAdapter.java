/*
 * Renders each purchase row with the product name, the pay time after a fixed label, and a price
 * whose currency sign is drawn smaller than the amount.
 */
package com.weltedex.dyap.ui.page.mine.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.dyap.R;
import com.weltedex.dyap.ui.page.mine.result.PurchaseHistoryResult;

public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistoryResult.PurchaseDetail, BaseViewHolder> {

    public PurchaseHistoryAdapter(Context context) {
        super(R.layout.item_purchase_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistoryResult.PurchaseDetail item) {
        // setText returns the holder, so both text fields are set in one chain on the same row.
        helper.setText(R.id.tv_productName, item.productName)
                .setText(R.id.tv_buy_time, "购买时间:" + item.payTime);

        TextView tvPrice = helper.getView(R.id.tv_price);
        // Builds one spannable from two pieces: "¥" at size 12 and payPrice at size 16, in
        // density-scaled units because of the true flag. A price "25.00" shows as a small ¥ and
        // then a larger 25.00.
        SpannableStringBuilder priceSpan = new SpanUtils()
                .append("¥")
                .setFontSize(12, true)
                .append(item.payPrice)
                .setFontSize(16, true)
                .create();
        tvPrice.setText(priceSpan);
    }
}
