/*
 * Receives payment outcomes and reports them through BasePayHelper's notify methods. The host
 * forwards activity results to handleActivityResult, which passes them to
 * BasePayHelper.handlePayResult with this object as the order-result listener.
 */
package oms.mmc.web;

import android.content.Intent;
import android.os.Bundle;

import oms.mmc.pay.MMCPayController;
import oms.mmc.versionhelper.BasePayHelper;

public class WebPayActivity extends BasePayHelper implements MMCPayController.OnOrderResult {
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        BasePayHelper.handlePayResult(resultCode, data, this);
    }
    /**
     * Only the paid amount is passed on; the order number and service content are dropped.
     */
    @Override
    public void onPaySuccessed(final String orderFormNo, String tradeMoney, MMCPayController.ServiceContent serviceContent) {
        //回传,支付结果
        notifyPaySuccess(tradeMoney);
    }
    @Override
    public void onPayCancel(String orderFormNo, String message, MMCPayController.ServiceContent serviceContent) {
        notifyPayCancel();
    }
    @Override
    public void onPayFailture(String orderFormNo, String errInfo, MMCPayController.ServiceContent serviceContent) {
        notifyPayFailure();
    }
}
