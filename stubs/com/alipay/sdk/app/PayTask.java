package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served. No
 * payment can be made here: every payment comes back as cancelled by the user (resultStatus
 * "6001"), as the real SDK answers when the Alipay page is closed without paying. The order on the
 * server stays unpaid. payV2 answers as a map, pay as the older result string
 * (resultStatus={...};memo={...};result={...}).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call (callers run it off the main thread) and answers cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo is ignored, and the same cancelled map comes back for every order, whereas the
        // Alipay SDK pays the order it is given.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }

    /**
     * The older form of the call: the same answer as one result string.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = payV2(orderInfo, showPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }
}
