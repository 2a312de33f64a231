/*
 * Renders a two-level expandable list of safety-check risk points. Level0Item rows show one
 * SafeExpandResult with two choice buttons and an expand arrow, and Level1Item rows show a single
 * line of text. The item's type selects the layout registered in the constructor, and convert
 * casts the item according to that type. Taps on rb_1 and rb_2 go to the base adapter's child
 * click listener, while the arrow expands or collapses the parent's sub-items in place.
 */
package com.weltedex.dyap.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltedex.dyap.Constant;
import com.weltedex.dyap.R;
import com.weltedex.dyap.data.Level0Item;
import com.weltedex.dyap.data.Level1Item;
import com.weltedex.dyap.data.result.SafeExpandListResult;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ExpandableItemAdapter";

    /**
     * These values are returned by Level0Item and Level1Item from getItemType, and each one needs
     * an addItemType call below.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_safe_expand_list_1);
        addItemType(TYPE_LEVEL_1, R.layout.item_safe_expand_list_2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Switches on the holder's view type rather than on the item's class, so the types must
        // match the registered layouts.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // This cast holds only while Level0Item is the only type that reports
                // TYPE_LEVEL_0.
                final Level0Item lv0 = (Level0Item) item;
                SafeExpandListResult.SafeExpandResult result = lv0.getSafeExpandResult();
                // When a Level0Item has no result, its texts, buttons and arrow image keep
                // whatever a recycled view last showed.
                if (result != null) {
                    holder.setText(R.id.tv_item_safe_people, result.name)
                            .setText(R.id.tv_item_safe_content, result.reason);
                    holder.setText(R.id.tv_item_danger_status, Constant.getDangerText(result.riskLevel));
                    holder.getView(R.id.rl_danger_bg).setBackgroundColor(Constant.getDangerColor(mContext, result.riskLevel));
                    // Registers both buttons as child views, so taps reach the adapter's item
                    // child click listener along with this row's position.
                    holder.addOnClickListener(R.id.rb_1);
                    holder.addOnClickListener(R.id.rb_2);
                    // Only the values 0 and 1 change a button's background; any other value leaves
                    // the recycled view's previous background in place.
                    if (result.chekcDanger1 == 0) {
                        holder.getView(R.id.rb_1).setBackgroundResource(R.drawable.bg_safe_default);
                    } else if (result.chekcDanger1 == 1) {
                        holder.getView(R.id.rb_1).setBackgroundResource(R.drawable.bg_safe_green);
                    }
                    if (result.chekcDanger2 == 0) {
                        holder.getView(R.id.rb_2).setBackgroundResource(R.drawable.bg_safe_default);
                    } else if (result.chekcDanger2 == 1) {
                        holder.getView(R.id.rb_2).setBackgroundResource(R.drawable.bg_safe_red);
                    }
                    // The arrow image is read from the item's expansion state on every bind,
                    // pointing up while expanded and down while collapsed.
                    if (lv0.isExpanded()) {
                        holder.setImageResource(R.id.img_expand, R.drawable.ic_danger_up);
                    } else {
                        holder.setImageResource(R.id.img_expand, R.drawable.ic_danger_down);
                    }
                }
                // Set outside the null check, so the arrow toggles even without a result; each
                // bind replaces the previous listener.
                holder.getView(R.id.img_expand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing rows
                        // above this one shifts it after binding.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv = (Level1Item) item;
                // Shows only the first string sub-item, and null or empty becomes blank text.
                holder.setText(R.id.tv_expand_reason, TextUtils.isEmpty(lv.getSubItem(0)) ? "" : lv.getSubItem(0));
                break;
        }
    }
}
