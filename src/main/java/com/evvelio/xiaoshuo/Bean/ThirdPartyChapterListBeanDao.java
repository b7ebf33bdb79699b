/*
 * Maps ThirdPartyChapterListBean to a table whose only column is the AUTOINCREMENT key "_id".
 * bindValues binds just that key, readEntity reads it from the cursor at the given offset, and
 * updateKeyAfterInsert copies the assigned row id back into the bean. Inserting a bean with a null
 * id therefore creates a row that holds nothing but its new id.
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
 * DAO for table "THIRD_PARTY_CHAPTER_LIST_BEAN".
*/
public class ThirdPartyChapterListBeanDao extends AbstractDao<ThirdPartyChapterListBean, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "THIRD_PARTY_CHAPTER_LIST_BEAN";

    /**
     * Properties of entity ThirdPartyChapterListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public ThirdPartyChapterListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ThirdPartyChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when ifNotExists is true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"THIRD_PARTY_CHAPTER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THIRD_PARTY_CHAPTER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ThirdPartyChapterListBean entity) {
        // Cleared so that a null id binds NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so SQLite assigns the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ThirdPartyChapterListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL column reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ThirdPartyChapterListBean readEntity(Cursor cursor, int offset) {
        // With offset 2, the id comes from column 2.
        ThirdPartyChapterListBean entity = new ThirdPartyChapterListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThirdPartyChapterListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ThirdPartyChapterListBean entity, long rowId) {
        // Example: an insert that gets row id 3 sets getId() to 3 and returns 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ThirdPartyChapterListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThirdPartyChapterListBean entity) {
        // The entity must not be null here.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
