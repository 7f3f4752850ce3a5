/*
 * Forwards pay results to BaziPayHelper, adding the static appId and the helper's current service
 * and pending content as they stand when the result arrives.
 */
package oms.mmc.app.eightcharacters.config;

import com.talvavan.pay.TalvavanPayListener;
import com.talvavan.pay.model.PayOrderModel;

class PayResultListener implements TalvavanPayListener {
    final BaziPayHelper controller;

    PayResultListener(BaziPayHelper c) {
        this.controller = c;
    }

    @Override
    public void onPayFail(PayOrderModel model) {
        // A failure without a model or an order id is dropped, so onPayFailture never gets a null
        // id.
        if (model == null) {
            return;
        }
        if (model.getOrderId() == null) {
            return;
        }
        controller.onPayFailture(model.getOrderId(), BaziPayHelper.appId, controller.currentService, controller.pendingContent);
    }

    @Override
    public void onPaySuccess(PayOrderModel model) {
        controller.onPaySuccessed(model.getOrderId(), BaziPayHelper.appId, controller.currentService, controller.pendingContent);
    }
}
