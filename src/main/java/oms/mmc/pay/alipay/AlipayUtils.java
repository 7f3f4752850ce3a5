/*
 * Builds the Alipay order request and handles the server's signed reply. buildAlipayOrderContent
 * adds the product name and description to the shared OrderAsync order JSON. handleAlipayResult
 * checks the reply's signature and decodes its content as UTF-8 JSON. It then records the order id
 * with the given callbacks and starts the payment through AlipayPay.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.OrderRecorder;
import oms.mmc.pay.PayConfig;
import oms.mmc.pay.ContentCodec;
import oms.mmc.pay.appconfig.AppConfig;
import oms.mmc.util.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayUtils {
    public static final String TAG = "d";

    public static String buildAlipayOrderContent(Activity activity, String gameId, String productId, String phoneType, MMCPayController.ServiceContent serviceContent, String productName, String productContent, String tempData1, String tempData2, int changeAccountKey) {
        String platformChannel = AppConfig.getPlatformChannel(activity);
        String channel = AppConfig.getChannel(activity);
        // Same call as the UnionPay builder except for the sixth literal, which is "1" here and
        // "7" there.
        JSONObject jsonObject = OrderAsync.buildOrderJson("1", productId, phoneType, serviceContent.getContent(), channel, "1", gameId, platformChannel, "CN", tempData1, tempData2, changeAccountKey);
        try {
            jsonObject.put("alipay_productname", productName);
            jsonObject.put("alipay_productcontent", productContent);
        } catch (JSONException e) {
            DebugConfig.logError(TAG, "[AliPay] getAlipayOrderContent方法执行出错", e);
        }
        return jsonObject.toString();
    }

    public static void handleAlipayResult(Activity activity, AlipayPay alipayPay, String result, int changeBack, List<MMCPayController.OnOrderCallBack> callBacks) {
        try {
            JSONObject joResult = new JSONObject(result);
            String content = joResult.getString("content");
            String sign = joResult.getString("sign");
            // On a failed check the full reply is logged below, and no callback or listener is
            // told, so no payment starts.
            if (PayConfig.verify(content, sign)) {
                String normalOrderContent = new String(ContentCodec.decode(content), "UTF-8");
                DebugConfig.logInfo(TAG, "[AliPay][Normal] 订单内容 ===> " + normalOrderContent);
                JSONObject joContent = new JSONObject(normalOrderContent);
                // getString throws when orderid or alipaycontent is missing, and that exception
                // reaches the caller through rethrow.
                String orderId = joContent.getString("orderid");
                String alipayContent = joContent.getString("alipaycontent");
                // An empty order id returns silently, without recording or paying.
                if (!TextUtils.isEmpty(orderId)) {
                    // The order is recorded before the payment thread starts.
                    OrderRecorder.recordOrder(callBacks, orderId, changeBack);
                    alipayPay.pay(activity, orderId, alipayContent);
                    return;
                }
                return;
            }
            DebugConfig.logError(TAG, "[AliPay] verify error!" + result);
        } catch (Throwable throwable) {
            // Any failure, such as bad JSON, a missing key or a decoding error, propagates to the
            // caller unchanged.
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions on to the caller without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
