/*
 * Keeps only the resultStatus entry of the raw result map, so status is null when that key is
 * absent.
 */
package com.talvavan.pay;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果，resultStatus 为 9000 表示成功，6001 表示用户取消
 */
public class PayResultStatus {
    private final String status;

    public PayResultStatus(Map<String, String> rawResult) {
        status = rawResult.get("resultStatus");
    }

    public String getStatus() {
        return status;
    }
}
