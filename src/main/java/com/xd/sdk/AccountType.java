package com.xd.sdk;

/**
 * 账号类型.
 */
public enum AccountType {
    /**
     * Passed to IBindSDK.bindAccount to choose which account kind is bound.
     */
    DEFAULT,//默认账号
    GUEST//游客
}
