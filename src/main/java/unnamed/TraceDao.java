/*
 * Table access for app_trace3 rows of id, time and content, turning cursors into ApkRecord lists.
 * insertIfAbsent avoids duplicate content by returning the id of an existing match instead of
 * inserting.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class TraceDao extends SqliteTable {

    public TraceDao(Context context) {
        super(context,
                "app_trace3",
                "Create table if not exists app_trace3(_id Integer primary key AUTOINCREMENT,time VARCHAR(50),content TEXT);"
        );
    }


    @Override
    public ArrayList<ApkRecord> queryPage(int page, int pageSize) {
        // The cursor is closed here once readList has copied every row, so callers only get the
        // list.
        Cursor cursor = queryOrderBy("time", page, pageSize);
        ArrayList<ApkRecord> list = readList(cursor);
        if (null != cursor) {
            cursor.close();
        }
        return list;
    }


    @Override
    public boolean deleteById(long id) {
        return delete(id);
    }


    @Override
    public long insertIfAbsent(String time, String content) {
        Cursor cursor = queryBy("content", content, "time", 1);
        ArrayList<ApkRecord> list = readList(cursor);
        if (null != cursor) {
            cursor.close();
        }

        // A row with the same content returns its id and nothing is written; otherwise the id from
        // insert is returned.
        if (list.size() != 0) {
            return list.get(0).getId();
        } else {
            ContentValues values = new ContentValues();
            values.put("time", time);
            values.put("content", content);
            return insert(values);
        }
    }


    public final ArrayList<ApkRecord> readList(Cursor cursor) {
        ArrayList<ApkRecord> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }

        // A null or empty cursor gives an empty list, never null.
        if (cursor.getCount() == 0) {
            return list;
        }

        // Column indexes are looked up once; moveToNext starts from before the first row, so every
        // row is read in cursor order.
        int id = cursor.getColumnIndex("_id");
        int timeId = cursor.getColumnIndex("time");
        int contentId = cursor.getColumnIndex("content");

        while (cursor.moveToNext()) {
            long _id = cursor.getLong(id);
            String time = cursor.getString(timeId);
            String content = cursor.getString(contentId);
            list.add(new ApkRecord(_id, time, content));
        }

        return list;
    }
}
