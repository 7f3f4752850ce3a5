/*
 * Builds the UnionPay order request and handles the server's signed reply. The request is the
 * shared OrderAsync order JSON with no extra fields. The reply's signature is checked and its
 * content is decoded as UTF-8 JSON. Its tn, mode and orderId then drive the order recording and
 * UnionPayHelper.startPay.
 */
package oms.mmc.pay.unionpay;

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

import org.json.JSONObject;

public class UnionPayUtils {
    public static final String TAG = "b";

    public static String buildUnionPayOrderContent(Activity activity, String gameId, String productId, String phoneType, MMCPayController.ServiceContent serviceContent, String tempData1, String tempData2, int changeAccountKey) {
        String platformChannel = AppConfig.getPlatformChannel(activity);
        String channel = AppConfig.getChannel(activity);
        // Differs from the Alipay builder only in the sixth literal and in having no product name
        // or description fields.
        JSONObject jsonObject = OrderAsync.buildOrderJson("1", productId, phoneType, serviceContent.getContent(), channel, "7", gameId, platformChannel, "CN", tempData1, tempData2, changeAccountKey);
        return jsonObject.toString();
    }

    public static void handleUnionPayResult(Activity activity, UnionPayHelper unionPayHelper, String result, int changeBack, List<MMCPayController.OnOrderCallBack> callBacks) {
        try {
            JSONObject joResult = new JSONObject(result);
            String content = joResult.getString("content");
            String sign = joResult.getString("sign");
            if (PayConfig.verify(content, sign)) {
                String normalOrderContent = new String(ContentCodec.decode(content), "UTF-8");
                DebugConfig.logInfo(TAG, "[UnionPay][Normal] 订单内容 ===> " + normalOrderContent);
                JSONObject joContent = new JSONObject(normalOrderContent);
                // optString returns an empty string for a missing key, so unlike the Alipay path a
                // missing field does not throw here.
                String tn = joContent.optString("tn");
                String mode = joContent.optString("mode");
                String orderId = joContent.optString("orderId");
                // Only orderId is checked: without it nothing is recorded and no payment starts,
                // while an empty tn or mode still reaches startPay.
                if (!TextUtils.isEmpty(orderId)) {
                    OrderRecorder.recordOrder(callBacks, orderId, changeBack);
                    unionPayHelper.startPay(activity, tn, mode, orderId);
                    return;
                }
                return;
            }
            // Reached only when the signature check fails; the reply is logged and the method
            // returns without telling anyone.
            DebugConfig.logError(TAG, "[UnionPay] verify error!" + result);
        } catch (Throwable throwable) {
            // Bad JSON, a missing content or sign key, or a decoding error propagates to the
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
