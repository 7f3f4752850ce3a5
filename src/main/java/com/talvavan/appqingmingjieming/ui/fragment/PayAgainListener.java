/*
 * Handles the pay-again dialog for BabyPayFragment. Choosing an item pays again with that item's
 * index and no previous order. A price request sets a custom amount of 25.0 on the pay parameters
 * and then reloads them.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog2;

import oms.mmc.tools.UmengUtils;

class PayAgainListener implements NameBabyPayAgainDialog2.PayAgainCallback {
    final BabyPayFragment fragment;

    PayAgainListener(BabyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayAgain(int payItem) {
        // 切换Position 后 需要重置Order, 再次下单
        /// 提交支付
        fragment.selectedPayIndex = payItem;
        // Both fields are set before onPayClick runs, so that call sees the newly chosen item and
        // no earlier order.
        fragment.payOrder = null;

        fragment.onPayClick();
        // Labels the payment source as the special-offer popup and records the popup analytics
        // event.
        fragment.payArea = "特价弹窗";
        UmengUtils.trackEventWithValue(fragment.getActivity(), "V105_tejia_popup_show", "特价弹窗");
    }

    @Override
    public void reqPrice() {
        // The custom amount is set before loadPayParams, so the reload uses it.
        fragment.payParams.setCustomAmount(25.0f);
        fragment.loadPayParams();
    }
}
