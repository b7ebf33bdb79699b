/*
 * Maps SeenBookNotAdBean to the five-column SEEN_BOOK_NOT_AD_BEAN table: key, book id, book name,
 * not_page and date. The columns in createTable, the Properties ordinals, the bind positions and
 * the cursor offsets must stay in one order, or values land in the wrong column. Inserts bind
 * through bindValues, reads go through readEntity, and updateKeyAfterInsert writes the new row id
 * back into the bean.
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
 * DAO for table "SEEN_BOOK_NOT_AD_BEAN".
*/
public class SeenBookNotAdBeanDao extends AbstractDao<SeenBookNotAdBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SEEN_BOOK_NOT_AD_BEAN";

    /**
     * Properties of entity SeenBookNotAdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key at ordinal 0, in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        /**
         * Ordinal 3 here, one lower than in NewBookNotAdBeanDao, because this table has no IS_OVER
         * column.
         */
        public final static Property Not_page = new Property(3, int.class, "not_page", false, "NOT_PAGE");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
    }


    public SeenBookNotAdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SeenBookNotAdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls succeed when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is set only on NOT_PAGE, the one primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"SEEN_BOOK_NOT_AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT,"  + // 1: bookId
                "\"BOOK_NAME\" TEXT,"  + // 2: bookName
                "\"NOT_PAGE\" INTEGER NOT NULL,"  + // 3: not_page
                "\"DATE\" TEXT);"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEEN_BOOK_NOT_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SeenBookNotAdBean entity) {
        // Clearing first matters because null fields skip binding; otherwise a reused statement
        // would keep the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, so SQLite assigns the row id.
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
        // Position 4 is always bound, so a bean that never set not_page saves 0.
        stmt.bindLong(4, entity.getNot_page());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SeenBookNotAdBean entity) {
        // Mirrors the DatabaseStatement overload; keep the two in step.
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
        stmt.bindLong(4, entity.getNot_page());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SeenBookNotAdBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; with offset 0, date is column 4, and with offset 2
        // it is column 6.
        SeenBookNotAdBean entity = new SeenBookNotAdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.getInt(offset + 3), // not_page
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SeenBookNotAdBean entity, int offset) {
        // Refills an existing bean using the same mapping as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNot_page(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SeenBookNotAdBean entity, long rowId) {
        // Example: an insert that gets row id 12 sets getId() to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SeenBookNotAdBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SeenBookNotAdBean entity) {
        // The entity must not be null here; this returns true once a row id is set.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
