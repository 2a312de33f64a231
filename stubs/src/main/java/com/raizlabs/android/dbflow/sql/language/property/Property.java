package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow 4's Property: a typed column of a model's table, for conditions (the table
 * itself comes from the query's from()).
 */
public class Property<T> implements IProperty {
    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.nameAlias = new NameAlias(columnName);
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(nameAlias, value);
    }
}
