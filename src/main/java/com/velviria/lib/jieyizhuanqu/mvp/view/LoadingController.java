/*
 * Lets code toggle a loading indicator without knowing which page type it is talking to.
 */
package com.velviria.lib.jieyizhuanqu.mvp.view;

/**
 * 能显示和收起加载圈的页面（订单列表在删除订单时用）。
 */
public interface LoadingController {

    void showLoading();

    void hideLoading();
}
