package com.raizlabs.android.dbflow.config;

/**
 * This is generated code. Please do not modify */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  /**
   * Registers every database of the app; FlowManager.init loads this class.
   */
  public GeneratedDatabaseHolder() {
    // Both databases register with the same holder. Each model class resolves to the database that
    // registered its adapter.
    putDatabase(new AppDatabaseAppDatabase_Database(this));
    putDatabase(new StudyDatabaseStudyDatabase_Database(this));
  }
}
