/*
 * Stores and reads time-stamped text records in the app_apk3 table through the SqliteTable base.
 * The constructor gives the base the table name and its create statement. insert writes one time
 * and content row. queryPage fetches one time-ordered page and turns each row into an ApkRecord
 * through readRecords.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class ApkRecordTable extends SqliteTable {
    public ApkRecordTable(Context context) {
        // _id is filled in by the database and is the id that deleteById takes. IF NOT EXISTS lets
        // the statement run again on an existing table without an error.
        super(context, "app_apk3", "Create table if not exists app_apk3(_id Integer primary key AUTOINCREMENT,time VARCHAR(50),content TEXT);");
    }

    @Override
    public ArrayList<ApkRecord> queryPage(int count, int size) {
        // Rows come back ordered by time: page count (from 0) of size rows.
        Cursor cursor = queryOrderBy("time", count, size);
        ArrayList<ApkRecord> records = readRecords(cursor);
        // The cursor is closed here, after readRecords has used it. readRecords never closes it,
        // so a caller that uses readRecords directly must close its own cursor.
        if (cursor != null) {
            cursor.close();
        }
        return records;
    }

    @Override
    public boolean deleteById(long id) {
        return delete(id);
    }

    @Override
    public long insert(String time, String str) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("content", str);
        return insert(values);
    }

    /**
     * Returns an empty list, never null, for a null or empty cursor.
     */
    public final ArrayList<ApkRecord> readRecords(Cursor cursor) {
        ArrayList<ApkRecord> records = new ArrayList<>();
        if (cursor == null) {
            return records;
        }
        if (cursor.getCount() == 0) {
            return records;
        }
        // Column indexes are looked up by name once, before the loop, so the order of columns in
        // the query does not matter.
        int idIndex = cursor.getColumnIndex("_id");
        int timeIndex = cursor.getColumnIndex("time");
        int contentIndex = cursor.getColumnIndex("content");
        // moveToNext starts from wherever the cursor already is, so rows passed before this call
        // are not read.
        while (cursor.moveToNext()) {
            records.add(new ApkRecord(cursor.getLong(idIndex), cursor.getString(timeIndex), cursor.getString(contentIndex)));
        }
        return records;
    }
}
