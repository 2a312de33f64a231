/*
 * Defines the DBFlow database named "study" at version 1 and ties it to the StudyDatabase class.
 * The constructor registers the study record table's adapter with the given holder, which makes
 * that table reachable through the holder. Foreign keys, backups and consistency checks are all
 * off.
 */
package com.raizlabs.android.dbflow.config;

import com.weltedex.studycomponent.data.db.StudyDatabase;
import com.weltedex.studycomponent.data.db.StudyRecordModel_Table;

/**
 * This is generated code. Please do not modify */
public final class StudyDatabaseStudyDatabase_Database extends DatabaseDefinition {
  public StudyDatabaseStudyDatabase_Database(DatabaseHolder holder) {
    // The adapter is built with this definition so the table knows which database it belongs to.
    addModelAdapter(new StudyRecordModel_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return StudyDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "study";
  }

  @Override
  public final int getDatabaseVersion() {
    // DBFlow compares this number with the version stored on the device to decide whether
    // migrations must run.
    return 1;
  }

  @Override
  public final boolean isForeignKeysSupported() {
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
