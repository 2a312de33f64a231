package com.raizlabs.android.dbflow.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow 4's DatabaseHolder: the generated subclass registers every database of the
 * app; each database registers its tables here as it adds their adapters.
 */
public abstract class DatabaseHolder {
    private final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    private final Map<Class<?>, DatabaseDefinition> tables = new LinkedHashMap<>();

    protected void putDatabase(DatabaseDefinition definition) {
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
    }

    void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        tables.put(table, definition);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tables.get(table);
    }

    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return databases.values();
    }
}
