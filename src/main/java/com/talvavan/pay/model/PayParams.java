/*
 * Parameter bag for one cashier session. A factory fills it for either an existing order or a
 * product purchase, and optional setters then add user, coupon and amount details. startPay puts
 * the whole object into an intent extra and opens the pay activity for a result. Because it
 * travels by Java serialization, every value stored in it, including nested products and the
 * entity object, is serialized too.
 */
package com.talvavan.pay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.net.GsonHelper;

import java.io.Serializable;
import java.util.List;

import oms.mmc.tools.UmengUtils;

/**
 * 收银台参数：随 intent 以 com_velviria_pay_intent_params 传给 PayActivity。有 orderId 时支付这张已有订单，
 * 否则按 productString（商品 id 与参数的 JSON 数组）取价并下单。
 */
public class PayParams implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Request code of the cashier; PayClient.handleActivityResult reads the result under it.
     */
    private static final int REQUEST_CODE = 567;

    private String appId;
    private String module;
    private String channel;
    private String subject;
    private String description;
    private String entityName;
    private Object entityAttributes;
    private String recordId;
    private String orderId;
    /**
     * Defaults to 1 for every instance, including those built by both factories, and no setter
     * changes it.
     */
    private int orderPlatformid = 1;
    private String userId;
    private String lingjiUserId;
    private String installationId;
    private String location;
    private String extendInfo;
    /**
     * Boxed, so it stays null unless setCustomAmount is called; readers must handle null rather
     * than expect 0.
     */
    private Float customAmount;
    private String priceProductId;
    private String priceType;
    /**
     * products and productString are separate fields: setting one does not update the other.
     */
    private List<Products> products;
    private String productString;

    /**
     * Coupon fields start null and false; only the setters below fill them, after a factory call.
     */
    private boolean useCoupon;
    private String couponId;
    private String couponAppId;
    private String couponRule;
    private String couponExtend;
    private String couponExtend2;

    private boolean defCountdown;
    private boolean showVipIntro;

    /**
     * 商品：id 与可选参数（如 {"year":"2019"}）
     */
    public static class Products implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        /**
         * Typed as Object so any parameter shape fits, such as a map holding year 2019; the value
         * must be serializable for the intent to carry it.
         */
        private Object parameters;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getParameters() {
            return parameters;
        }

        public void setParameters(Object parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Params for an order the web pages created: pages name the app by its product id, and the
     * price comes from the order itself.
     */
    public static PayParams genPayParams(String productId, String orderId) {
        // Every other field keeps its default. module, channel, products and productString stay
        // null, so only the existing order drives the payment.
        PayParams params = new PayParams();
        params.appId = productId;
        params.orderId = orderId;
        return params;
    }

    /**
     * Params for buying products: the record (the person the service is for) goes with the order
     * as its entity, and the products only as their JSON text.
     */
    public static PayParams genPayParams(Context context, String appId, String module, String entityName, RecordModel record, List<Products> products) {
        PayParams params = new PayParams();
        params.appId = appId;
        params.module = module;
        params.entityName = entityName;
        params.entityAttributes = record;
        // Read from the app through UmengUtils when the params are built, not supplied by the
        // caller.
        params.channel = UmengUtils.getChannel(context);
        // One product with id p1 and parameters year 2019 becomes a one-element JSON array
        // carrying that id and those parameters. The products field itself stays null.
        params.productString = GsonHelper.toJson(products);
        return params;
    }

    public static void startPay(Activity activity, PayParams params) {
        // Opens the default PayActivity.
        startPay(activity, params, PayActivity.class);
    }

    /**
     * Lets a caller open a different activity class, which must read the params from the same
     * extra key to start with them.
     */
    public static void startPay(Activity activity, PayParams params, Class<?> payActivityClass) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("com_velviria_pay_intent_params", params);
        // The outcome arrives in this same activity's onActivityResult with request code 567.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public String getAppId() {
        return appId;
    }

    public String getModule() {
        return module;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getEntityName() {
        return entityName;
    }

    public Object getEntityAttributes() {
        return entityAttributes;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * recordId, userId and installationId can be set after a factory call; neither factory sets
     * them.
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderPlatformid() {
        return orderPlatformid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLingjiUserId() {
        return lingjiUserId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getLocation() {
        return location;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public Float getCustomAmount() {
        return customAmount;
    }

    public void setCustomAmount(Float customAmount) {
        this.customAmount = customAmount;
    }

    public String getPriceProductId() {
        return priceProductId;
    }

    public String getPriceType() {
        return priceType;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public String getProductString() {
        return productString;
    }

    public void setProductString(String productString) {
        this.productString = productString;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponAppId() {
        return couponAppId;
    }

    public void setCouponAppId(String couponAppId) {
        this.couponAppId = couponAppId;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public String getCouponExtend() {
        return couponExtend;
    }

    public void setCouponExtend(String couponExtend) {
        this.couponExtend = couponExtend;
    }

    public String getCouponExtend2() {
        return couponExtend2;
    }

    public void setCouponExtend2(String couponExtend2) {
        this.couponExtend2 = couponExtend2;
    }

    public boolean isDefCountdown() {
        return defCountdown;
    }

    public boolean isShowVipIntro() {
        return showVipIntro;
    }
}
