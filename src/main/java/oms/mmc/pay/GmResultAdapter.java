/*
 * Turns the boolean result from OrderAsync's GM result listener into a success or failure call on
 * the pay listener, tagged with the order id given at construction.
 */
package oms.mmc.pay;

/**
 * GMPay 结果发送回调适配器
 */
class GmResultAdapter implements OrderAsync.OnGmResultListener {
    final OnPayLinstener listener;
    final String orderId;

    GmResultAdapter(OnPayLinstener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void sendResultSuccess(boolean success) {
        if (success) {
            listener.onPaySuccessed(orderId);
        } else {
            // Failure always reports code "50000"; no other error detail is passed on.
            listener.onPayFailture(orderId, "50000");
        }
    }
}
