/*
 * Gson model for the common response envelope. The fields are filled by reflection and only read
 * here, with no setters.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * 解疑接口返回的基本结构：code（200为成功）和 msg。
 */
public class JieYiBaseCode {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
