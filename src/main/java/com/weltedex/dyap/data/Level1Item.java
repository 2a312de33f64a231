/*
 * Child row of the expandable list whose sub-items are strings; ExpandableItemAdapter shows only
 * the first sub-item as this row's text.
 */
package com.weltedex.dyap.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltedex.dyap.ui.adapter.ExpandableItemAdapter;

public class Level1Item extends AbstractExpandableItem<String> implements MultiItemEntity {

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
