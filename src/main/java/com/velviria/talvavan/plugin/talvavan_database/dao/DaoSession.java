/*
 * Gives one session access to the contact and order DAOs. The constructor copies each DAO's shared
 * config and applies the caller's identity scope to the copy. It then builds both DAOs on those
 * copies and registers them by entity class, so sessions never share an identity cache.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 联系人库的会话：联系人表和订单表的DAO
 */
public class DaoSession extends AbstractDaoSession {

    private final ContactEntityDao contactEntityDao;
    private final OrderEntityDao orderEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope off the config that DaoMaster shares with
        // every other session.
        DaoConfig contactConfig = daoConfigMap.get(ContactEntityDao.class).clone();
        contactConfig.initIdentityScope(type);
        DaoConfig orderConfig = daoConfigMap.get(OrderEntityDao.class).clone();
        orderConfig.initIdentityScope(type);
        contactEntityDao = new ContactEntityDao(contactConfig, this);
        orderEntityDao = new OrderEntityDao(orderConfig, this);
        registerDao(ContactEntity.class, contactEntityDao);
        registerDao(OrderEntity.class, orderEntityDao);
    }

    public ContactEntityDao getContactEntityDao() {
        return contactEntityDao;
    }

    public OrderEntityDao getOrderEntityDao() {
        return orderEntityDao;
    }
}
