/*
 * Turns a pay request into the order JSON string that OrderAsync expects, combining
 * caller-supplied IDs and service content with channel data read from AppConfig.
 */
package oms.mmc.pay.mmpay;

import android.app.Activity;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.appconfig.AppConfig;

/**
 * 创建订单参数
 */
public class PayOrderBuilder {
    public static String buildOrder(Activity activity, String layoutId, String appId, String bookDate,
                                    MMCPayController.ServiceContent content, String prizeId) {

        String platform = AppConfig.getPlatformChannel(activity);
        String channelId = AppConfig.getChannel(activity);
        // Only layoutId, appId, bookDate, content, prizeId and the two channel values vary; the
        // other arguments are the same fixed literals for every order built here.
        return OrderAsync.buildOrderJson(
                "1",
                appId,
                bookDate,
                content.getContent(),
                channelId,
                "3",
                layoutId,
                platform,
                "CN",
                prizeId,
                null,
                1
        ).toString();
    }
}
