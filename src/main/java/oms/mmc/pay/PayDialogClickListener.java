/*
 * Handles a click in the pay dialog by asking the owning PayFragment to refresh its product info.
 */
package oms.mmc.pay;

import oms.mmc.pay.dialog.PayDialogManager;

/**
 * 支付对话框点击回调
 */
class PayDialogClickListener implements PayDialogManager.OnClickListener {
    final PayFragment owner;

    PayDialogClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.refreshProductInfo();
    }
}
