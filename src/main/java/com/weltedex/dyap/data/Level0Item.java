/*
 * Wraps one SafeExpandResult as a top-level row of the expandable list. It reports view type
 * TYPE_LEVEL_0 and level 0, so ExpandableItemAdapter picks its layout and treats it as a parent
 * whose children are Level1Item rows.
 */
package com.weltedex.dyap.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltedex.dyap.data.result.SafeExpandListResult;
import com.weltedex.dyap.ui.adapter.ExpandableItemAdapter;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {

    private SafeExpandListResult.SafeExpandResult mSafeExpandResult;

    public Level0Item(SafeExpandListResult.SafeExpandResult safeExpandResult) {
        this.mSafeExpandResult = safeExpandResult;
    }

    public SafeExpandListResult.SafeExpandResult getSafeExpandResult() {
        return mSafeExpandResult;
    }

    @Override
    public int getItemType() {
        // Must match the type that ExpandableItemAdapter registers, because convert casts the row
        // to Level0Item based on this value.
        return ExpandableItemAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
