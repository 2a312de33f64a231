package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Stand-in for DBFlow 4's NameAlias: a column's name.
 */
public final class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /** The name as written in SQL, in backticks. */
    public String name() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
