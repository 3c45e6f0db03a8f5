/*
 * Forwards push setup, FCM token sync and topic subscription to the first sdk that offers
 * NOTIFICATION. That sdk is looked up afresh through the sdk service on each call. The service
 * holds no state, so init succeeds at once and destroy is empty.
 */
package com.xd.framework.module.notification;

import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.notification.INotificationSDK;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

/**
 * 消息推送服务：转给提供NOTIFICATION功能的sdk.
 */
public class XdNotificationService extends BaseService {

    public XdNotificationService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    public void registerNotificationListener() {
        INotificationSDK sdk = getNotificationSDK();
        // When no push sdk is configured, each public method does nothing beyond the log written
        // in getNotificationSDK.
        if (sdk != null) {
            sdk.registerNotificationListener();
        }
    }

    public void syncFcmToken() {
        INotificationSDK sdk = getNotificationSDK();
        if (sdk != null) {
            sdk.syncFcmToken();
        }
    }

    public void subscribePushTopic(String topicName, XdSubscribeListener listener) {
        INotificationSDK sdk = getNotificationSDK();
        // A missing sdk means the subscribe listener is never called, so the caller gets no
        // result; the same holds for unsubscribe.
        if (sdk != null) {
            sdk.subscribePushTopic(topicName, listener);
        }
    }

    public void unsubscribePushTopic(String topicName, XdSubscribeListener listener) {
        INotificationSDK sdk = getNotificationSDK();
        if (sdk != null) {
            sdk.unsubscribePushTopic(topicName, listener);
        }
    }

    private INotificationSDK getNotificationSDK() {
        // The log runs on every call, so each public method records the missing sdk before it
        // returns.
        INotificationSDK sdk = ((XdSDKService) serviceContext.getService(XdServiceType.SDK)).getSDK(SDKFunctionType.NOTIFICATION);
        if (sdk == null) {
            log("没有配置推送sdk，请检查配置");
        }
        return sdk;
    }
}
