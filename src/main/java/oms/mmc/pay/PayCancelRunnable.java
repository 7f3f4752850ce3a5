/*
 * Delivers a payment-cancel event to the controller's order result listener when run, using values
 * fixed at construction. A listener of the OnOrderResult2 kind also receives the order id. Any
 * other listener gets only the product id, server id and service content.
 */
package oms.mmc.pay;

/**
 * 支付取消回调
 */
class PayCancelRunnable implements Runnable {
    final MMCPayController controller;
    final String orderId;
    final String productId;
    final String serverId;
    final MMCPayController.ServiceContent serviceContent;

    PayCancelRunnable(MMCPayController controller, String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        this.controller = controller;
        this.orderId = orderId;
        this.productId = productId;
        this.serverId = serverId;
        this.serviceContent = serviceContent;
    }

    @Override
    public void run() {
        // With no listener registered, the cancel is dropped without effect.
        if (controller.orderResultListener == null) return;
        if (controller.orderResultListener instanceof MMCPayController.OnOrderResult2) {
            ((MMCPayController.OnOrderResult2) controller.orderResultListener).onPayCancel(orderId, productId, serverId, serviceContent);
        } else {
            controller.orderResultListener.onPayCancel(productId, serverId, serviceContent);
        }
    }
}
