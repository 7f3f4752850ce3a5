package com.talvavan.pay;

import analytics.LogPickManager;
import analytics.builder.LogRequest;
import analytics.builder.EventRequest;
import analytics.builder.QueryBuilder;
import analytics.builder.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talvavan.pay.model.CouponModel;

import oms.mmc.pay.appconfig.AppConfig;
import oms.mmc.tools.UmengUtils;

/**
 * Static analytics helpers for the payment page, built on LogPickManager. Each public method first
 * asks isTrackerMissing whether that class can be loaded and returns at once if not. It then wraps
 * its work in a catch of any Exception, so a tracking failure never reaches the caller.
 */
public class PayTracker {

    public static void trackPayPageStart() {
        if (isTrackerMissing()) return;

        try {
            LogPickManager.getInstance().newTargetBuilder("支付页");
        } catch (Exception e) {

        }

    }

    public static void trackActivityStart(Activity activity) {
        if (isTrackerMissing()) return;

        try {
            LogPickManager.getInstance().initWithActivity(activity);
        } catch (Exception e) {

        }
    }

    public static void trackCouponUsed(Context context, CouponModel coupon, String couponAmount) {
        if (isTrackerMissing()) return;

        try {
            RequestBuilder.TrackRequest requestor = LogPickManager.getInstance().newRequestBuilder("CouponEmploy");
            // An empty module scope list throws inside the try, so no event is sent; any type
            // other than "discount", random included, is reported as 满减券.
            requestor.put("coupon_id", coupon.getModuleScopes().get(0).getModuleCode());
            requestor.put("coupon_name", coupon.getName());
            requestor.put("coupon_type", coupon.getType().equals("discount") ? "折扣券" : "满减券");
            requestor.put("coupon_amount", couponAmount);
            requestor.put("coupon_channel", UmengUtils.getChannel(context));
            requestor.put("coupon_source", "新手优惠券");

            requestor.build().send();
        } catch (Exception e) {

        }
    }

    public static void trackPayModule(String key, String value) {
        if (isTrackerMissing()) return;

        try {
            EventRequest.EventBuilder builder = LogPickManager.getInstance().newEventBuilder();
            builder.setEventName("支付模块");
            // One key-value pair per event.
            builder.put(key, value);
            builder.build().send();
        } catch (Exception e) {

        }
    }

    public static void trackPayEvent(String event, String dataVersion, String platform, String orderId, CouponModel coupon, String couponAmount) {
        if (isTrackerMissing()) return;

        try {
            QueryBuilder.QueryRequest request = LogPickManager.getInstance().newQueryBuilder();
            request.setEvent(event);
            request.setDataVersion(dataVersion);
            request.setPlatform(platform);
            request.setChannel(AppConfig.channelSuffix);
            request.put("$module", orderId);

            // A null or empty amount is sent as an empty string, and a null coupon sends an empty
            // coupon id; otherwise the id comes from the first module scope.
            if (TextUtils.isEmpty(couponAmount)) {
                couponAmount = "";
            }

            request.put("$coupon_amount", couponAmount);
            request.put("$coupon_id", coupon != null ? coupon.getModuleScopes().get(0).getModuleCode() : "");

            request.build().send();
        } catch (Exception e) {

        }
    }

    /**
     * Same fields as trackPayEvent plus a status and a success flag, sent through the log builder
     * instead of the query builder.
     */
    public static void trackPayEventWithFlag(String event, String dataVersion, String platform, String status, boolean isSuccessful, String orderId, CouponModel coupon, String couponAmount) {
        if (isTrackerMissing()) return;

        try {
            LogRequest.LogBuilder builder = LogPickManager.getInstance().newLogBuilder();
            builder.setEvent(event);
            builder.setDataVersion(dataVersion);
            builder.setPlatform(platform);
            builder.setStatus(status);
            builder.setChannel(AppConfig.channelSuffix);
            builder.setSuccessful(isSuccessful);
            builder.put("$module", orderId);

            if (TextUtils.isEmpty(couponAmount)) {
                couponAmount = "";
            }

            builder.put("$coupon_amount", couponAmount);
            builder.put("$coupon_id", coupon != null ? coupon.getModuleScopes().get(0).getModuleCode() : "");

            builder.build().send();
        } catch (Exception e) {

        }
    }

    public static void trackPayPageEnd() {
        if (isTrackerMissing()) return;

        try {
            LogPickManager.getInstance().startEventTimer("支付页");
        } catch (Exception e) {

        }

    }

    /**
     * 统计库不存在时跳过埋点
     */
    private static boolean isTrackerMissing() {
        // Runs on every tracking call, so a missing class prints its stack trace each time.
        try {
            Class.forName("analytics.LogPickManager");
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

}
