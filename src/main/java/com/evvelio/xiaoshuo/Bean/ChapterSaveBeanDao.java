/*
 * Maps ChapterSaveBean to a one-column SQLite table through greenDAO. createTable builds the
 * table, bindValues fills insert and update statements, and the read methods rebuild entities from
 * a cursor. updateKeyAfterInsert copies the new row id back. The key is the only column, so every
 * cursor read uses offset + 0.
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
 * DAO for table "CHAPTER_SAVE_BEAN".
*/
public class ChapterSaveBeanDao extends AbstractDao<ChapterSaveBean, Long> {

    public static final String TABLENAME = "CHAPTER_SAVE_BEAN";

    /**
     * Properties of entity ChapterSaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, primary key, mapped to the _id column; queries must use this column name
         * rather than id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ChapterSaveBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterSaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table is a no-op instead of a SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_SAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_SAVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChapterSaveBean entity) {
        // Clearing first matters because statements are reused: without it a null id would keep
        // the previous entity's bound key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then gives the INTEGER PRIMARY KEY
        // AUTOINCREMENT column the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChapterSaveBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than a number for a NULL column, since getLong alone cannot tell
        // NULL apart from a real value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChapterSaveBean readEntity(Cursor cursor, int offset) {
        ChapterSaveBean entity = new ChapterSaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterSaveBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ChapterSaveBean entity, long rowId) {
        // Copies SQLite's row id into the entity, so a bean inserted with a null id holds its
        // assigned key once the insert returns; e.g. the first insert into an empty table gives id
        // 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterSaveBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterSaveBean entity) {
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
