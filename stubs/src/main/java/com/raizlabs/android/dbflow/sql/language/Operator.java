package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 4's Operator: one column compared to one value ({@code `column`=?}). A
 * null value is written as NULL, which, as in SQL, equals no row.
 */
public final class Operator<T> implements SQLOperator {
    private final NameAlias column;
    private final T value;

    public Operator(NameAlias column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column.name()).append('=');
        if (value == null) {
            query.append("NULL");
        } else {
            query.append('?');
            args.add(String.valueOf(value));
        }
    }
}
