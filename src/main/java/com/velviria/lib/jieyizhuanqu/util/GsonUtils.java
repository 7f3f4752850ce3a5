/*
 * Parses JSON with one shared Gson instance; taking a Type lets callers ask for generic types such
 * as lists.
 */
package com.velviria.lib.jieyizhuanqu.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 用Gson把JSON文字转成给定类型。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
