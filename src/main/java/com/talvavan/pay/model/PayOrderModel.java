/*
 * Gson model of an order as the server returns it. It is Serializable, so it can go into an Intent
 * or Bundle. amount is the charged price and originalAmount the price before reductions.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单：状态为 paid 时已支付，unpaid 时未支付
 */
public class PayOrderModel implements Serializable {
    /**
     * Kept fixed so serialized instances still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("order_id")
    private String orderId;
    private String subject;
    private String currency;
    private float amount;
    @SerializedName("original_amount")
    private float originalAmount;
    private String status;
    @SerializedName("record_id")
    private String recordId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("pay_module")
    private PayModule payModule;

    /**
     * 订单所属的业务模块
     */
    public static class PayModule implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;

        public String getTitle() {
            return title;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getCurrency() {
        return currency;
    }

    public float getAmount() {
        return amount;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public boolean isPay() {
        // Only the exact string paid counts; null, unpaid or any other status returns false.
        return "paid".equals(status);
    }

    public String getRecordId() {
        return recordId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public PayModule getPayModule() {
        return payModule;
    }
}
