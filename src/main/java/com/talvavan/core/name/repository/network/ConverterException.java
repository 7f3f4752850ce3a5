/*
 * Carries one of three failure codes from converting a response, and maps codes to messages for
 * the user.
 */
package com.talvavan.core.name.repository.network;

/**
 * 转换接口结果时的错误：1000 没有数据，1001 解密失败，1002 数据格式不对。
 */
public class ConverterException extends Exception {

    public static final int EMPTY = 1000;
    public static final int ERROR_DECRYPT = 1001;
    public static final int ERROR_JSON = 1002;

    private final int code;

    public ConverterException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 给用户看的提示。
     */
    public String getErrorMsgByCode(int code) {
        switch (code) {
            case EMPTY:
                return "暂时没有数据，请稍后再试";
            case ERROR_DECRYPT:
                return "数据解析失败，请稍后再试";
            case ERROR_JSON:
                return "数据格式有误，请稍后再试";
            default:
                return "请求失败，请稍后再试";
        }
    }
}
