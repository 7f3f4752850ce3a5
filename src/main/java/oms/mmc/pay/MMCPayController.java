/*
 * Holds the result listener and a main-thread Handler. The package-level notify methods wrap each
 * outcome in a runnable and post it, so listeners always run later on the main thread, even when
 * notified from it. ServiceContent carries a version number and a content string and travels as a
 * Parcel or as JSON.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.util.DebugConfig;

/**
 * 旧版支付 SDK 的支付控制器：带在支付参数里的服务内容（网页参数 WebIntentParams 随身携带），
 * 下单与支付结果的回调接口，并把支付结果在主线程交给结果监听（OnOrderResult，或带订单号的 OnOrderResult2）。
 */
public class MMCPayController {

    public static final String TAG = "MMCPayController";

    /**
     * 下单（或请求）结果：内容与结果码
     */
    public interface OnOrderCallBack {
        void callback(String result, int resultCode);
    }

    /**
     * 支付结果：商品、付费点与服务内容
     */
    public interface OnOrderResult {
        void onPaySuccessed(String productId, String serverId, ServiceContent serviceContent);

        void onPayFailture(String productId, String serverId, ServiceContent serviceContent);

        void onPayCancel(String productId, String serverId, ServiceContent serviceContent);
    }

    /**
     * 支付结果，另带订单号
     */
    public interface OnOrderResult2 extends OnOrderResult {
        void onPaySuccessed(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onPayFailture(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onPayCancel(String orderId, String productId, String serverId, ServiceContent serviceContent);
    }

    /**
     * Package-level so the posted runnables can reach it; it is set once in the constructor.
     */
    final OnOrderResult orderResultListener;

    /**
     * Bound to the main looper at construction, so a controller can be built on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MMCPayController(Context context, OnOrderResult orderResultListener) {
        this.orderResultListener = orderResultListener;
    }

    void notifyPaySuccess(String orderId, String productId, String serverId, ServiceContent serviceContent) {
        handler.post(new PaySuccessRunnable(this, orderId, productId, serverId, serviceContent));
    }

    void notifyPayFailure(String orderId, String productId, String serverId, ServiceContent serviceContent, String errorMsg) {
        handler.post(new PayFailureRunnable(this, orderId, productId, serverId, serviceContent));
    }

    void notifyPayCancel(String orderId, String productId, String serverId, ServiceContent serviceContent) {
        handler.post(new PayCancelRunnable(this, orderId, productId, serverId, serviceContent));
    }

    /**
     * 订单的服务内容：内容格式的版本号和内容本身（通常是 JSON 文本）。
     */
    public static class ServiceContent implements Parcelable {

        /**
         * Parcelable requires a public static field with exactly this name for unparcelling.
         */
        public static final Creator<ServiceContent> CREATOR = new ServiceContentCreator();

        private final int version;
        private final String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        /**
         * Reads in the order writeToParcel writes, int then string; the two must change together.
         */
        ServiceContent(Parcel in) {
            version = in.readInt();
            content = in.readString();
        }

        public String getContent() {
            return content;
        }

        /**
         * JSON 形式：version 与 content
         */
        public String toJson() {
            JSONObject object = new JSONObject();
            // A null content removes the key rather than storing null, so fromJson turns it into
            // an empty string.
            try {
                object.put("version", version);
                object.put("content", content);
            } catch (JSONException e) {
                DebugConfig.logError(TAG, "ServiceContent.toJson 出错", e);
            }
            return object.toString();
        }

        public static ServiceContent fromJson(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            // A missing or non-numeric version reads as 0, and missing content as an empty string;
            // only text that isn't a JSON object throws.
            return new ServiceContent(object.optInt("version"), object.optString("content"));
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(content);
        }
    }
}
