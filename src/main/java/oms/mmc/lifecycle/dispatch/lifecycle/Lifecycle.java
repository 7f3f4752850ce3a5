/*
 * Contract for a registry of listeners of type T: add, test, list and remove.
 */
package oms.mmc.lifecycle.dispatch.lifecycle;

import java.util.List;

/**
 * 生命周期订阅管理：添加、查询、移除订阅者
 */
public interface Lifecycle<T> {

    void addListener(T listener);

    boolean containListener(T listener);

    List<T> getAllListener();

    void removeAllListener();

    void removeListener(T listener);
}
