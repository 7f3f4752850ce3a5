/*
 * Immutable result of a send-code request; only msg has a getter, and the other fields are seen
 * only through toString.
 */
package com.velviria.talvavan.login.http;

/**
 * 发送短信验证码的结果。msg 不为空时表示服务器要求先输入图形验证码（见 VerifyCodeCallback）。
 */
public class VerifyModel {

    private final String taskId;
    private final String phone;
    private final boolean status;
    private final String code;
    private final String msg;

    public VerifyModel(String taskId, String phone, boolean status, String code, String msg) {
        this.taskId = taskId;
        this.phone = phone;
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Prints all five fields; a null field shows as "null".
        return "VerifyModel{taskId=" + taskId + ", phone=" + phone + ", status=" + status
                + ", code=" + code + ", msg=" + msg + "}";
    }
}
