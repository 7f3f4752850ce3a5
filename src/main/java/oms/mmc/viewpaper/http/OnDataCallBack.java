/*
 * Generic one-method callback that receives a single result of type T.
 */
package oms.mmc.viewpaper.http;

/**
 * 数据回调
 */
public interface OnDataCallBack<T> {

    void onCallBack(T data);
}
