/*
 * Handles the server's reply to an order status change. On both paths it appends the outcome to
 * the shared log, records the log through PayUiHelper and tells the optional listener. On failure
 * it also encodes and signs the original content, wraps it in a POST OrderTask on the OrderAsync
 * queue and starts SaveOrderService, so the update can be sent again later.
 */
package oms.mmc.pay;

import java.util.HashMap;
import java.util.Map;

import oms.mmc.pay.service.SaveOrderService;
import oms.mmc.util.DebugConfig;

class OrderStatusCallBack implements OrderAsync.OnDataCallBack<OrderAsync.OrderResult> {
    final OrderAsync orderAsync;
    final StringBuilder log;
    final OrderAsync.OnGmResultListener resultListener;
    final String content;

    OrderStatusCallBack(OrderAsync orderAsync, StringBuilder stringBuilder, OrderAsync.OnGmResultListener onGmResultListener, String str) {
        this.orderAsync = orderAsync;
        this.log = stringBuilder;
        this.resultListener = onGmResultListener;
        this.content = str;
    }

    public void onCallBack(OrderAsync.OrderResult result) {
        // The success path returns early, so nothing is queued for retry.
        if (result.isSuccess()) {
            this.log.append("===>改变订单状态成功");
            PayUiHelper.recordLog(this.orderAsync.context, this.log.toString());
            if (this.resultListener != null) {
                this.resultListener.sendResultSuccess(true);
            }
            DebugConfig.logInfo(OrderAsync.TAG, "Gm支付通知改变服务器状态成功!!!");
            return;
        }
        this.log.append("===>改变订单状态失败");
        PayUiHelper.recordLog(this.orderAsync.context, this.log.toString());
        if (this.resultListener != null) {
            this.resultListener.sendResultSuccess(false);
        }
        // Failed to update the server, so queue the order for a later retry
        Map<String, String> params = new HashMap<>();
        params.put("appkey", PayConfig.getAppKey());
        // The sign is computed over the encoded content rather than the raw text, so the two
        // fields must stay paired.
        String content = ContentCodec.encode(this.content.getBytes());
        params.put("content", content);
        params.put("sign", PayConfig.sign(content));
        OrderTask orderTask = new OrderTask(PayConfig.getOrderUrl(), "post", params);
        // The task is queued before the service starts, so it is already in the queue when
        // SaveOrderService runs.
        this.orderAsync.orderTaskQueue.add(orderTask);
        SaveOrderService.start(this.orderAsync.context);
    }
}
