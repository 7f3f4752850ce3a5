package com.velviria.talvavan.plugin.talvavan_database.control.base;

import java.util.List;

/**
 * 各本地库控制类共有的检查
 */
public interface MmcBaseDbControl {

    /**
     * 库（DAO）没有打开
     */
    boolean isEmpty();

    /**
     * 列表非空
     */
    boolean isListNoEmpty(List list);

    /**
     * 表里没有数据
     */
    boolean isNoHaveData();
}
