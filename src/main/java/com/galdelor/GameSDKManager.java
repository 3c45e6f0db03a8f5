/*
 * Lazily created singleton that owns one ServiceContext. init builds a fresh context holding one
 * service per GameSDKServiceType and asks it to initialise them all, reporting through the given
 * listener. destroy tears the context down and drops it. getServiceContext returns null and
 * getGameSDKService fails outside the window between init and destroy, because the context is null
 * there.
 */
package com.galdelor;

import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.module.floatView.FloatService;
import com.galdelor.module.login.LoginService;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.service.BaseService;
import com.xd.service.ServiceContext;
import com.xd.service.ServiceContextListener;

/**
 * galdelor sdk的入口：创建并初始化它的服务（sdk、登录、悬浮窗、界面）.
 */
public class GameSDKManager {

    private static GameSDKManager ins;

    private ServiceContext serviceContext;

    private GameSDKManager() {
    }

    public static GameSDKManager get() {
        if (ins == null) {
            ins = new GameSDKManager();
        }
        return ins;
    }

    public void init(ServiceContextListener listener) {
        serviceContext = new ServiceContext();
        // The enum order SDK, LOGIN, FLOAT, VIEW sets the order in which services are added.
        for (GameSDKServiceType type : GameSDKServiceType.values()) {
            serviceContext.addService(create(type));
        }
        serviceContext.initAllServices(listener);
    }

    private BaseService create(GameSDKServiceType type) {
        switch (type) {
            case SDK:
                return new GameSDKService(type);
            case LOGIN:
                return new LoginService(type);
            case FLOAT:
                return new FloatService(type);
            // Covers VIEW and any constant that has no case of its own.
            default:
                return new ViewService(type);
        }
    }

    /**
     * The framework's data, so the activation result stored here is what the H5 bridge reads.
     */
    public XdData getGameSDKData() {
        return XdManager.get().getXdData();
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }

    public GameSDKService getGameSDKService() {
        // Casts the SDK entry, which create always builds as a GameSDKService.
        return (GameSDKService) serviceContext.getService(GameSDKServiceType.SDK);
    }

    public void destroy() {
        serviceContext.destroy();
        serviceContext = null;
    }
}
