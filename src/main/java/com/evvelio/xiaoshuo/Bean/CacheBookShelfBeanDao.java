/*
 * Maps CacheBookShelfBean objects to rows of the CACHE_BOOK_SHELF_BEAN SQLite table for greenDAO.
 * The Properties ordinals, the column order in createTable, the 1-based bind indexes in bindValues
 * and the 0-based cursor offsets in readEntity all follow one order, with id first and
 * openReadTime last, so adding or moving a column means changing all of them together. greenDAO
 * calls bindValues before an insert or update, readEntity when it turns query rows into objects,
 * and updateKeyAfterInsert once SQLite has assigned a row id. Both bindValues overloads carry the
 * same mapping: one for greenDAO's Database wrapper, one for a raw Android SQLiteStatement.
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
 * DAO for table "CACHE_BOOK_SHELF_BEAN".
*/
public class CacheBookShelfBeanDao extends AbstractDao<CacheBookShelfBean, Long> {

    /**
     * Must match the table name that createTable and dropTable repeat literally.
     */
    public static final String TABLENAME = "CACHE_BOOK_SHELF_BEAN";

    /**
     * Properties of entity CacheBookShelfBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is both its cursor offset in
         * readEntity and one less than its bind index; the true flag marks id as the primary key,
         * stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_uuid = new Property(1, String.class, "book_uuid", false, "BOOK_UUID");
        public final static Property Book_name = new Property(2, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Cover_img = new Property(3, String.class, "cover_img", false, "COVER_IMG");
        public final static Property Author_uuid = new Property(4, String.class, "author_uuid", false, "AUTHOR_UUID");
        public final static Property Author_name = new Property(5, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Book_brief = new Property(6, String.class, "book_brief", false, "BOOK_BRIEF");
        public final static Property New_chapter = new Property(7, String.class, "new_chapter", false, "NEW_CHAPTER");
        /**
         * Primitive int properties map to NOT NULL INTEGER columns, while String and Long
         * properties may be NULL.
         */
        public final static Property Is_publish = new Property(8, int.class, "is_publish", false, "IS_PUBLISH");
        public final static Property Is_finish = new Property(9, int.class, "is_finish", false, "IS_FINISH");
        public final static Property Copyright = new Property(10, int.class, "copyright", false, "COPYRIGHT");
        public final static Property Read_time = new Property(11, String.class, "read_time", false, "READ_TIME");
        public final static Property Is_recommend = new Property(12, int.class, "is_recommend", false, "IS_RECOMMEND");
        public final static Property Is_have_video = new Property(13, int.class, "is_have_video", false, "IS_HAVE_VIDEO");
        public final static Property Is_update = new Property(14, int.class, "is_update", false, "IS_UPDATE");
        public final static Property Is_ad = new Property(15, int.class, "is_ad", false, "IS_AD");
        public final static Property Chapter_name = new Property(16, String.class, "chapter_name", false, "CHAPTER_NAME");
        public final static Property Ad_type = new Property(17, String.class, "ad_type", false, "AD_TYPE");
        public final static Property Adsense_uuid = new Property(18, String.class, "adsense_uuid", false, "ADSENSE_UUID");
        public final static Property Amount = new Property(19, int.class, "amount", false, "AMOUNT");
        public final static Property Ad_space = new Property(20, String.class, "ad_space", false, "AD_SPACE");
        public final static Property Type = new Property(21, int.class, "type", false, "TYPE");
        public final static Property Unique_tag = new Property(22, String.class, "unique_tag", false, "UNIQUE_TAG");
        public final static Property OpenReadTime = new Property(23, String.class, "openReadTime", false, "OPEN_READ_TIME");
    }


    public CacheBookShelfBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also passes the owning DaoSession up to AbstractDao.
     */
    public CacheBookShelfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never reuses the id of a deleted row. The int fields
        // are NOT NULL because bindValues always binds them, while a null string is left unbound
        // and so stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_BOOK_SHELF_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_UUID\" TEXT,"  + // 1: book_uuid
                "\"BOOK_NAME\" TEXT,"  + // 2: book_name
                "\"COVER_IMG\" TEXT,"  + // 3: cover_img
                "\"AUTHOR_UUID\" TEXT,"  + // 4: author_uuid
                "\"AUTHOR_NAME\" TEXT,"  + // 5: author_name
                "\"BOOK_BRIEF\" TEXT,"  + // 6: book_brief
                "\"NEW_CHAPTER\" TEXT,"  + // 7: new_chapter
                "\"IS_PUBLISH\" INTEGER NOT NULL,"  + // 8: is_publish
                "\"IS_FINISH\" INTEGER NOT NULL,"  + // 9: is_finish
                "\"COPYRIGHT\" INTEGER NOT NULL,"  + // 10: copyright
                "\"READ_TIME\" TEXT,"  + // 11: read_time
                "\"IS_RECOMMEND\" INTEGER NOT NULL,"  + // 12: is_recommend
                "\"IS_HAVE_VIDEO\" INTEGER NOT NULL,"  + // 13: is_have_video
                "\"IS_UPDATE\" INTEGER NOT NULL,"  + // 14: is_update
                "\"IS_AD\" INTEGER NOT NULL,"  + // 15: is_ad
                "\"CHAPTER_NAME\" TEXT,"  + // 16: chapter_name
                "\"AD_TYPE\" TEXT,"  + // 17: ad_type
                "\"ADSENSE_UUID\" TEXT,"  + // 18: adsense_uuid
                "\"AMOUNT\" INTEGER NOT NULL,"  + // 19: amount
                "\"AD_SPACE\" TEXT,"  + // 20: ad_space
                "\"TYPE\" INTEGER NOT NULL,"  + // 21: type
                "\"UNIQUE_TAG\" TEXT,"  + // 22: unique_tag
                "\"OPEN_READ_TIME\" TEXT);"); // 23: openReadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true it does
        // nothing. The drop removes every cached shelf row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_BOOK_SHELF_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields into an insert or update statement at index ordinal plus one,
     * because SQLite parameters are 1-based.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CacheBookShelfBean entity) {
        // greenDAO reuses compiled statements, so old bindings must be cleared; otherwise a null
        // field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite assign the next
        // AUTOINCREMENT value; updateKeyAfterInsert then copies that value back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String book_uuid = entity.getBook_uuid();
        // Each String is bound only when non-null; skipping it leaves the cleared parameter NULL,
        // which the TEXT columns allow.
        if (book_uuid != null) {
            stmt.bindString(2, book_uuid);
        }
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String cover_img = entity.getCover_img();
        if (cover_img != null) {
            stmt.bindString(4, cover_img);
        }
 
        String author_uuid = entity.getAuthor_uuid();
        if (author_uuid != null) {
            stmt.bindString(5, author_uuid);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(6, author_name);
        }
 
        String book_brief = entity.getBook_brief();
        if (book_brief != null) {
            stmt.bindString(7, book_brief);
        }
 
        String new_chapter = entity.getNew_chapter();
        if (new_chapter != null) {
            stmt.bindString(8, new_chapter);
        }
        // Primitive int getters are always bound, matching the NOT NULL columns; for example,
        // is_publish, ordinal 8, goes to index 9.
        stmt.bindLong(9, entity.getIs_publish());
        stmt.bindLong(10, entity.getIs_finish());
        stmt.bindLong(11, entity.getCopyright());
 
        String read_time = entity.getRead_time();
        if (read_time != null) {
            stmt.bindString(12, read_time);
        }
        stmt.bindLong(13, entity.getIs_recommend());
        stmt.bindLong(14, entity.getIs_have_video());
        stmt.bindLong(15, entity.getIs_update());
        stmt.bindLong(16, entity.getIs_ad());
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(17, chapter_name);
        }
 
        String ad_type = entity.getAd_type();
        if (ad_type != null) {
            stmt.bindString(18, ad_type);
        }
 
        String adsense_uuid = entity.getAdsense_uuid();
        if (adsense_uuid != null) {
            stmt.bindString(19, adsense_uuid);
        }
        // amount and type are also primitive ints, bound at indexes 20 and 22 with no null check.
        stmt.bindLong(20, entity.getAmount());
 
        String ad_space = entity.getAd_space();
        if (ad_space != null) {
            stmt.bindString(21, ad_space);
        }
        stmt.bindLong(22, entity.getType());
 
        String unique_tag = entity.getUnique_tag();
        if (unique_tag != null) {
            stmt.bindString(23, unique_tag);
        }
 
        String openReadTime = entity.getOpenReadTime();
        if (openReadTime != null) {
            // openReadTime, ordinal 23, is the last parameter, at index 24.
            stmt.bindString(24, openReadTime);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload field for field, but for Android's SQLiteStatement; a
     * change to one must also be made to the other, or stored rows would differ depending on which
     * path greenDAO takes.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CacheBookShelfBean entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // keep a previous entity's strings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String book_uuid = entity.getBook_uuid();
        if (book_uuid != null) {
            stmt.bindString(2, book_uuid);
        }
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String cover_img = entity.getCover_img();
        if (cover_img != null) {
            stmt.bindString(4, cover_img);
        }
 
        String author_uuid = entity.getAuthor_uuid();
        if (author_uuid != null) {
            stmt.bindString(5, author_uuid);
        }
 
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(6, author_name);
        }
 
        String book_brief = entity.getBook_brief();
        if (book_brief != null) {
            stmt.bindString(7, book_brief);
        }
 
        String new_chapter = entity.getNew_chapter();
        if (new_chapter != null) {
            stmt.bindString(8, new_chapter);
        }
        // Ints are bound unconditionally, as in the other overload.
        stmt.bindLong(9, entity.getIs_publish());
        stmt.bindLong(10, entity.getIs_finish());
        stmt.bindLong(11, entity.getCopyright());
 
        String read_time = entity.getRead_time();
        if (read_time != null) {
            stmt.bindString(12, read_time);
        }
        stmt.bindLong(13, entity.getIs_recommend());
        stmt.bindLong(14, entity.getIs_have_video());
        stmt.bindLong(15, entity.getIs_update());
        stmt.bindLong(16, entity.getIs_ad());
 
        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(17, chapter_name);
        }
 
        String ad_type = entity.getAd_type();
        if (ad_type != null) {
            stmt.bindString(18, ad_type);
        }
 
        String adsense_uuid = entity.getAdsense_uuid();
        if (adsense_uuid != null) {
            stmt.bindString(19, adsense_uuid);
        }
        stmt.bindLong(20, entity.getAmount());
 
        String ad_space = entity.getAd_space();
        if (ad_space != null) {
            stmt.bindString(21, ad_space);
        }
        stmt.bindLong(22, entity.getType());
 
        String unique_tag = entity.getUnique_tag();
        if (unique_tag != null) {
            stmt.bindString(23, unique_tag);
        }
 
        String openReadTime = entity.getOpenReadTime();
        if (openReadTime != null) {
            stmt.bindString(24, openReadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read as null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row. offset is where this entity's columns start, so
     * with 5 columns of another table in front, id is read at 5 and openReadTime at 28.
     */
    @Override
    public CacheBookShelfBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the entity's 24-argument constructor must keep the
        // same order; String and Long columns are checked with isNull, while int columns are read
        // directly because they are NOT NULL.
        CacheBookShelfBean entity = new CacheBookShelfBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author_uuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // author_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // book_brief
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // new_chapter
            cursor.getInt(offset + 8), // is_publish
            cursor.getInt(offset + 9), // is_finish
            cursor.getInt(offset + 10), // copyright
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // read_time
            cursor.getInt(offset + 12), // is_recommend
            cursor.getInt(offset + 13), // is_have_video
            cursor.getInt(offset + 14), // is_update
            cursor.getInt(offset + 15), // is_ad
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // chapter_name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ad_type
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // adsense_uuid
            cursor.getInt(offset + 19), // amount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ad_space
            cursor.getInt(offset + 21), // type
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // unique_tag
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // openReadTime
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the row instead of allocating a new one, overwriting every
     * field, id included.
     */
    @Override
    public void readEntity(Cursor cursor, CacheBookShelfBean entity, int offset) {
        // Uses the same isNull guards and ordinals as the constructing readEntity, so the two
        // overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor_uuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBook_brief(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNew_chapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Int columns are read without an isNull check; NOT NULL guarantees every row in this
        // table has a value there.
        entity.setIs_publish(cursor.getInt(offset + 8));
        entity.setIs_finish(cursor.getInt(offset + 9));
        entity.setCopyright(cursor.getInt(offset + 10));
        entity.setRead_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIs_recommend(cursor.getInt(offset + 12));
        entity.setIs_have_video(cursor.getInt(offset + 13));
        entity.setIs_update(cursor.getInt(offset + 14));
        entity.setIs_ad(cursor.getInt(offset + 15));
        entity.setChapter_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAd_type(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAdsense_uuid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAmount(cursor.getInt(offset + 19));
        entity.setAd_space(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setType(cursor.getInt(offset + 21));
        entity.setUnique_tag(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOpenReadTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; storing it in the entity lets later
     * updates and deletes find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(CacheBookShelfBean entity, long rowId) {
        // rowId is a primitive long, boxed into the Long id and returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheBookShelfBean entity) {
        // Returns null for a null entity instead of throwing, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; false means there is no id yet, so greenDAO's save inserts it
     * rather than updating it.
     */
    @Override
    public boolean hasKey(CacheBookShelfBean entity) {
        return entity.getId() != null;
    }

    /**
     * Tells greenDAO that the entity is mutable, which the id write-back in updateKeyAfterInsert
     * relies on.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
