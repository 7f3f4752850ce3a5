/*
 * Read-only holder filled by Gson: three fields take snake_case JSON keys through @SerializedName,
 * the others match their own names, and with no setters the values come only from deserialization.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付点：所选商品合起来的名称与价格。有调价时 amount 为调价后的价格，originAmount 为原价，
 * priceAdjustmentE 为调价结束时间（yyyy-MM-dd HH:mm:ss）。
 */
public class PayPointModel {
    private String name;
    private String currency;
    /**
     * Stays 0 when the JSON lacks this key, since Gson leaves an absent primitive at its default.
     */
    private float amount;
    @SerializedName("origin_amount")
    private float originAmount;
    @SerializedName("price_adjustment")
    private boolean priceAdjustment;
    @SerializedName("price_adjustment_e")
    private String priceAdjustmentE;

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public float getAmount() {
        return amount;
    }

    public float getOriginAmount() {
        return originAmount;
    }

    public boolean isPriceAdjustment() {
        return priceAdjustment;
    }

    public String getPriceAdjustmentE() {
        return priceAdjustmentE;
    }
}
