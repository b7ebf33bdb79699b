/*
 * Defines a greenDAO schema at version 4 with seven entity tables. The constructor registers each
 * DAO class so that its DaoConfig lands in daoConfigMap, and newSession passes that map to a
 * DaoSession. The static helpers create or drop every table in one fixed order. OpenHelper creates
 * all tables when a database file is first made, and DevOpenHelper handles any version change by
 * dropping and recreating all seven tables, so every stored row is lost on upgrade. Callers open a
 * Database first, then build the master, then take sessions from it.
 */
package com.evvelio.xiaoshuo.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The version is passed both to the master and to the open helpers. Raising it makes an
     * existing database run onUpgrade, and with DevOpenHelper that wipes all data.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only if it is absent. OpenHelper passes
        // false, because onCreate runs only on a new, empty database.
        CacheBookShelfBeanDao.createTable(db, ifNotExists);
        CacheChapterListBeanDao.createTable(db, ifNotExists);
        ChapterSaveBeanDao.createTable(db, ifNotExists);
        NewBookNotAdBeanDao.createTable(db, ifNotExists);
        ReadProgressBeanDao.createTable(db, ifNotExists);
        SeenBookNotAdBeanDao.createTable(db, ifNotExists);
        ThirdPartyChapterListBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CacheBookShelfBeanDao.dropTable(db, ifExists);
        CacheChapterListBeanDao.dropTable(db, ifExists);
        ChapterSaveBeanDao.dropTable(db, ifExists);
        NewBookNotAdBeanDao.dropTable(db, ifExists);
        ReadProgressBeanDao.dropTable(db, ifExists);
        SeenBookNotAdBeanDao.dropTable(db, ifExists);
        ThirdPartyChapterListBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens a writable database through DevOpenHelper, so a schema version bump silently empties
     * the tables before this session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase, so both constructors
     * end up on the Database path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds a DaoConfig to daoConfigMap. DaoSession fetches and clones these by DAO
        // class, so a DAO left out here makes get return null, and the session constructor then
        // throws a NullPointerException.
        registerDaoClass(CacheBookShelfBeanDao.class);
        registerDaoClass(CacheChapterListBeanDao.class);
        registerDaoClass(ChapterSaveBeanDao.class);
        registerDaoClass(NewBookNotAdBeanDao.class);
        registerDaoClass(ReadProgressBeanDao.class);
        registerDaoClass(SeenBookNotAdBeanDao.class);
        registerDaoClass(ThirdPartyChapterListBeanDao.class);
    }
    
    /**
     * Uses Session identity scope, so loading the same key twice in one session returns the same
     * object instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the identity scope, for example IdentityScopeType.None, which makes
     * every load build a fresh entity object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Drops with ifExists true so that a table missing from the old schema does not abort
            // the upgrade. The onCreate call then recreates all tables with ifNotExists false,
            // which cannot clash because every table was just dropped.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
