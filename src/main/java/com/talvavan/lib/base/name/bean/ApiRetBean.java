/*
 * Keeps data as a raw JsonObject, so each caller maps it to its own type; any ret other than 1 is
 * a failure.
 */
package com.talvavan.lib.base.name.bean;

import com.google.gson.JsonObject;

/**
 * 旧版起名接口（整段加密的 qiming、bazi、jixiong、jieming）的返回：ret 为 1 表示成功，data 为结果。
 */
public class ApiRetBean {

    private int ret;
    private String msg;
    private JsonObject data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public JsonObject getData() {
        return data;
    }
}
