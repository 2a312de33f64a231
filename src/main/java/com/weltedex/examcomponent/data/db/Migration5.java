/*
 * Adds isFirstFace and isSecondFace as INTEGER columns to ExamRecordModel, using the adapter's
 * property names so they match the creation query.
 */
package com.weltedex.examcomponent.data.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 数据库版本5的迁移，ExamRecordModel添加两个字段
 */
public class Migration5 extends AlterTableMigration<ExamRecordModel> {

    public Migration5(Class<ExamRecordModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // 添加字段
        addColumn(SQLiteType.INTEGER, ExamRecordModel_Table.isFirstFace.getNameAlias().name());
        // Both columns are queued in onPreMigrate, before the migration runs its queued ALTER
        // TABLE changes.
        addColumn(SQLiteType.INTEGER, ExamRecordModel_Table.isSecondFace.getNameAlias().name());
    }

}
