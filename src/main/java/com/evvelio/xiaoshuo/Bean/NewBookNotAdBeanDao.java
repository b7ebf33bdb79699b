/*
 * Maps NewBookNotAdBean to and from the NEW_BOOK_NOT_AD_BEAN SQLite table for greenDAO. Four lists
 * must agree position by position: the columns in createTable, the Properties ordinals, the bind
 * indexes (ordinal plus one) and the cursor offsets in readEntity. Writes go through bindValues
 * and reads through readEntity. After an insert, updateKeyAfterInsert copies the new row id back
 * into the bean so later updates and deletes can find the row.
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
 * DAO for table "NEW_BOOK_NOT_AD_BEAN".
*/
public class NewBookNotAdBeanDao extends AbstractDao<NewBookNotAdBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NEW_BOOK_NOT_AD_BEAN";

    /**
     * Properties of entity NewBookNotAdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        /**
         * Declared boolean but stored in an INTEGER column as 0 or 1.
         */
        public final static Property IsOver = new Property(3, boolean.class, "isOver", false, "IS_OVER");
        public final static Property Not_page = new Property(4, int.class, "not_page", false, "NOT_PAGE");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
    }


    public NewBookNotAdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NewBookNotAdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds when the table already exists; with false,
        // a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the two primitive fields get NOT NULL, because the bean cannot hold null for them;
        // the key and the string columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_BOOK_NOT_AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT,"  + // 1: bookId
                "\"BOOK_NAME\" TEXT,"  + // 2: bookName
                "\"IS_OVER\" INTEGER NOT NULL,"  + // 3: isOver
                "\"NOT_PAGE\" INTEGER NOT NULL,"  + // 4: not_page
                "\"DATE\" TEXT);"); // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_BOOK_NOT_AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NewBookNotAdBean entity) {
        // The statement is reused between entities and a null field skips its bind, so without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id stays NULL, which lets SQLite choose the next AUTOINCREMENT row id on
        // insert.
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
        // Position 4 gets 1 for true and 0 for false; readEntity turns any nonzero value back into
        // true.
        stmt.bindLong(4, entity.getIsOver() ? 1L: 0L);
        // Always bound, so a bean that never set not_page saves 0.
        stmt.bindLong(5, entity.getNot_page());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NewBookNotAdBean entity) {
        // The same bindings for the platform statement type; both overloads must change together,
        // or rows will differ depending on which path wrote them.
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
        stmt.bindLong(4, entity.getIsOver() ? 1L: 0L);
        stmt.bindLong(5, entity.getNot_page());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewBookNotAdBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; with offset 3, id
        // comes from column 3 and date from column 8.
        NewBookNotAdBean entity = new NewBookNotAdBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.getShort(offset + 3) != 0, // isOver
            cursor.getInt(offset + 4), // not_page
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewBookNotAdBean entity, int offset) {
        // Refills an existing bean in place, using the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsOver(cursor.getShort(offset + 3) != 0);
        entity.setNot_page(cursor.getInt(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(NewBookNotAdBean entity, long rowId) {
        // Example: an insert that gets row id 7 sets getId() to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewBookNotAdBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewBookNotAdBean entity) {
        // Unlike getKey, this needs a non-null entity; it returns true once the bean holds a row
        // id.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
