/*
 * Creates a new service for each XdServiceType and passes the type to its constructor.
 */
package com.xd.framework.module;

import com.xd.framework.module.advert.XdAdvertService;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.notification.XdNotificationService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.framework.module.share.XdShareService;
import com.xd.service.BaseService;

/**
 * 按服务类型创建对应的服务.
 */
public class XdServiceFactory {

    public static BaseService create(XdServiceType type) {
        // ADVERT has no case of its own and is built by the default branch, as any other value
        // would be. A null type throws NullPointerException at the switch.
        switch (type) {
            case SDK:
                return new XdSDKService(type);
            case LOGIN:
                return new XdLoginService(type);
            case PAY:
                return new XdPayService(type);
            case NOTIFICATION:
                return new XdNotificationService(type);
            case SHARE:
                return new XdShareService(type);
            default:
                return new XdAdvertService(type);
        }
    }
}
