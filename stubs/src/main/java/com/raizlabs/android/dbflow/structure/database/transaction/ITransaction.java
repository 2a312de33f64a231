package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4's ITransaction: work that runs inside one database transaction.
 */
public interface ITransaction {
    void execute(DatabaseWrapper databaseWrapper);
}
