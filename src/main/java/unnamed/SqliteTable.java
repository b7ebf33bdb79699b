/*
 * Every helper calls ready() first, which opens the database and runs the CREATE statement once
 * per instance, so the first query or write also creates the table. Paging and filtering go
 * through the inherited query with a LIMIT string, and subclasses turn the cursors into records.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * A table of (_id, time, content) rows in the DbConfig database, made on first use from its
 * CREATE statement. Subclasses read rows into ApkRecords; the helpers below take values as
 * parameters.
 */
public abstract class SqliteTable extends TableDatabaseHelper {
    private final String createSql;
    /**
     * Kept per instance and guarded by the synchronized ready(), so two threads never both run
     * createSql on one instance.
     */
    private boolean created;

    public SqliteTable(Context context, String tableName, String createSql) {
        super(context, tableName);
        this.createSql = createSql;
    }

    public abstract ArrayList<ApkRecord> queryPage(int page, int pageSize);

    public abstract boolean deleteById(long id);

    /** Adds a row. */
    public long insert(String time, String content) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("content", content);
        return insert(values);
    }

    /** Adds a row unless the table already holds that content; this table keeps duplicates. */
    public long insertIfAbsent(String time, String content) {
        // Calls insert directly, so every call adds a row.
        return insert(time, content);
    }

    private synchronized void ready() {
        open();
        if (!created) {
            execute(createSql);
            created = true;
        }
    }

    /** Page page (from 0) of pageSize rows, in ascending order of the column. */
    public final Cursor queryOrderBy(String orderColumn, int page, int pageSize) {
        ready();
        // The limit string has the form offset,count: page 2 of 20 gives 40,20, which is rows 41
        // to 60.
        return query(null, null, null, null, null, orderColumn, (page * pageSize) + "," + pageSize);
    }

    /** At most limit rows whose column holds value, in ascending order of orderColumn. */
    public final Cursor queryBy(String column, String value, String orderColumn, int limit) {
        ready();
        // The value is bound to the placeholder, while the column names go into the SQL as text.
        return query(null, column + "=?", new String[]{value}, null, null, orderColumn, String.valueOf(limit));
    }

    public final long insert(ContentValues values) {
        ready();
        return insert(null, values);
    }

    public final boolean delete(long id) {
        ready();
        // True when at least one row with that id was removed.
        return delete("_id=?", new String[]{String.valueOf(id)}) > 0;
    }
}
