/*
 * Holds one order row as plain fields, which OrderEntityDao binds and reads by column position.
 * Every field except id maps to a nullable text column, and OrderWrapper extends this class.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/**
 * 订单（已解锁服务）表的一行
 */
public class OrderEntity {
    /**
     * Row id: null until inserted. saveOrders clears it before each insert, so a new row is always
     * created.
     */
    private Long id;
    private String contactId;
    private String orderId;
    private String appId;
    /**
     * saveOrders compares this together with contactId, orderId and extendInfo when checking for
     * an existing row.
     */
    private String service;
    private String title;
    private String extendInfo;

    public OrderEntity() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * 服务的显示名
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 服务的附加信息：年运为年份，月运为年月（如 201905）
     */
    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
