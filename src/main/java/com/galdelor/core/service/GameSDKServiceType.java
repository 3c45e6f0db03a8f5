/*
 * Each constant carries the service name returned by getName, and GameSDKManager creates one
 * service per constant in this order.
 */
package com.galdelor.core.service;

import com.xd.service.IServiceType;

/**
 * galdelor的服务类型，按声明顺序初始化.
 */
public enum GameSDKServiceType implements IServiceType {
    SDK("galdelor_sdk"),
    LOGIN("galdelor_login"),
    FLOAT("galdelor_float"),
    VIEW("galdelor_view");

    private final String name;

    GameSDKServiceType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
