/*
 * Maps CacheChapterListBean objects to the CACHE_CHAPTER_LIST_BEAN table for greenDAO, with the
 * same layout rules as the shelf DAO: the Properties ordinals, the createTable column order, bind
 * indexes one higher than the ordinals and cursor offsets equal to the ordinals must all agree.
 * The two boolean flags are stored as INTEGER 1 or 0 and turned back into booleans on read. SQLite
 * assigns ids on insert, and updateKeyAfterInsert writes them back into the entity.
 */
package com.evvelio.xiaoshuo.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CACHE_CHAPTER_LIST_BEAN".
*/
public class CacheChapterListBeanDao extends AbstractDao<CacheChapterListBean, Long> {

    public static final String TABLENAME = "CACHE_CHAPTER_LIST_BEAN";

    /**
     * Properties of entity CacheChapterListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id; ordinals 0 to 6 give seven columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property GetChapterId = new Property(4, String.class, "getChapterId", false, "GET_CHAPTER_ID");
        /**
         * Boolean properties become NOT NULL INTEGER columns that hold 1 or 0.
         */
        public final static Property IsContentCache = new Property(5, boolean.class, "isContentCache", false, "IS_CONTENT_CACHE");
        public final static Property IsRead = new Property(6, boolean.class, "isRead", false, "IS_READ");
    }


    public CacheChapterListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CacheChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so with false an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_CHAPTER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT,"  + // 1: bookId
                "\"BOOK_NAME\" TEXT,"  + // 2: bookName
                "\"CHAPTER_NAME\" TEXT,"  + // 3: chapterName
                "\"GET_CHAPTER_ID\" TEXT,"  + // 4: getChapterId
                "\"IS_CONTENT_CACHE\" INTEGER NOT NULL,"  + // 5: isContentCache
                "\"IS_READ\" INTEGER NOT NULL);"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; the drop deletes every cached
        // chapter row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_CHAPTER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CacheChapterListBean entity) {
        // Clears bindings left from the statement's previous use, so a null string here binds NULL
        // rather than the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a fresh AUTOINCREMENT id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
 
        String getChapterId = entity.getGetChapterId();
        if (getChapterId != null) {
            stmt.bindString(5, getChapterId);
        }
        // Booleans are bound as 1 or 0 at indexes 6 and 7; for example, isContentCache true and
        // isRead false bind 1 and 0.
        stmt.bindLong(6, entity.getIsContentCache() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CacheChapterListBean entity) {
        // Same mapping for Android's SQLiteStatement; keep it identical to the DatabaseStatement
        // overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
 
        String getChapterId = entity.getGetChapterId();
        if (getChapterId != null) {
            stmt.bindString(5, getChapterId);
        }
        stmt.bindLong(6, entity.getIsContentCache() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, returned as null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CacheChapterListBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0, getChapterId is
        // read at column 4 and isRead at column 6.
        CacheChapterListBean entity = new CacheChapterListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // getChapterId
            cursor.getShort(offset + 5) != 0, // isContentCache
            cursor.getShort(offset + 6) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheChapterListBean entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the row at the given
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGetChapterId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true, not only 1; 0 reads as false.
        entity.setIsContentCache(cursor.getShort(offset + 5) != 0);
        entity.setIsRead(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(CacheChapterListBean entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes address that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheChapterListBean entity) {
        // Null-safe: it returns null for a null entity, whereas hasKey dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheChapterListBean entity) {
        // False while the id is null, for example for a bean built with the empty constructor and
        // not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
