/*
 * Result codes with consecutive ids from 1001 to 1008, each with a description; ErrorMsg.fromCode
 * turns one into an error message.
 */
package com.xd.sdk;

/**
 * SDK结果码.
 */
public enum SDKResultCode {
    INIT_FAIL(1001, "初始化失败"),
    LOGIN_FAIL(1002, "登录失败"),
    BIND_FAIL(1003, "绑定失败"),
    PAY_LIMIT(1004, "支付受限"),
    PAYING(1005, "正在支付中"),
    PAY_FAIL(1006, "支付失败"),
    CANCEL_PAY(1007, "取消支付"),
    REPAIR_PAY_FAIL(1008, "补单失败");

    private int id;
    private String msg;

    SDKResultCode(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
