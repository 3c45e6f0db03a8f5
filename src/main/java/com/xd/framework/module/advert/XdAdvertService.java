/*
 * Forwards advert show and hide requests to the first sdk that offers ADVERT. That sdk is looked
 * up in the sdk service on every call. The service keeps no state of its own, so init succeeds at
 * once and destroy does nothing.
 */
package com.xd.framework.module.advert;

import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.IAdvertSDK;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

/**
 * 广告服务：转给提供ADVERT功能的sdk.
 */
public class XdAdvertService extends BaseService {

    public XdAdvertService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    public void showAdvert(AdvertParams advertParams, XdAdvertListener listener) {
        IAdvertSDK advertSDK = getSDKService().getSDK(SDKFunctionType.ADVERT);
        // With no advert sdk the request is only logged and the listener is never called, so the
        // caller gets no result.
        if (advertSDK == null) {
            log("没有配置广告sdk，请检查配置");
            return;
        }
        advertSDK.showAdvert(advertParams, listener);
    }

    public void hideAdvert(AdvertParams advertParams) {
        IAdvertSDK advertSDK = getSDKService().getSDK(SDKFunctionType.ADVERT);
        if (advertSDK == null) {
            log("没有配置广告sdk，请检查配置");
            return;
        }
        advertSDK.hideAdvert(advertParams);
    }

    private XdSDKService getSDKService() {
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }
}
