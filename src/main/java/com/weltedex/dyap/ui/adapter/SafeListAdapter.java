/*
 * Binds SafeResult entries to item_safe_list rows, showing the driver with a fixed label, the lpo
 * and the date, and four boxes for the major, larger, ordinary and lower risk counts. Each box is
 * a SpannableString made of the count, a newline and a Chinese risk label. The count is drawn at
 * 24dp and the rest at 12dp, so the number sits above a smaller label.
 */
package com.weltedex.dyap.ui.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.result.SafeListResult;

import java.util.List;

public class SafeListAdapter extends BaseQuickAdapter<SafeListResult.SafeResult, BaseViewHolder> {

    public SafeListAdapter(@Nullable List<SafeListResult.SafeResult> data) {
        super(R.layout.item_safe_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeListResult.SafeResult item) {
        // A null people value shows as the word null after the label, because string concatenation
        // turns null into that text.
        helper.setText(R.id.tv_item_danger_reason, "司机：" + item.people)
                .setText(R.id.tv_item_danger_car, item.car)
                .setText(R.id.tv_item_danger_time, item.time);
        // A null or empty count becomes an empty string, so length() is safe below and both span
        // ranges stay inside the text.
        String danger1 = TextUtils.isEmpty(item.danger1) ? "" : item.danger1;
        SpannableString spannableString_1 = new SpannableString(danger1 + "\n重大风险");
        // With danger1 set to 5 the text is six characters long; the 24dp span covers indexes 0 to
        // 1, and the 12dp span covers 1 to 6, which holds the newline and the four-character
        // label.
        spannableString_1.setSpan(new AbsoluteSizeSpan(24, true), 0, danger1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes AbsoluteSizeSpan treat the size as dip, so both sizes scale with
        // screen density.
        spannableString_1.setSpan(new AbsoluteSizeSpan(12, true), danger1.length(),
                spannableString_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_item_safe_1)).setText(spannableString_1);

        // Same pattern for the larger-risk count in tv_item_safe_2.
        String danger2 = TextUtils.isEmpty(item.danger2) ? "" : item.danger2;
        SpannableString spannableString_2 = new SpannableString(danger2 + "\n较大风险");
        spannableString_2.setSpan(new AbsoluteSizeSpan(24, true), 0, danger2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_2.setSpan(new AbsoluteSizeSpan(12, true), danger2.length(),
                spannableString_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_item_safe_2)).setText(spannableString_2);

        // Same pattern for the ordinary-risk count in tv_item_safe_3.
        String danger3 = TextUtils.isEmpty(item.danger3) ? "" : item.danger3;
        SpannableString spannableString_3 = new SpannableString(danger3 + "\n一般风险");
        spannableString_3.setSpan(new AbsoluteSizeSpan(24, true), 0, danger3.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_3.setSpan(new AbsoluteSizeSpan(12, true), danger3.length(),
                spannableString_3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_item_safe_3)).setText(spannableString_3);

        // Same pattern for the lower-risk count in tv_item_safe_4.
        String danger4 = TextUtils.isEmpty(item.danger4) ? "" : item.danger4;
        SpannableString spannableString_4 = new SpannableString(danger4 + "\n较低风险");
        spannableString_4.setSpan(new AbsoluteSizeSpan(24, true), 0, danger4.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_4.setSpan(new AbsoluteSizeSpan(12, true), danger4.length(),
                spannableString_4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_item_safe_4)).setText(spannableString_4);

    }
}
