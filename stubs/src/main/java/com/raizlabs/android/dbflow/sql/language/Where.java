package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's Where: the conditions of a query, joined by AND, and the calls that run
 * it. Values go to SQLite as bind arguments; rows come back in the table's own order.
 */
public final class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(From<T> from) {
        this.from = from;
    }

    /**
     * Only AND conditions can be added here; DBFlow's Where also offers orderBy, groupBy, limit
     * and offset.
     */
    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    private String sql(List<String> args, String tableName) {
        StringBuilder sql = new StringBuilder(from.select.count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                .append(tableName);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditions(sql, args);
        }
        return sql.toString();
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        String sql = sql(args, adapter.getTableName()) + limit;
        DatabaseWrapper database = FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
        List<T> models = new ArrayList<>();
        FlowCursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public List<T> queryList() {
        return query("");
    }

    /** The first matching row, or null. */
    public T querySingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    /** Whether any row matches, asked on the given database. */
    public boolean hasData(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String tableName = FlowManager.getModelAdapter(from.table).getTableName();
        if (from.select.count) {
            return database.longForQuery(sql(args, tableName), args.toArray(new String[0])) > 0;
        }
        FlowCursor cursor = database.rawQuery(sql(args, tableName) + " LIMIT 1", args.toArray(new String[0]));
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
