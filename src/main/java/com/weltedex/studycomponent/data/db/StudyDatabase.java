/*
 * Name and schema version of the local study database.
 */
package com.weltedex.studycomponent.data.db;

public class StudyDatabase {
    public static final String NAME = "study";

    public static final int VERSION = 1;
}
