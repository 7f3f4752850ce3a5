/*
 * A failed order shows a short toast to the user. A created order and any free-form log line are
 * only written to PayLog under MMCPayController.TAG.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.appconfig.PayLog;

/**
 * 下单前后给用户的提示：下单失败时提示，下单成功只记日志；支付过程的日志记到支付日志。
 */
public class PayUiHelper {

    public static void onOrderCreated(Activity activity) {
        PayLog.info(MMCPayController.TAG, "订单已创建");
    }

    public static void onOrderFailed(Activity activity) {
        Toast.makeText(activity, R.string.com_velviria_pay_order_fail, Toast.LENGTH_SHORT).show();
    }

    public static void recordLog(Context context, String log) {
        PayLog.info(MMCPayController.TAG, log);
    }
}
