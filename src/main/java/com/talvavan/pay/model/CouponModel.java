/*
 * Gson model of one coupon as the server sends it. The type string decides how save, maxSave and
 * discount are read, and scope holds the minimum spend and the coupon id.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 优惠券。type 为 save（立减 save，最多 maxSave）、random（随机立减，在 save 与 maxSave 之间）或
 * discount（discount 为百分比，如 85 即 85 折，最多减 maxSave）；scope 为使用门槛与券 id。
 */
public class CouponModel {
    private String name;
    private String code;
    private String type;
    private float save;
    @SerializedName("max_save")
    private float maxSave;
    /**
     * For the discount type, 85 on an amount of 200 means paying 170, a cut of 30 that maxSave can
     * lower.
     */
    private float discount;
    @SerializedName("expired_at")
    private String expiredAt;
    /**
     * Null when the JSON has no scope object, because Gson leaves absent object fields null.
     */
    private ScopeModel scope;
    @SerializedName("module_scopes")
    private List<ModuleScope> moduleScopes;

    /**
     * 使用范围：满 amount 可用
     */
    public static class ScopeModel {
        private float amount;
        @SerializedName("coupon_id")
        private String couponId;

        public float getAmount() {
            return amount;
        }

        public String getCouponId() {
            return couponId;
        }
    }

    /**
     * 券可用的业务模块
     */
    public static class ModuleScope {
        @SerializedName("module_code")
        private String moduleCode;

        public String getModuleCode() {
            return moduleCode;
        }
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    /**
     * These getters box a primitive field, so they never return null; a value missing from the
     * JSON reads as 0.
     */
    public Float getSave() {
        return save;
    }

    public Float getMaxSave() {
        return maxSave;
    }

    public Float getDiscount() {
        return discount;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public ScopeModel getScope() {
        return scope;
    }

    public List<ModuleScope> getModuleScopes() {
        return moduleScopes;
    }
}
