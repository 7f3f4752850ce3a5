/*
 * Extends the order list so that, when the base class reports no more orders, it sets an
 * OrderListener on FuOrderManager and requests orders for QimingPayManager.ORDER_KEY through an
 * OrderCallback.
 */
package com.velviria.name.main.ui.activity;

import com.velviria.name.core.pay.order.QimingPayManager;
import com.velviria.name.core.ui.activity.QimingOrderActivity;
import oms.mmc.fu.core.module.order.FuOrderManager;
import oms.mmc.web.model.OrderModel;

/**
 * “我的订单”界面
 */
public class MyOrderActivity extends QimingOrderActivity {
    @Override
    public void markNoMore() {
        super.markNoMore();
        OrderListener listener = new OrderListener(this);
        FuOrderManager.getInstance(getActivity()).setOrderListener(listener);
        OrderModel.request(getActivity(), QimingPayManager.ORDER_KEY, new OrderCallback(this));

    }
}
