/*
 * Callbacks the host app implements for pay-page actions; each receives the calling context.
 */
package com.talvavan.pay;

import android.content.Context;

/**
 * 支付页上交给宿主应用处理的事件：反馈入口和 VIP 介绍图，在 PayClient.init 时设置
 */
public interface IPayEventHandle {
    void onHandleFeedBack(Context context);

    void onHandleVipClick(Context context);
}
