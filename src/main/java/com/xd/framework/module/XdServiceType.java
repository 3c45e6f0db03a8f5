/*
 * Lists the framework services, each with the xd_-prefixed name that getName returns;
 * XdServiceFactory builds one service per constant.
 */
package com.xd.framework.module;

import com.xd.service.IServiceType;

/**
 * 框架服务类型，按声明顺序创建和初始化.
 */
public enum XdServiceType implements IServiceType {
    SDK("xd_sdk"),
    LOGIN("xd_login"),
    PAY("xd_pay"),
    NOTIFICATION("xd_notification"),
    SHARE("xd_share"),
    ADVERT("xd_advert");

    private final String name;

    XdServiceType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
