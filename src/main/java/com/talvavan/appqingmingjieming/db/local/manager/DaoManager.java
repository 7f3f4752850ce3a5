/*
 * Opens the collection database once per process and hands out one greenDAO session for it.
 * getInstance builds the manager lazily with double-checked locking, and the database is opened
 * writable at that moment.
 */
package com.talvavan.appqingmingjieming.db.local.manager;

import android.content.Context;

import com.talvavan.appqingmingjieming.repository.db.dao.CollectionDaoMaster;
import com.talvavan.appqingmingjieming.repository.db.dao.CollectionDaoSession;

/**
 * 收藏库（greenDAO）的打开与会话，全应用一个
 */
public class DaoManager {

    private static final String DB_NAME = "mmc_collections.db";

    /**
     * volatile so that a thread skipping the lock still sees a fully built instance.
     */
    private static volatile DaoManager instance;

    private final CollectionDaoSession session;

    private DaoManager(Context context) {
        // The application context is kept, not the caller's, since the singleton outlives any
        // activity.
        CollectionDaoMaster.CollectionOpenHelper helper = new CollectionOpenHelper(context.getApplicationContext(), DB_NAME);
        session = new CollectionDaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager(context);
                }
            }
        }
        return instance;
    }

    public CollectionDaoSession getSession() {
        return session;
    }

    /**
     * 库只有第 1 版
     */
    static class CollectionOpenHelper extends CollectionDaoMaster.CollectionOpenHelper {
        CollectionOpenHelper(Context context, String name) {
            super(context, name);
        }
    }
}
