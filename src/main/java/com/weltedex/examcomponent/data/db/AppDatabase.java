/*
 * Holds the database schema version number as a single constant.
 */
package com.weltedex.examcomponent.data.db;

public class AppDatabase {
    public static final int VERSION = 5;
}
