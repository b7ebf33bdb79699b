/*
 * Maps ReadProgressBean to the READ_PROGRESS_BEAN SQLite table for greenDAO. createTable and
 * dropTable manage the schema. Both bindValues overloads copy an entity into a statement, and
 * readKey and readEntity turn a cursor row back into an entity. One column order ties all of these
 * together. The Properties ordinals 0 to 4, the CREATE TABLE columns, cursor offsets offset+0 to
 * offset+4 and bind indexes 1 to 5 all follow the sequence id, book_id, chapter_name, Chapter_pos,
 * progress.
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
 * DAO for table "READ_PROGRESS_BEAN".
*/
public class ReadProgressBeanDao extends AbstractDao<ReadProgressBean, Long> {

    public static final String TABLENAME = "READ_PROGRESS_BEAN";

    /**
     * Properties of entity ReadProgressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by cursor reads. The last is the SQL
         * column name: _id for the key, upper-case names for the rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Chapter_pos = new Property(3, String.class, "Chapter_pos", false, "CHAPTER_POS");
        public final static Property Progress = new Property(4, String.class, "progress", false, "PROGRESS");
    }


    public ReadProgressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReadProgressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite choose the row id when none is bound, and
        // updateKeyAfterInsert then copies that id back.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_PROGRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"CHAPTER_NAME\" TEXT," + // 2: chapter_name
                "\"CHAPTER_POS\" TEXT," + // 3: Chapter_pos
                "\"PROGRESS\" TEXT);"); // 4: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_PROGRESS_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ReadProgressBean entity) {
        // Null fields are skipped below. Clearing first makes them bind as NULL instead of keeping
        // values from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, each one the Properties ordinal plus one. For example,
            // progress has ordinal 4 and binds at index 5.
            stmt.bindLong(1, id);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
 
        String Chapter_pos = entity.getChapter_pos();
        if (Chapter_pos != null) {
            stmt.bindString(4, Chapter_pos);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, progress);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReadProgressBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
 
        String Chapter_pos = entity.getChapter_pos();
        if (Chapter_pos != null) {
            stmt.bindString(4, Chapter_pos);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, progress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column. A NULL key column yields null rather
        // than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadProgressBean readEntity(Cursor cursor, int offset) {
        // Reads offset+0 through offset+4 in Properties order, so with offset 3, progress comes
        // from column 7. Each NULL column becomes null.
        ReadProgressBean entity = new ReadProgressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Chapter_pos
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // progress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadProgressBean entity, int offset) {
        // Overwrites every field of an existing entity, setting a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_pos(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ReadProgressBean entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id ends up with
        // one; a row id of 42 gives getId() == 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadProgressBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadProgressBean entity) {
        // An id still null means the entity has no stored row yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
