/*
 * Passes a new order id and the change flag to every registered order callback, in list order; a
 * null list is ignored.
 */
package oms.mmc.pay;

import java.util.List;

/**
 * 下单成功后把订单号告诉登记的下单回调（如支付界面记下订单号，之后查单用）。
 */
public class OrderRecorder {

    public static void recordOrder(List<MMCPayController.OnOrderCallBack> callBacks, String orderId, int changeBack) {
        if (callBacks == null) {
            return;
        }
        for (MMCPayController.OnOrderCallBack callBack : callBacks) {
            callBack.callback(orderId, changeBack);
        }
    }
}
