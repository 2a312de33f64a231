/*
 * Adds firtTopic and secondTopic as INTEGER columns to ExamRecordModel, naming them through
 * ExamRecordModel_Table properties so the names match the adapter.
 */
package com.weltedex.examcomponent.data.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 数据库版本4的迁移，ExamRecordModel添加两个字段
 */
public class Migration4 extends AlterTableMigration<ExamRecordModel> {

    public Migration4(Class<ExamRecordModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // 添加字段
        addColumn(SQLiteType.INTEGER, ExamRecordModel_Table.firtTopic.getNameAlias().name());
        // Existing rows get NULL in both new columns, which loadFromCursor reads back as the
        // default int.
        addColumn(SQLiteType.INTEGER, ExamRecordModel_Table.secondTopic.getNameAlias().name());
    }

}
