/*
 * Holds the schema of the contact database. It registers the contact and order DAOs, creates their
 * tables, and hands out DaoSession objects built from those DAO configurations. OpenHelper opens
 * the named file and builds both tables the first time the file is created.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 联系人库：建表并给出会话
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered before newSession, because DaoSession reads its config
        // from daoConfigMap and fails on a missing entry.
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(OrderEntityDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        ContactEntityDao.createTable(db, ifNotExists);
        OrderEntityDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 打开（第一次时创建）数据库
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
