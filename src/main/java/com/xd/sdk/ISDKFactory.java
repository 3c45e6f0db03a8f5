/*
 * Single-method factory that produces an ISDK instance.
 */
package com.xd.sdk;

/**
 * 创建渠道SDK的工厂, 由SDKType中的类名反射创建.
 */
public interface ISDKFactory {

    ISDK createSDK();
}
