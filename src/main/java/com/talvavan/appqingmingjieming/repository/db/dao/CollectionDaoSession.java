/*
 * Holds one CollectionEntityDao per session, built from a private copy of the master's config so
 * that each session gets its own identity scope. Callers get the DAO through the getter, or use
 * the base session's generic entity methods, which find it through registerDao.
 */
package com.talvavan.appqingmingjieming.repository.db.dao;

import com.talvavan.appqingmingjieming.repository.db.entity.CollectionEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class CollectionDaoSession extends AbstractDaoSession {

    private final DaoConfig collectionEntityDaoConfig;

    private final CollectionEntityDao collectionEntityDao;

    public CollectionDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope out of the config map shared by every
        // session from the same master; if CollectionEntityDao was never registered there, get
        // returns null and this line throws.
        collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        collectionEntityDaoConfig.initIdentityScope(type);

        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);

        // Registering by entity class lets the base session's generic calls, such as
        // insert(entity), route CollectionEntity objects to this DAO.
        registerDao(CollectionEntity.class, collectionEntityDao);
    }
    
    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

}
