/*
 * Splits payment into starting actions (the package dialog, the package, a single item) and result
 * reports (package success unlocks everything, paySuccessByCode unlocks one tab).
 */
package com.talvavan.appqingmingjieming.pay;

/**
 * 起名结果页的支付入口：由宿主Activity实现，付费Tab、套餐弹窗通过它发起支付并回报解锁结果
 */
public interface IPay {

    /**
     * 打开套餐（全部解锁）弹窗
     */
    void showPayPackageDialog();

    void payPackage();

    /**
     * 购买天降吉名
     */
    void payTianJiang();

    /**
     * 套餐支付成功：全部解锁
     */
    void payPackageSuccess();

    /**
     * 单项支付成功
     *
     * @param payService 解锁的服务（Tab的code）
     */
    void paySuccessByCode(String payService);
}
