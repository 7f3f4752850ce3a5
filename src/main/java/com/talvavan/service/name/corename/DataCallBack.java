package com.talvavan.service.name.corename;

/**
 * This is the single result channel for CoreNameService. The receiver casts the Object to whatever
 * the call produces.
 */
public interface DataCallBack {

    /**
     * 获取回调数据
     * @param object    object
     */
    void get(Object object);

}
