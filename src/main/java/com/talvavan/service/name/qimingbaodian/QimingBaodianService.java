/*
 * Contract for the baodian naming feature: initQiyu and payment setup, plus opening its main
 * screen.
 */
package com.talvavan.service.name.qimingbaodian;

import android.content.Context;

public interface QimingBaodianService {

    /**
     * 初始化客服
     */
    void initQiyu(Context context);


    /**
     *初始化支付
     */
    void initPay(Context context);

    /**
     * 起名宝典首页
     */
    void startMainActivity(Context context);


}
