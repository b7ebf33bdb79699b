/*
 * Gives access to one named table of the shared database DbConfig.DATABASE_NAME, at schema version
 * 1. open() must succeed before count, query, insert or delete, because they use the held database
 * reference directly; execute fetches the writable database itself. The helper creates no tables:
 * onCreate only stores the handle it is given, and onUpgrade does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class TableDatabaseHelper
extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public String tableName;

    public TableDatabaseHelper(Context context, String tableName) throws SQLiteException {
        super(context, DbConfig.DATABASE_NAME, null, 1);
        this.tableName = tableName;
    }

    public synchronized boolean open() {
        // The handle is reopened when it was never opened or when close() has cleared or closed
        // it; the method returns whether a usable handle is now held.
        if (this.database == null || !this.database.isOpen()) {
            try {
                this.database = this.getWritableDatabase();
            }
            catch (NullPointerException nullPointerException) {
                throw new NullPointerException("db path is null");
            }
        }
        return this.database != null && this.database.isOpen();
    }

    public final int count() {
        Cursor cursor = null;
        try {
            // The table name is concatenated into the SQL; COUNT(*) yields one row, so 0 is
            // returned only if the cursor has no row.
            cursor = this.database.rawQuery("SELECT COUNT(*) FROM " + this.tableName, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return 0;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        if (this.database != null) {
            this.database.close();
            // Clearing the field makes the next open() fetch a fresh handle.
            this.database = null;
        }
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.database = db;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execute(String sql) {
        this.getWritableDatabase().execSQL(sql);
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.query(this.tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insert(String nullColumnHack, ContentValues contentValues) {
        return this.database.insert(this.tableName, nullColumnHack, contentValues);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return this.database.delete(this.tableName, whereClause, whereArgs);
    }
}
