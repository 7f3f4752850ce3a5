/*
 * Load-more listener that calls loadOrders on OrdersFragment with page left as it is, whereas
 * RefreshListener resets page to 1 first.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {

    final OrdersFragment fragment;

    LoadMoreListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadOrders();
    }
}
