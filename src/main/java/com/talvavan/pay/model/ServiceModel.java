/*
 * Gson model holding only the name of one bought service.
 */
package com.talvavan.pay.model;

/**
 * 档案已购买的服务（如 zixuanqiming、tuijianqiming、jixiangqiming）
 */
public class ServiceModel {
    private String name;

    public String getName() {
        return name;
    }
}
