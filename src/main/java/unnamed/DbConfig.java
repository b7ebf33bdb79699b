/*
 * Holds only the database file name that the table helper opens.
 */
package unnamed;

/**
 * The database that TableDatabaseHelper's tables live in.
 */
public final class DbConfig {
    public static final String DATABASE_NAME = "app_records.db";
}
