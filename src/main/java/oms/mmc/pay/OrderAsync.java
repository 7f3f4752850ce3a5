/*
 * A single app-wide client for the pay server: getInstance builds it once from the application
 * context and loads the app key into PayConfig along the way. A request body is built as JSON and
 * sent by buildRequest as the content field of a POST. Its reply goes to OrderResultHttpHandler
 * together with the caller's callback. parseResult turns a reply body into an OrderResult and
 * falls back to errorResult. orderTaskQueue is concurrent, so it can be filled and drained from
 * different threads.
 */
package oms.mmc.pay;

import android.content.Context;

import com.talvavan.lib.base.ServerSettings;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.pay.appconfig.AppConfig;
import oms.mmc.util.DebugConfig;

/**
 * 支付服务器的请求与回复：请求以 POST 表单送出内容（content），回复是 JSON，
 * status 为结果码（1 成功，2 免单，0 失败），content 与 data 为结果内容。
 */
public class OrderAsync {

    public static final String TAG = "OrderAsync";

    /** 用户奖品（优惠券）列表 */
    static final String PRIZE_LIST_URL = "https://pay.example/prize/list";

    private static OrderAsync instance;

    final Context context;

    /** 通知服务器失败、等 SaveOrderService 重发的订单请求 */
    public final Queue<OrderTask> orderTaskQueue = new ConcurrentLinkedQueue<>();

    private OrderAsync(Context context) {
        // The application context is kept so that this process-long instance does not hold on to
        // the caller's Activity.
        this.context = context.getApplicationContext();
        // PayConfig.getAppKey stays null until this runs, so getInstance must be called before
        // anything reads the key.
        PayConfig.appKey = AppConfig.getConfigValue(this.context, "MMC_APPKEY");
    }

    /**
     * synchronized so that concurrent first calls create only one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized OrderAsync getInstance(Context context) {
        if (instance == null) {
            instance = new OrderAsync(context);
        }
        return instance;
    }

    /**
     * 取用户某一页的奖品：回复的 content 是这一页（current_page、total_page、lists），结果码交给回调。
     */
    public void requestPrizeList(String userId, String serverId, String prizeRuleId, int page, String channel,
                                 String productId, MMCPayController.OnOrderCallBack callBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userId);
            object.put("serverid", serverId);
            object.put("prizeruleid", prizeRuleId);
            object.put("page", page);
            object.put("channel", channel);
            object.put("productid", productId);
        } catch (JSONException e) {
            // Only logged: the request still goes out with the fields added before the error.
            DebugConfig.logError(TAG, "requestPrizeList 出错", e);
        }
        HttpRequest request = buildRequest(object.toString(), PRIZE_LIST_URL, 7000, 1);
        MMCHttpClient.getInstance(context).request(request, new OrderResultHttpHandler(this, callBack));
    }

    /**
     * 回调一个结果
     */
    public interface OnDataCallBack<T> {
        void onCallBack(T data);
    }

    /**
     * Google Play 支付结果通知服务器后的回调
     */
    public interface OnGmResultListener {
        void sendResultSuccess(boolean success);
    }

    /**
     * 服务器回复
     */
    public static class OrderResult {
        private final int code;
        private final String content;
        private final String data;

        OrderResult(int code, String content, String data) {
            this.code = code;
            this.content = content;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getData() {
            return data;
        }

        /**
         * Only code 1 counts; a free order (code 2) returns false here, so callers that accept it
         * must check getCode.
         */
        public boolean isSuccess() {
            return code == 1;
        }
    }

    /**
     * 解析服务器回复；不是 JSON 时按失败处理。
     */
    public static OrderResult parseResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric status, which reads as failure;
            // optString gives an empty string, not null, when content or data is missing.
            return new OrderResult(object.optInt("status"), object.optString("content"), object.optString("data"));
        } catch (Exception e) {
            // Any parse error, such as a body that is not JSON, gives the same result as a network
            // error.
            return errorResult();
        }
    }

    /**
     * 网络出错时的结果
     */
    public static OrderResult errorResult() {
        // Unlike a parsed reply, content and data are null here.
        return new OrderResult(0, null, null);
    }

    /**
     * 下单内容：终端类型、商品、机型、服务内容、渠道、支付方式（1 支付宝，3 MM，7 银联）、付费点、平台渠道、
     * 国家、两项附加数据与换号标记。
     */
    public static JSONObject buildOrderJson(String terminalType, String productId, String phoneType, String serviceContent,
                                            String channel, String payMode, String gameId, String platform, String country,
                                            String tempData1, String tempData2, int changeAccountKey) {
        // A null string argument leaves its key out of the object, because JSONObject.put removes
        // the key when the value is null.
        JSONObject object = new JSONObject();
        try {
            object.put("terminal_type", terminalType);
            object.put("product_id", productId);
            object.put("phone_type", phoneType);
            object.put("service_content", serviceContent);
            object.put("channel", channel);
            object.put("paymode", payMode);
            object.put("game_id", gameId);
            object.put("platform", platform);
            object.put("country", country);
            object.put("temp_data1", tempData1);
            object.put("temp_data2", tempData2);
            object.put("change_account_key", changeAccountKey);
        } catch (JSONException e) {
            DebugConfig.logError(TAG, "buildOrderJson 出错", e);
        }
        return object;
    }

    /**
     * 以 POST 表单送出 content，超时与重试次数照给定的值。
     */
    public static HttpRequest buildRequest(String content, String url, int timeoutMs, int maxRetries) {
        // The address passes through ServerSettings.url first, and the whole JSON string travels
        // in a single form field.
        return new HttpRequest.Builder(ServerSettings.url(url))
                .setMethod(HttpRequest.METHOD_POST)
                .addParam("content", content)
                .setRetryPolicy(timeoutMs, maxRetries, 1f)
                .build();
    }
}
