package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;

/**
 * 联系人已解锁的一项服务：所属联系人、订单号、所属应用和服务名
 */
public class OrderWrapper extends OrderEntity {
}
