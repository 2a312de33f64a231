/*
 * Adds the examPaperId TEXT column to the ExamModel table, with the name read from ExamModel_Table
 * so that it matches the creation query.
 */
package com.weltedex.examcomponent.data.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration3 extends AlterTableMigration<ExamModel> {

    public Migration3(Class<ExamModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // 添加字段
        addColumn(SQLiteType.TEXT, ExamModel_Table.examPaperId.getNameAlias().name());
    }

}
