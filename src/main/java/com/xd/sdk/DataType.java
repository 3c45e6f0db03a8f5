/*
 * Keys for extra data handed to SDKs; each constant carries its string key, e.g. CALLBACK_URL
 * gives "callback_url".
 */
package com.xd.sdk;

/**
 * 传给SDK的附加数据的key.
 */
public enum DataType {
    ENV_MODE("env_mode"),//环境
    SDK_EXPAND("sdk_expand"),//服务端返回的sdk扩展字段
    CALLBACK_URL("callback_url");//支付回调地址

    private String key;

    DataType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
