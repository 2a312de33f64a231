package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's SQLite: where the query chains start,
 * {@code SQLite.select().from(Model.class).where(...).queryList()}.
 */
public final class SQLite {
    private SQLite() {
    }

    /** Selects whole rows. */
    public static Select select() {
        return new Select(false);
    }

    /** Counts the rows. */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
