package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Stand-in for DBFlow 4's FlowCursor: reads a column by name, giving the type's default (0 or
 * null) when the column is missing or NULL.
 */
public class FlowCursor extends CursorWrapper {

    FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int present(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public long getLongOrDefault(String column) {
        int index = present(column);
        return index == -1 ? 0L : getLong(index);
    }

    public int getIntOrDefault(String column) {
        int index = present(column);
        return index == -1 ? 0 : getInt(index);
    }

    public String getStringOrDefault(String column) {
        int index = present(column);
        return index == -1 ? null : getString(index);
    }
}
