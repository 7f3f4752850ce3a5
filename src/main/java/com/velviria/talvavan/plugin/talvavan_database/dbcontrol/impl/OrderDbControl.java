/*
 * Stores and reads the services unlocked for each contact, using the order table of the shared
 * contact database. One instance, created on the first getInstance call, takes its DAO from
 * TalvavanDatabase's session. getOrders copies matching rows into new wrappers without their row
 * ids. saveOrders and insertOrder add only orders that have no existing row with the same compared
 * fields.
 */
package com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.dao.OrderEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人已解锁服务（订单）的本地存储，与联系人同库
 */
public class OrderDbControl {

    private static OrderDbControl instance;

    private final OrderEntityDao dao;

    private OrderDbControl(Context context) {
        dao = TalvavanDatabase.getInstance(context).getSession().getOrderEntityDao();
    }

    public static synchronized OrderDbControl getInstance(Context context) {
        // Only the first caller's context is used; after that, the same instance is returned for
        // any context.
        if (instance == null) {
            instance = new OrderDbControl(context);
        }
        return instance;
    }

    /**
     * 联系人的全部订单，没有时为空列表
     */
    public List<OrderWrapper> getOrders(String contactId) {
        List<OrderWrapper> orders = new ArrayList<>();
        for (OrderEntity entity : dao.queryBuilder().where(OrderEntityDao.Properties.ContactId.eq(contactId)).list()) {
            OrderWrapper order = new OrderWrapper();
            order.setContactId(entity.getContactId());
            order.setOrderId(entity.getOrderId());
            order.setAppId(entity.getAppId());
            order.setService(entity.getService());
            order.setTitle(entity.getTitle());
            order.setExtendInfo(entity.getExtendInfo());
            orders.add(order);
        }
        return orders;
    }

    /**
     * 保存订单；同一联系人、订单号和服务已有的不重复保存
     */
    public void saveOrders(List<OrderWrapper> orders) {
        for (OrderWrapper order : orders) {
            // A row counts as the same when contactId, orderId, service and extendInfo all match,
            // with null matching null; title and appId are not compared. Example: saving contact
            // c1, order o1, service s and extendInfo 2019 twice leaves one row.
            long same = dao.queryBuilder().where(is(OrderEntityDao.Properties.ContactId, order.getContactId()),
                    is(OrderEntityDao.Properties.OrderId, order.getOrderId()),
                    is(OrderEntityDao.Properties.Service, order.getService()),
                    is(OrderEntityDao.Properties.ExtendInfo, order.getExtendInfo())).count();
            if (same == 0) {
                // The id is cleared so SQLite assigns a fresh row id even when the wrapper came
                // from an earlier insert. insert then writes that id back into the wrapper.
                order.setId(null);
                dao.insert(order);
            }
        }
    }

    public void insertOrder(OrderWrapper order) {
        List<OrderWrapper> orders = new ArrayList<>();
        orders.add(order);
        saveOrders(orders);
    }

    private static WhereCondition is(Property property, String value) {
        // In SQL, = NULL never matches, so a null value must become IS NULL to find rows where
        // that field is empty.
        return value == null ? property.isNull() : property.eq(value);
    }
}
