package com.raizlabs.android.dbflow.config;

import com.weltedex.examcomponent.data.db.AppDatabase;
import com.weltedex.examcomponent.data.db.ExamModel;
import com.weltedex.examcomponent.data.db.ExamModel_Table;
import com.weltedex.examcomponent.data.db.ExamRecordModel;
import com.weltedex.examcomponent.data.db.ExamRecordModel_Table;
import com.weltedex.examcomponent.data.db.Migration2;
import com.weltedex.examcomponent.data.db.Migration3;
import com.weltedex.examcomponent.data.db.Migration4;
import com.weltedex.examcomponent.data.db.Migration5;

/**
 * This is generated code. Please do not modify */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
  /**
   * Registers the migrations by the version they lead to, and the question and exam record table
   * adapters with the holder for this database.
   */
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    // Migrations are keyed by the version they lead to. A file at version 3 runs the ones for 4
    // and then 5.
    addMigration(2, new Migration2(ExamRecordModel.class));
    addMigration(3, new Migration3(ExamModel.class));
    addMigration(4, new Migration4(ExamRecordModel.class));
    addMigration(5, new Migration5(ExamRecordModel.class));
    // Each table adapter is registered with the holder as well as with this definition, so a model
    // class can be looked up across all databases.
    addModelAdapter(new ExamModel_Table(this), holder);
    addModelAdapter(new ExamRecordModel_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    // AppDatabase gives no name, so the file is named after the class.
    return "AppDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    // AppDatabase.VERSION; an older file runs the migrations above its version.
    return 5;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Foreign key constraints are not enabled for this database.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }
}
