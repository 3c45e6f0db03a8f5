/*
 * Message kinds sent to the page. Each holds the string getName returns, such as "loginSucceed"
 * for LOGINSUCCEECD.
 */
package com.xd.framework.module.h5;

/**
 * 回调给页面的消息类型.
 */
public enum XdH5CallbackType {
    INITSUCCEECD("initSucceed"),
    LOGINSUCCEECD("loginSucceed"),
    LOGINFAIL("loginFail"),
    PAYEND("payEnd"),
    SHOWADSUCCESS("showAdSuccess"),
    GAMEEXIT("gameExit");

    private final String name;

    XdH5CallbackType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
