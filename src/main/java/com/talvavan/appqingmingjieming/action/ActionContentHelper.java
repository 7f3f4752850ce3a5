/*
 * Extracts the target module name from a JSON action payload, returning null rather than throwing
 * on bad input.
 */
package com.talvavan.appqingmingjieming.action;

import org.json.JSONObject;

/**
 * 付费资源动作内容的解析：动作 110 的内容是 JSON，如 {"module":"zhenrenqiming"}，指明要进入的模块。
 */
public class ActionContentHelper {

    /**
     * @return 内容里的模块名；内容不是这样的 JSON 时为 null
     */
    public static String parseModuleName(String actionContent) {
        try {
            // optString with a null fallback returns null when there is no module key; any
            // exception from parsing also yields null.
            return new JSONObject(actionContent).optString("module", null);
        } catch (Exception e) {
            return null;
        }
    }
}
