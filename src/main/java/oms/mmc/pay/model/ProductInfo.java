/*
 * Fetches a product's description and price. fetchProductInfo converts PayIntentParams into a
 * ProductRequest, serialises it to JSON and sends it through MMCHttpClient. The reply goes to
 * ProductInfoCallback, which parses it into a ProductItem for the caller's InfoInterface. The
 * request names either an existing online order with its pay point or a list of server IDs, plus
 * an optional prize ID.
 */
package oms.mmc.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import java.util.Locale;

import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.PayIntentParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {

    public static void fetchProductInfo(Context context, String url, PayIntentParams params, final InfoInterface listener) {
        // The application context is used instead of the caller's, both for the locale lookup and
        // for the HTTP client.
        Context mContext = context.getApplicationContext();
        ProductRequest request = ProductRequest.fromParams(params);
        String productInfoPara = ProductRequest.buildRequestJson(mContext, request);
        HttpRequest mRequest = OrderAsync.buildRequest(productInfoPara, url, 7000, 0);
        MMCHttpClient httpClient = MMCHttpClient.getInstance(mContext);
        // The listener is called later from the callback, not by this method; a null listener
        // means the reply is ignored.
        httpClient.request(mRequest, new ProductInfoCallback(listener));
    }

    /**
     * On each finished request with a listener, exactly one of these is called: onSuccess with the
     * parsed product, or onError with a user-facing message.
     */
    public interface InfoInterface {
        void onSuccess(ProductItem product);

        void onError(String error);
    }

    /**
     * orderId and serverIds are alternatives; buildRequestJson reads serverIds only when orderId
     * is empty.
     */
    public static class ProductRequest {
        public String appId;
        public String orderId;
        public String orderServerId;
        public String[] serverIds;
        public String prizeId;

        /**
         * An online order ID takes precedence. With one, the order ID and its server ID are copied
         * and serverIds stays null. Without one, serverIds holds just params.serverid. prizeId
         * ends up empty or unset whenever params.prizeid is empty.
         */
        public static ProductRequest fromParams(PayIntentParams params) {
            ProductRequest product = new ProductRequest();
            product.appId = params.productid;
            if (!TextUtils.isEmpty(params.onLineOrderId)) {
                product.orderId = params.onLineOrderId;
                product.orderServerId = params.onLineServerId;
                if (TextUtils.isEmpty(params.prizeid)) {
                    return product;
                }
            } else {
                product.serverIds = new String[]{params.serverid};
            }
            product.prizeId = params.prizeid;
            return product;
        }

        /**
         * Returns the JSON body as a string, or null if building it throws. It needs serverIds to
         * be non-null whenever orderId is empty, which fromParams provides.
         */
        public static String buildRequestJson(Context context, ProductRequest request) {
            JSONObject object = new JSONObject();

            try {
                object.put("app_id", request.appId);
                // Order mode sends order_id, with its server ID wrapped in a one-element pay_point
                // array; otherwise every server ID goes under server_ids.
                if (!TextUtils.isEmpty(request.orderId)) {
                    object.put("order_id", request.orderId);
                    JSONArray array = new JSONArray();
                    array.put(request.orderServerId);
                    object.put("pay_point", array);
                } else {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < request.serverIds.length; i++) {
                        array.put(request.serverIds[i]);
                    }
                    object.put("server_ids", array);
                }

                if (!TextUtils.isEmpty(request.prizeId)) {
                    object.put("prize_id", request.prizeId);
                }
                object.put("terminal_type", "1");
                // Language is the device locale as language-country; for example, zh and CN give
                // "zh-CN".
                Locale locale = context.getResources().getConfiguration().locale;
                String language = locale.getLanguage() + "-" + locale.getCountry();
                object.put("language", language);
                return object.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class ProductItem {
        /**
         * server_id 商品ID
         * product_name 商品名称
         * product_content 商品简介
         * product_num 商品数量
         * price_original 原价
         * price_discount 折扣价
         * discount_content 优惠说明
         */
        public String serverId;
        public String productName;
        public String productContent;
        public String productNum;
        public String priceOriginal;
        public String priceDiscount;
        public String discountContent;

        /**
         * Returns null when data is not valid JSON or lacks product_name, product_content or
         * price_original, because getString throws for those. The other fields fall back to an
         * empty string through optString.
         */
        public static ProductItem fromJson(String data) {
            try {
                JSONObject object = new JSONObject(data);

                ProductItem product = new ProductItem();
                product.productName = object.getString("product_name");
                product.productContent = object.getString("product_content");
                product.productNum = object.optString("product_num");
                product.priceOriginal = object.getString("price_original");
                product.priceDiscount = object.optString("price_discount");
                product.discountContent = object.optString("discount_content");
                product.serverId = object.optString("server_id");
                return product;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
