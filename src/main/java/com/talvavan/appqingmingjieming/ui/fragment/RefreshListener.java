/*
 * Pull-to-refresh listener that sets OrdersFragment's page back to 1 and then calls loadOrders,
 * where load-more calls it with page unchanged.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

    final OrdersFragment fragment;

    RefreshListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 1;
        fragment.loadOrders();
    }
}
