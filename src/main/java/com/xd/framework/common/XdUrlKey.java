/*
 * Maps each server endpoint to its path; getUrl puts the base url from XdData in front of the
 * path.
 */
package com.xd.framework.common;

import com.xd.framework.XdManager;

/**
 * 框架服务端接口地址，基础地址来自打包配置 xd_base_url.
 */
public enum XdUrlKey {
    SDK_LOOGIN("/sdk/login"),
    USER_CANCEL("/sdk/user/cancel"),
    PAY_TYPE("/pay/type"),
    PAY_DELIVERY_PATH("/pay/deliver"),
    REPORT_ORDER("/pay/report"),
    REPAIR_PAY("/pay/repair"),
    GET_PAYSIGN("/pay/sign");

    private final String path;

    XdUrlKey(String path) {
        this.path = path;
    }

    public String getUrl() {
        // The base url is read on each call, so a reloaded one applies at once. Before
        // updateByStrings runs, baseUrl is "" and only the path comes back.
        return XdManager.get().getXdData().getBaseUrl() + path;
    }
}
