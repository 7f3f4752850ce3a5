/*
 * Builds and sends the signed HTTP requests of the payment client through OkGo. Each builder
 * method picks a host from the sandbox flag, adds HMAC-signed Host, Date and Authorization headers
 * plus app-version and market headers, and fills the query or form parameters; most have a load,
 * fetch, create or delete method that executes the request with a callback object. Static fields
 * hold the sandbox flag, the HMAC credentials and a market id resolved on first use.
 * setHmacUsername and setHmacSecret must be called before any request is built, because
 * authHeaders throws while either is unset. Installation-aware calls reuse a stored installation
 * id only when the stored app version matches the current one, and otherwise register a new
 * installation first.
 */
package com.talvavan.pay.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oms.mmc.codec.EncodeUtil;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.PreferenceUtil;

public class PayApi {

    /**
     * Switches hosts to their sandbox names and the scheme to plain http in buildUrlWithHost;
     * false by default, so production hosts over https are used until setSandbox(true) is called.
     */
    private static boolean sandbox;
    /**
     * HMAC credentials read by buildDateAuthorization; authHeaders throws IllegalArgumentException
     * while either of them is null or empty.
     */
    private static String hmacUsername;
    private static String hmacSecret;
    /**
     * Market id sent as X-Talvavan-App-Store; commonHeaders resolves it on first use and later
     * calls reuse it while it is non-empty.
     */
    private static String marketId;

    /**
     * Host for the charge endpoint; getChargeRequest passes the same value to authHeaders, so the
     * signed Host header matches the URL.
     */
    public static String getMoneyHost() {
        if (sandbox) {
            return "sandbox.charge.paysvc.example";
        }

        return "charge.paysvc.example";
    }

    /**
     * Host for the adjust-price endpoint used by adjustPriceRequest, chosen by the sandbox flag
     * like the other hosts.
     */
    public static String getZxcsHost() {
        if (sandbox) {
            return "sandbox-pricing.paysvc.example";
        }
        return "pricing.paysvc.example";
    }

    /**
     * Default host for buildUrl, used by every /order_app request and by its signature.
     */
    public static String getApiHost() {
        if (sandbox) {
            return "sandbox-api.paysvc.example";
        }
        return "api.paysvc.example";
    }

    public static String buildUrl(String path) {
        return buildUrlWithHost(path, getApiHost());
    }

    /**
     * Joins the parts with no separator, so path must start with "/"; the scheme follows the
     * sandbox flag, not the host that was passed in.
     */
    public static String buildUrlWithHost(String path, String host) {
        String protocol = "https://";
        if (sandbox) {
            protocol = "http://";
        }

        return protocol + host + path;
    }

    /**
     * Resolves the market id in three steps: the MARKET_ID meta value through MMCUtil, then an
     * integer MARKET_ID from the application metadata bundle, then the literal "2".
     */
    public static HttpHeaders commonHeaders(Context context) {

        if (TextUtils.isEmpty(marketId)) {
            marketId = MMCUtil.getMetaValue(context, "MARKET_ID");
            if (TextUtils.isEmpty(marketId)) {
                try {
                    // Handles a MARKET_ID stored in the manifest as an integer, which the string
                    // lookup above may miss; getInt falls back to 2 when the key is absent, and
                    // any exception, such as a null metaData bundle, is ignored so the final
                    // default applies.
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    marketId = String.valueOf(info.metaData.getInt("MARKET_ID", 2));
                } catch (Exception e) {
                    //ignore
                }

                if (TextUtils.isEmpty(marketId)) {
                    marketId = "2";
                }
            }
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("X-Talvavan-App-Version", AppInfoUtil.getAppVersion(context));
        httpHeaders.put("X-Talvavan-App-Store", marketId);

        return httpHeaders;
    }

    /**
     * method and path become part of the signed request line, so they must match the request that
     * is sent, and host should be the same host the URL uses.
     */
    public static HttpHeaders authHeaders(String host, String method, String path) {
        HttpHeaders httpHeaders = new HttpHeaders();
        if (TextUtils.isEmpty(hmacUsername) || TextUtils.isEmpty(hmacSecret)) {
            throw new IllegalArgumentException("请设置hmac的相关信息");
        }

        httpHeaders.put("Host", host);
        // The date is computed once and used both as the Date header and in the signed text, so
        // the two always agree.
        String date = getHttpDate();
        httpHeaders.put("Date", date);
        String authorization = buildDateAuthorization(method, date, path);
        httpHeaders.put("Authorization", authorization);

        DebugConfig.log("Header", "Header Host===>" + host);
        DebugConfig.log("Header", "Header Date===>" + date);

        return httpHeaders;
    }

    /**
     * Signs the two-line text "date: <date>\n<METHOD> <path> <protocol>" with HMAC-SHA1 keyed by
     * secret, encodes the digest with EncodeUtil, and puts it into an hmac header that names the
     * user, the algorithm hmac-sha1 and the signed parts "date request-line". Returns null when
     * any step throws.
     */
    public static String buildAuthorization(String name, String method, String path, String protocol, String secret, String date) {
        // Example: for GET on /order_app/orders over HTTP/1.1 the second line is "GET
        // /order_app/orders HTTP/1.1"; the query string is never included.
        String dateline = String.format("date: %1$s\n%2$s %3$s %4$s", date, method, path, protocol);
        DebugConfig.log("Header", "EncryptHeader===>" + dateline);
        try {
            byte[] digest = hmacSha1(dateline, secret);
            String base64 = EncodeUtil.encode(digest);
            String authorization = String.format("hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"", name, "hmac-sha1", "date request-line", base64);
            return authorization;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Static and shared by all callers; set it before the first request is built.
     */
    public static void setHmacUsername(String hmacUsername) {
        PayApi.hmacUsername = hmacUsername;
    }

    public static void setHmacSecret(String hmacSecret) {
        PayApi.hmacSecret = hmacSecret;
    }

    /**
     * Takes effect only for requests built afterwards; a request that already exists keeps its URL
     * and Host header.
     */
    public static void setSandbox(boolean sandbox) {
        PayApi.sandbox = sandbox;
    }

    /**
     * Executes the channel request asynchronously; PayChannelResultCallback receives the context,
     * the caller's callback and the request itself.
     */
    public static void loadChannels(final Context context, String tag, String appId, OnDataCallBack<ResultModel<PayChannelModel>> callBack) {
        GetRequest<ResultModel<PayChannelModel>> request = getChannelsRequest(context, tag, appId);
        final OnDataCallBack<ResultModel<PayChannelModel>> finalCallBack = callBack;
        final GetRequest<ResultModel<PayChannelModel>> finalRequest = request;
        request.execute(new PayChannelResultCallback(context, finalCallBack, finalRequest));
    }

    /**
     * appId is concatenated into the path, so the signature covers it as well.
     */
    public static <T> GetRequest<T> getChannelsRequest(Context context, String tag, String appId) {
        String path = "/order_app/apps/" + appId + "/channels";
        GetRequest<T> request = OkGo.get(buildUrl(path));
        request.tag(tag);
        // The request line is signed with the request's own method name, so the signed verb always
        // matches the verb OkGo sends.
        request.headers(authHeaders(getApiHost(), request.getMethod().toString(), path));
        request.headers(commonHeaders(context));
        return request;
    }

    /**
     * Uses a raw GetRequest, so the result type is fixed only by PayOrderResultCallback.
     */
    public static void loadOrders(final Context context, String tag, String deviceSn, String userId, String module, String[] statuses, String[] productIds, int page, int perPage, OnDataCallBack<ResultModel<PayOrderModel>> onDataCallBack) {
        GetRequest request = getOrdersRequest(context, tag, deviceSn, userId, module, statuses, productIds, page, perPage);
        request.execute(new PayOrderResultCallback(context, onDataCallBack, request));
    }

    /**
     * Empty deviceSn, userId and module are left out. Status and product-id arrays are joined with
     * commas, for example {"a","b"} gives "a,b". A null array omits the parameter, while an empty
     * array still sends it with an empty value. page and perPage are always sent.
     */
    public static <T> GetRequest<T> getOrdersRequest(Context context, String tag, String deviceSn, String userId, String module, String[] statuses, String[] productIds, int page, int perPage) {
        String path = "/order_app/orders";
        GetRequest<T> request = OkGo.get(buildUrl(path));
        request.tag(tag);
        request.headers(authHeaders(getApiHost(), request.getMethod().toString(), path));
        request.headers(commonHeaders(context));

        if (!TextUtils.isEmpty(deviceSn)) {
            request.params("device_sn", deviceSn);
        }

        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId);
        }

        if (!TextUtils.isEmpty(module)) {
            request.params("module", module);
        }

        if (statuses != null) {
            StringBuilder sb = new StringBuilder();
            for (String status : statuses) {
                sb.append(status).append(",");
            }
            // Drops the trailing comma; the length check stops an empty array from calling
            // deleteCharAt(-1).
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            request.params("status", sb.toString());
        }

        if (productIds != null) {
            StringBuilder sb = new StringBuilder();
            for (String productId : productIds) {
                sb.append(productId).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            request.params("product_id", sb.toString());
        }

        // Query parameters are not part of the signed path, so the signature covers only the
        // method and the bare path.
        request.params("page", page);
        request.params("per_page", perPage);

        return request;
    }

    /**
     * An anonymous TypeToken subclass keeps the element type of List<CouponModel>, which erasure
     * would otherwise lose; the Type is handed to CouponListCallback with the context and
     * callback.
     */
    public static void loadCoupons(final Context context, String tag, String userId, String appId, String prizeRule,
                                   String extend1, String extend2, OnDataCallBack<List<CouponModel>> onDataCallBack) {
        Type couponListType = new TypeToken<List<CouponModel>>() {
        }.getType();
        GetRequest request = getCouponsRequest(context, tag, userId, appId, prizeRule, extend1, extend2);
        request.execute(new CouponListCallback(couponListType, context, onDataCallBack));
    }

    /**
     * user_id and app_id are sent even when empty. prizerule, extend1 and extend2 are sent only
     * when non-empty, and results are requested sorted by expired_at in ascending order.
     */
    public static <T> GetRequest<T> getCouponsRequest(Context context, String tag, String userId, String appId, String prizeRule,
                                                      String extend1, String extend2) {

        String path = "/order_app/coupons";
        GetRequest<T> request = OkGo.get(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        request.params("user_id", userId);
        request.params("app_id", appId);

        if (!TextUtils.isEmpty(prizeRule)) {
            request.params("prizerule", prizeRule);
        }

        if (!TextUtils.isEmpty(extend1)) {
            request.params("extend1", extend1);
        }

        if (!TextUtils.isEmpty(extend2)) {
            request.params("extend2", extend2);
        }

        request.params("order_by", "expired_at");
        request.params("sort", "asc");

        return request;
    }


    public static void loadRecords(final Context context, String tag, String deviceSn, String userId, String module, String entityName, int page, int perPage, OnDataCallBack<ResultModel<RecordModel>> callBack) {

        // The final copies change nothing at run time; RecordCallback gets the context, the
        // callback and the request.
        GetRequest<ResultModel<RecordModel>> request = getRecordsRequest(context, tag, deviceSn, userId, module, entityName, page, perPage);
        final OnDataCallBack<ResultModel<RecordModel>> finalCallBack = callBack;
        final GetRequest<ResultModel<RecordModel>> finalRequest = request;
        request.execute(new RecordCallback(context, finalCallBack, finalRequest));
    }

    /**
     * 记录列表请求
     */
    public static <T> GetRequest<T> getRecordsRequest(Context context, String tag, String deviceSn, String userId, String module, String entityName, int page, int perPage) {
        String path = "/order_app/records";
        GetRequest<T> request = OkGo.get(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        if (!TextUtils.isEmpty(deviceSn)) {
            request.params("device_sn", deviceSn);
        }

        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId);
        }

        if (!TextUtils.isEmpty(module)) {
            request.params("module", module);
        }
        // entity_name, page and per_page are sent on every call, unlike the optional device, user
        // and module filters above.
        request.params("entity_name", entityName);
        request.params("page", page);
        request.params("per_page", perPage);
        return request;
    }

    /**
     * PostIdCallback handles the response and receives the request along with the callback.
     */
    public static void createRecord(final Context context, String tag, String deviceSn, String userId, String entityName, RecordModel model, OnDataCallBack<String> callBack) {
        PostRequest request = createRecordRequest(context, tag, deviceSn, userId, entityName, model);
        final OnDataCallBack<String> finalCallBack = callBack;
        final PostRequest finalRequest = request;
        request.execute(new PostIdCallback(context, finalCallBack, finalRequest));
    }

    /**
     * model is turned into one JSON string by GsonHelper and sent as the single form field
     * attributes; device_sn and user_id are added only when non-empty.
     */
    public static <T> PostRequest<T> createRecordRequest(final Context context, String tag, String deviceSn, String userId, String entityName, RecordModel model) {
        String path = "/order_app/records";
        PostRequest<T> request = OkGo.post(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        if (!TextUtils.isEmpty(deviceSn)) {
            request.params("device_sn", deviceSn);
        }

        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId);
        }

        request.params("entity_name", entityName);
        request.params("attributes", GsonHelper.toJson(model));
        return request;
    }

    public static void deleteRecord(final Context context, String tag, String recordId, String deviceSn, String userId, OnDataCallBack<Integer> callBack) {
        DeleteRequest request = deleteRecordRequest(context, tag, recordId, deviceSn, userId);
        final OnDataCallBack<Integer> finalCallBack = callBack;
        final DeleteRequest finalRequest = request;
        request.execute(new DeleteCountCallback(context, finalCallBack, finalRequest));
    }

    /**
     * recordId is part of the path and so of the signed request line; device_sn and user_id are
     * sent as query filters only when non-empty.
     */
    public static <T> DeleteRequest<T> deleteRecordRequest(final Context context, String tag, String recordId, String deviceSn, String userId) {
        String path = "/order_app/records/" + recordId;
        DeleteRequest<T> request = OkGo.delete(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        if (!TextUtils.isEmpty(deviceSn)) {
            request.params("device_sn", deviceSn);
        }

        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId);
        }

        return request;
    }


    public static void bindAccount(Context context, String tag, String installationId, String userId, OnDataCallBack<Boolean> callBack) {
        final OnDataCallBack<Boolean> finalCallBack = callBack;
        PostRequest request = bindAccountRequest(context, tag, installationId, userId);
        // HttpStatusCallback receives only the context and the callback, not the request.
        request.execute(new HttpStatusCallback(context, finalCallBack));
    }

    /**
     * installation_id and user_id are posted as given, without any emptiness check.
     */
    public static <T> PostRequest<T> bindAccountRequest(final Context context, String tag, String installationId, String userId) {
        String path = "/order_app/bind/account";
        PostRequest<T> request = OkGo.post(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));
        request.params("installation_id", installationId);
        request.params("user_id", userId);
        return request;
    }

    /**
     * Fetches one order and passes the handler, tag, order id and tries count to
     * PollPayOrderCallback, together with the request.
     */
    public static void loadOrder(final Context context, final String tag, final Handler handler, final String orderId, final int tries, final OnDataCallBack<PayOrderModel> callBack) {
        final GetRequest request = getOrderRequest(context, tag, orderId);
        request.execute(new PollPayOrderCallback(context, tries, callBack, handler, tag, orderId, request));
    }

    /**
     * Shared by loadOrder and fetchOrderDetail; orderId is concatenated into the signed path.
     */
    public static <T> GetRequest<T> getOrderRequest(Context context, String tag, String orderId) {
        String path = "/order_app/orders/" + orderId;
        GetRequest<T> request = OkGo.get(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));
        return request;
    }

    /**
     * Targets the charge host, which is passed both to the URL and to authHeaders. app_id is
     * always the fixed value "30", while the appId argument is sent as module.
     */
    public static <T> GetRequest<T> getChargeRequest(Context context, String tag, String payOrderId, String channelId, String appId) {
        String path = "/api/v1/charge";
        String host = getMoneyHost();

        GetRequest<T> request = OkGo.get(buildUrlWithHost(path, host));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(host, method, path));
        request.headers(commonHeaders(context));
        request.params("order_id", payOrderId);
        request.params("channel_id", channelId);
        request.params("app_id", "30");
        request.params("module", appId);
        return request;
    }

    /**
     * payEntities is a dash-joined id list such as "12-15-20", built by loadPayPoints.
     * price_product_id and price_type are sent only as a pair, when both are non-empty.
     */
    public static <T> GetRequest<T> getProductRequest(Context context, String tag, String payEntities, String priceProductId, String priceType) {

        String path = "/order_app/products/" + payEntities;
        GetRequest<T> request = OkGo.get(buildUrl(path));

        if (!TextUtils.isEmpty(priceProductId) && !TextUtils.isEmpty(priceType)) {
            request.params("price_product_id", priceProductId);
            request.params("price_type", priceType);
        }

        request.tag(tag);

        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        return request;
    }

    public static void fetchAdjustPrice(final Context context, String tag, String payOrderId, String couponCode, OnDataCallBack<String> onDataCallBack) {
        GetRequest<String> request = adjustPriceRequest(context, tag, payOrderId, couponCode);
        request.execute(new GetStringLogCallback(context, onDataCallBack, request));
    }

    /**
     * Uses the pricing host for both the URL and the signature; order_id and coupon_code are sent
     * without checks.
     */
    public static <T> GetRequest<T> adjustPriceRequest(Context context, String tag, String payOrderId, String couponCode) {
        String path = "/api/v1/orders/adjustprice";
        String host = getZxcsHost();
        GetRequest<T> request = OkGo.get(buildUrlWithHost(path, host));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(host, method, path));
        request.headers(commonHeaders(context));
        request.params("order_id", payOrderId);
        request.params("coupon_code", couponCode);

        return request;
    }

    /**
     * A non-empty installationId argument is used directly. Otherwise the stored id is used only
     * when the stored version id equals the current app version. For example, stored "1.2" with
     * current "1.3" sets installationId to null, which leads to registerInstallation with an
     * InstallCheckCallback that carries the callback, tag and userId.
     */
    public static void bindAccountWithInstallation(final Context context, final String tag, String installationId, final String userId, final OnDataCallBack<Boolean> callBack) {

        if (TextUtils.isEmpty(installationId)) {
            String lastVersionId = (String) PreferenceUtil.get(context, "talvavan_pay_version_id", "");
            String currentVersionId = AppInfoUtil.getAppVersion(context);

            if (lastVersionId.equals(currentVersionId)) {
                installationId = (String) PreferenceUtil.get(context, "talvavan_pay_installed_id", "");
            } else {
                installationId = null;
            }

            if (TextUtils.isEmpty(installationId)) {
                PayApi.registerInstallation(context, tag, new InstallCheckCallback(callBack, context, tag, userId));
                // No bind request is sent in this branch; this call ends once registration has
                // been started.
                return;
            } else {
                PayApi.bindAccount(context, tag, installationId, userId, callBack);
            }

        } else {
            PayApi.bindAccount(context, tag, installationId, userId, callBack);
        }
    }


    /**
     * Passing null forces the lookup of the stored id, or registration when none is usable.
     */
    public static void bindAccountAuto(final Context context, final String tag, final String userId, final OnDataCallBack<Boolean> callBack) {
        bindAccountWithInstallation(context, tag, null, userId, callBack);
    }

    /**
     * A single fetch of the same order request that loadOrder uses, without a handler or a tries
     * count.
     */
    public static void fetchOrderDetail(Context context, String tag, String payOrderId, OnDataCallBack<PayOrderModel> callBack) {
        GetRequest<PayOrderModel> request = getOrderRequest(context, tag, payOrderId);
        request.execute(new GetPayOrderCallback(context, callBack, request));
    }

    /**
     * Parses the product JSON from payParams and joins the ids with "-", so ids 12, 15 and 20
     * produce the path /order_app/products/12-15-20, then requests pay points with the optional
     * price pair.
     */
    public static void loadPayPoints(Context context, String tag, PayParams payParams, OnDataCallBack<PayPointModel> callBack) {
        Type type = new ProductListType().getType();
        List<PayParams.Products> products = (List<PayParams.Products>) GsonHelper.fromJsonType(payParams.getProductString(), type);

        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < products.size(); i++) {
            PayParams.Products productMorel = products.get(i);

            // The separator goes before every id except the first, so there is no leading or
            // trailing dash.
            if (i != 0) {
                ids.append("-");
            }

            ids.append(productMorel.getId());
        }
        GetRequest<PayPointModel> request = getProductRequest(context, tag, ids.toString(), payParams.getPriceProductId(), payParams.getPriceType());
        request.execute(new PayPointCallback(context, callBack, request));
    }

    public static void fetchPages(Context context, String tag, OnDataCallBack<String> callBack) {
        GetRequest request = getPagesRequest(context, tag);
        request.execute(new ImageUrlCallback(context, callBack));
    }

    /**
     * Requests service_link pages and turns on OkGo caching under one fixed key, so every caller
     * shares the same cached response; IF_NONE_CACHE_REQUEST serves a cached entry when one exists
     * and goes to the network otherwise.
     */
    public static <T> GetRequest<T> getPagesRequest(Context context, String tag) {
        String path = "/order_app/apppages";

        GetRequest request = OkGo.get(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));
        request.params("type", "service_link");

        //启用缓存
        request.cacheKey("talvavan_pay_introducer_img");
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.cacheTime(1000);
        // Replaces OkGo's default policy for this request, so DayCachePolicy's cacheExpire
        // override decides when a stored entry counts as stale.
        request.cachePolicy(new DayCachePolicy<String>(request));

        return request;
    }

    /**
     * 注册设备
     */
    public static void registerInstallation(Context context, String tag, OnDataCallBack<String> callBack) {
        final OnDataCallBack<String> finalCallBack = callBack;
        PostRequest request = createInstallationRequest(context, tag);

        // InstalledIdCallback receives only the context and the callback; the installation-aware
        // methods pass their own continuation callbacks here.
        request.execute(new InstalledIdCallback(context, finalCallBack));
    }

    /**
     * Describes the device: OS release, brand, model, manufacturer sent as device_name, and the id
     * from DeviceIdProvider.
     */
    public static <T> PostRequest<T> createInstallationRequest(Context context, String tag) {
        String path = "/order_app/installations";
        PostRequest<T> request = OkGo.post(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        request.params("system", "Android");
        request.params("system_version", Build.VERSION.RELEASE);
        request.params("device_brand", Build.BRAND);
        request.params("device_model", Build.MODEL);
        request.params("device_sn", DeviceIdProvider.getDeviceId(context));
        request.params("device_name", Build.MANUFACTURER);

        // The configuration's primary locale supplies region and language; getCountry returns an
        // empty string when the locale has no country.
        Locale locale = context.getResources().getConfiguration().locale;
        request.params("region", locale.getCountry());
        request.params("language", locale.getLanguage());
        request.params("timezone", TimeZone.getDefault().getID());

        return request;
    }

    /**
     * Returns the 20-byte HMAC-SHA1 of the UTF-8 bytes of value, keyed with the UTF-8 bytes of
     * secret; a new Mac is created per call, so no instance is shared between threads.
     */
    public static byte[] hmacSha1(String value, String secret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        byte[] keyBytes = secret.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
        return rawHmac;
    }

    /**
     * Within this class it is called only from createOrderWithInstallation, after an installation
     * id has been found or was already present.
     */
    static void createOrder(Context context, String tag, PayParams payParams, OnDataCallBack<PayOrderModel> payOrderModelOnDataCallBack) {
        PostRequest<PayOrderModel> request = createOrderRequest(context, tag, payParams);
        request.execute(new PostPayOrderCallback(context, payOrderModelOnDataCallBack, request));
    }

    /**
     * Always sends installation_id, products, module and channel. It sends either record_id or,
     * when that is empty, entity_name with JSON entity_attributes. The other fields go only when
     * non-empty.
     */
    public static <T> PostRequest<T> createOrderRequest(Context context, String tag, PayParams payParams) {
        String path = "/order_app/orders";
        PostRequest<T> request = OkGo.post(buildUrl(path));
        request.tag(tag);
        String method = request.getMethod().toString();
        request.headers(authHeaders(getApiHost(), method, path));
        request.headers(commonHeaders(context));

        request.params("installation_id", payParams.getInstallationId());

        // Re-parses the product JSON and rebuilds each item with only id and parameters, so other
        // fields in the input are dropped; parameters is sent as its toString() text, not as a
        // nested JSON object.
        Type type = new TypeToken<List<PayParams.Products>>() {
        }.getType();
        List<PayParams.Products> products = (List<PayParams.Products>) GsonHelper.fromJsonType(payParams.getProductString(), type);
        JsonArray productsArray = new JsonArray();
        for (PayParams.Products productItem : products) {
            JsonObject productItemMoJson = new JsonObject();
            productItemMoJson.addProperty("id", productItem.getId());

            if (productItem.getParameters() != null) {
                productItemMoJson.addProperty("parameters", productItem.getParameters().toString());
            }

            productsArray.add(productItemMoJson);
        }
        String productJsonStr = productsArray.toString();

        request.params("products", productJsonStr);

        // A record id takes precedence: when it is set, entity_name and entity_attributes are not
        // sent at all.
        if (!TextUtils.isEmpty(payParams.getRecordId())) {
            request.params("record_id", payParams.getRecordId());
        } else {
            request.params("entity_name", payParams.getEntityName());
            request.params("entity_attributes", GsonHelper.toJson(payParams.getEntityAttributes()));
        }
        request.params("module", payParams.getModule());


        if (!TextUtils.isEmpty(payParams.getUserId())) {
            request.params("user_id", payParams.getUserId());
        }

        if (!TextUtils.isEmpty(payParams.getSubject())) {
            request.params("subject", payParams.getSubject());
        }

        if (!TextUtils.isEmpty(payParams.getDescription())) {
            request.params("description", payParams.getDescription());
        }

        // a custom amount of 0.01 is only sent in debug builds
        if (payParams.getCustomAmount() != null) {
            // Both checks compare floatValue() against 0.01f, so any amount that rounds to that
            // float counts as 0.01; every other non-null amount, 0 included, is sent in every
            // build.
            if (payParams.getCustomAmount().floatValue() == 0.01f && DebugConfig.debug) {
                request.params("custom_amount", payParams.getCustomAmount().floatValue());
            } else if (payParams.getCustomAmount().floatValue() != 0.01f) {
                request.params("custom_amount", payParams.getCustomAmount().floatValue());
            }
        }

        if (!TextUtils.isEmpty(payParams.getCouponId())) {
            request.params("coupon_id", payParams.getCouponId());
        }

        if (!TextUtils.isEmpty(payParams.getExtendInfo())) {
            request.params("extend_info", payParams.getExtendInfo());
        }

        request.params("channel", payParams.getChannel());

        if (!TextUtils.isEmpty(payParams.getLocation())) {
            request.params("location", payParams.getLocation());
        }

        // The price pair is sent only together, the same rule getProductRequest uses.
        if (!TextUtils.isEmpty(payParams.getPriceProductId()) && !TextUtils.isEmpty(payParams.getPriceType())) {
            request.params("price_product_id", payParams.getPriceProductId());
            request.params("price_type", payParams.getPriceType());
        }
        return request;
    }

    /**
     * channelAlias becomes channel_id, and appId becomes the module parameter inside
     * getChargeRequest.
     */
    public static void fetchCharge(Context context, String tag, String orderId, String channelAlias, String appId, OnDataCallBack<String> onDataCallBack) {
        GetRequest<String> request = getChargeRequest(context, tag, orderId, channelAlias, appId);
        request.execute(new GetStringCallback(context, onDataCallBack, request));
    }

    /**
     * Uses the same version-gated lookup of the stored id as bindAccountWithInstallation. A usable
     * id is written into payParams before createOrder, so the order carries installation_id. When
     * none is usable, registration starts with an InstallIdCallback holding payParams and the
     * callback, and no order is created in this call.
     */
    public static void createOrderWithInstallation(final Context context, final String tag, final PayParams payParams, final OnDataCallBack<PayOrderModel> callBack) {
        if (TextUtils.isEmpty(payParams.getInstallationId())) {

            String lastVersionId = (String) PreferenceUtil.get(context, "talvavan_pay_version_id", "");
            String currentVersionId = AppInfoUtil.getAppVersion(context);

            String installationId = null;
            if (lastVersionId.equals(currentVersionId)) {
                installationId = (String) PreferenceUtil.get(context, "talvavan_pay_installed_id", "");
            }

            if (TextUtils.isEmpty(installationId)) {
                PayApi.registerInstallation(context, tag, new InstallIdCallback(callBack, payParams, context, tag));
                return;
            } else {
                payParams.setInstallationId(installationId);
                createOrder(context, tag, payParams, callBack);
            }
        } else {
            createOrder(context, tag, payParams, callBack);
        }
    }

    /**
     * Reports an analytics event whose value joins the request URL and the response exception; any
     * Exception thrown while reporting is ignored, so callers are not interrupted.
     */
    public static void logRequestError(Context context, Request request, Response response) {
        try {
            UmengUtils.trackEventWithValue(context, "V3_pay_error_msg", "接口：" + request.getUrl() + "，错误信息：" + response.getException());
        } catch (Exception e) {
        }
    }

    /**
     * Locale.US keeps day and month names in English whatever the device language is. A new
     * SimpleDateFormat is made per call because instances are not safe to share between threads.
     */
    public static String getHttpDate() {
        Date d = new Date();
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    /**
     * Signs with the stored static credentials and the fixed protocol text "HTTP/1.1", which
     * becomes part of the signed request line.
     */
    public static String buildDateAuthorization(String method, String date, String path) {
        return buildAuthorization(hmacUsername, method, path, "HTTP/1.1", hmacSecret, date);
    }
}
