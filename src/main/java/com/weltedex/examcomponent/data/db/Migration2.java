/*
 * Schema migration that adds the lastTopic TEXT column to ExamRecordModel through DBFlow's
 * AlterTableMigration, taking the column name from the table adapter's Property so the two stay in
 * step.
 */
package com.weltedex.examcomponent.data.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 数据库版本2的迁移，ExamRecordModel添加一个字段
 */
public class Migration2 extends AlterTableMigration<ExamRecordModel> {

    public Migration2(Class<ExamRecordModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // 添加字段
        addColumn(SQLiteType.TEXT, ExamRecordModel_Table.lastTopic.getNameAlias().name());
    }

}
