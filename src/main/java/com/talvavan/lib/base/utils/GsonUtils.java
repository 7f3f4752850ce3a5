/*
 * Holds one Gson instance for the whole app; Gson instances are thread-safe, so sharing this one
 * needs no locking.
 */
package com.talvavan.lib.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 全局共用的 Gson：接口结果的解析、个案与在线参数的存取都经由它。
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * 文本不是合法的 JSON 时返回 null。
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
