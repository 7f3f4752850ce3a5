/*
 * A serializable envelope shared by the response types: a subclass binds T so that data decodes
 * into its own payload, and each getter returns what was set, so code is 0 and msg and data are
 * null until then.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * 起名接口的通用返回：code（2xx 为成功）、msg 与 data。各接口的 bean 以 data 的类型继承它。
 */
public class BaseApiBean<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
