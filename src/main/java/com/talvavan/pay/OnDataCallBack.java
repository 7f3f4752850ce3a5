/*
 * A generic callback with a single method, so a lambda can receive any parsed result type.
 */
package com.talvavan.pay;

/**
 * 数据回调：请求结束后交回解析好的数据，失败时为 null
 */
public interface OnDataCallBack<T> {
    void onCallBack(T t);
}
