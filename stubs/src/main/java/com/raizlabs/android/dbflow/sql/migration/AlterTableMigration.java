package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's AlterTableMigration: the subclass names in {@link #onPreMigrate()} the
 * columns to add, and {@link #migrate} adds each with its own ALTER TABLE ... ADD COLUMN.
 */
public abstract class AlterTableMigration<T> {
    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columns.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (String column : columns) {
            // Adds even columns the table has already, which DBFlow skips.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
        columns.clear();
    }
}
