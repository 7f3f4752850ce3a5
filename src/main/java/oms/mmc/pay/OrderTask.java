/*
 * Immutable holder for one request to resend: its url, HTTP method and form parameters, stored
 * exactly as given.
 */
package oms.mmc.pay;

import java.util.Map;

/**
 * 一条待重发的订单请求：地址、方法（"post"/"get"）与表单参数；通知服务器失败的订单排在 OrderAsync 的队列里，
 * 由 SaveOrderService 重发。
 */
public class OrderTask {

    public final String url;
    public final String method;
    public final Map<String, String> params;

    public OrderTask(String url, String method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }
}
