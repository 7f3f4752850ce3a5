/*
 * Handles one page of orders for OrdersFragment. It copies the current and total page from the
 * response meta and resets the adapter on page 1. It then adds the items, advances page for the
 * next load and finishes the refresh layout's refresh and load-more.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;

import oms.mmc.util.MMCUtil;

class OrderListCallBack implements OnDataCallBack<ResultModel<PayOrderModel>> {

    final OrdersFragment fragment;

    OrderListCallBack(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<PayOrderModel> pagerResultModel) {
        if (MMCUtil.isFinishing(fragment.getActivity()) && fragment.ordersAdapter == null)
            return;
        if (pagerResultModel != null && pagerResultModel.getList() != null) {
            fragment.page = pagerResultModel.getMeta().getPage().getCurrent();
            fragment.pageCount = pagerResultModel.getMeta().getPage().getTotalPage();
            // On page 1 an empty list shows the empty view, and the old items are cleared in
            // either case before the new ones are added.
            if (fragment.page == 1) {
                if (pagerResultModel.getList().isEmpty()) {
                    fragment.ordersAdapter.showEmpty();
                }
                fragment.ordersAdapter.clearItems();
            }
            // Current 3 of 3 marks no more data, then page becomes 4; current 1 of 3 leaves
            // load-more open and page becomes 2.
            if (fragment.page == fragment.pageCount) {
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            fragment.page++;
            fragment.ordersAdapter.addItems(pagerResultModel.getList());

            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.finishRefresh(true);
                fragment.refreshLayout.finishLoadMore(true);
            }
        } else {
            // A null response or list shows the error view and finishes the refresh as failed.
            fragment.ordersAdapter.showError();
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.finishRefresh(false);
                fragment.refreshLayout.finishLoadMore(false);
            }
        }
    }
}
