package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4's SQLiteType: the column types the migrations add.
 */
public enum SQLiteType {
    INTEGER,
    TEXT
}
