/*
 * Opens the greenDAO database through DevOpenHelper under Robolectric and checks the exact set of
 * tables by name. It then writes two reading-progress rows and reads each one back by its book id.
 */
package com.evvelio.xiaoshuo.Bean;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void opensAllTablesAndReadsProgressBackByBook() {
        // Opening the writable database for the first time creates every table.
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "chapter-db", null)
                .getWritableDb();
        List<String> tables = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%' "
                + "AND name != 'android_metadata' ORDER BY name", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertEquals(Arrays.asList("CACHE_BOOK_SHELF_BEAN", "CACHE_CHAPTER_LIST_BEAN", "CHAPTER_SAVE_BEAN",
                "NEW_BOOK_NOT_AD_BEAN", "READ_PROGRESS_BEAN", "SEEN_BOOK_NOT_AD_BEAN", "THIRD_PARTY_CHAPTER_LIST_BEAN"),
                tables);

        ReadProgressBeanDao dao = new DaoMaster(db).newSession().getReadProgressBeanDao();
        // A null id lets SQLite assign the key. Each book id is written once because unique()
        // throws when more than one row matches.
        dao.insert(new ReadProgressBean(null, "book-a", "第一章", "3", "0.25"));
        dao.insert(new ReadProgressBean(null, "book-b", "第九章", "0", "0.90"));

        ReadProgressBean a = dao.queryBuilder().where(ReadProgressBeanDao.Properties.Book_id.eq("book-a")).unique();
        ReadProgressBean b = dao.queryBuilder().where(ReadProgressBeanDao.Properties.Book_id.eq("book-b")).unique();
        assertEquals("第一章", a.getChapter_name());
        assertEquals("3", a.getChapter_pos());
        assertEquals("0.25", a.getProgress());
        assertEquals("第九章", b.getChapter_name());
        assertEquals("0.90", b.getProgress());
    }
}
