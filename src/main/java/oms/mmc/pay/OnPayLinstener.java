/*
 * Callbacks that a pay channel reports through; every outcome carries the order id, and a failure
 * also carries a message.
 */
package oms.mmc.pay;

/**
 * 各支付渠道（支付宝、银联、Google Play）回报支付结果的监听：渠道准备好、支付成功、失败、取消，
 * 都带着本次订单号。
 */
public interface OnPayLinstener {

    void onInitFinished();

    void onPaySuccessed(String orderId);

    void onPayFailture(String orderId, String failureMsg);

    void onPayCancel(String orderId);
}
