package oms.mmc.pay.mmpay;

/**
 * 移动 MM 支付的结果监听（MMPayLauncher.startPay 的参数类型）；调用方不调它的任何方法。
 */
public interface OnMMpayListener {
}
