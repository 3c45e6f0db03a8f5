/*
 * Passes share requests to whichever configured SDK offers the SHARE function, found through the
 * SDK service in the shared service context. Initialization reports success at once because there
 * is nothing to set up.
 */
package com.xd.framework.module.share;

import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.share.IShareSDK;
import com.xd.sdk.share.ShareParams;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

public class XdShareService extends BaseService {

    public XdShareService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    public void share(ShareParams shareParams, XdShareListener listener) {
        IShareSDK shareSDK = getSDKService().getSDK(SDKFunctionType.SHARE);
        // With no sharing SDK configured, the request is only logged and the listener gets no
        // callback.
        if (shareSDK == null) {
            log("没有配置分享sdk，请检查配置");
            return;
        }
        shareSDK.share(shareParams, listener);
    }

    private XdSDKService getSDKService() {
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }
}
