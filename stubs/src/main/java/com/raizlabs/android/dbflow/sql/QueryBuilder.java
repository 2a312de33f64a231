package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4's QueryBuilder: only its quoting of names in backticks.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Puts a name in backticks unless it is already quoted. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }
}
