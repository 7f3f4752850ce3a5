/*
 * Gson model of one payment channel from the server. mark identifies the payment method and the
 * display fields describe it; the optional tip and adjustment objects add a badge, replacement
 * text and a price change.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付渠道，mark 为 alipay_app、alipay_wap、wechat_app 或 wechat_h5
 */
public class PayChannelModel {
    /**
     * The server-side id of the channel, kept apart from mark.
     */
    private String id;
    private String mark;
    private String name;
    private String description;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("pay_tip")
    private Tip payTip;
    private PriceAdjustment adjustment;

    /**
     * 渠道提示：title 显示为推荐标签，info 替换描述
     */
    public static class Tip {
        private String title;
        private String info;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * 渠道优惠：type 为 random、discount（amount 为折扣 ×10）或 save（amount 为立减金额）
     */
    public static class PriceAdjustment {
        private String type;
        /**
         * Zero when the JSON omits it, because the field is a primitive float.
         */
        private float amount;

        public String getType() {
            return type;
        }

        public float getAmount() {
            return amount;
        }
    }

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Tip getPayTip() {
        return payTip;
    }

    public PriceAdjustment getAdjustment() {
        return adjustment;
    }
}
