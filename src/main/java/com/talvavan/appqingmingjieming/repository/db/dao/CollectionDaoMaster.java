/*
 * Sets up the greenDAO schema, version 1, for a single entity DAO, CollectionEntityDao, and hands
 * out CollectionDaoSession objects. Each session is built from the DAO config map registered here.
 * The nested open helper creates MMC_COLLECTIONS_TABLE the first time the database file is made.
 * createTables and dropTables only pass their flag on to the DAO's static DDL methods.
 */
package com.talvavan.appqingmingjieming.repository.db.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CollectionDaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createTables(Database db, boolean ifNotExists) {
        CollectionEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropTables(Database db, boolean ifExists) {
        CollectionEntityDao.dropTable(db, ifExists);
    }

    public CollectionDaoMaster(Database db) {
        // Schema version 1 is the same number CollectionOpenHelper passes to DatabaseOpenHelper,
        // so change both together when the schema changes.
        super(db, 1);
        registerDaoClass(CollectionEntityDao.class);
    }

    @Override
    public CollectionDaoSession newSession() {
        // The default session uses a Session identity scope, so entities loaded twice by key
        // within one session resolve to the same cached instance.
        return new CollectionDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public CollectionDaoSession newSession(IdentityScopeType type) {
        return new CollectionDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link CollectionDaoMaster#createTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public abstract static class CollectionOpenHelper extends DatabaseOpenHelper {
        /**
         * The helper is abstract, so callers subclass it to supply anything beyond table creation.
         */
        public CollectionOpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate only runs for a freshly created database file;
            // if the table already existed, the CREATE statement would fail.
            createTables(db, false);
        }
    }

}
