package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's Select: the start of a query, whole rows or their count.
 */
public final class Select {
    final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
