/*
 * Push-notification capability: register the listener, sync the FCM token, and subscribe or
 * unsubscribe topics by name with a result listener.
 */
package com.xd.sdk.notification;

import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.sdk.ISDK;

/**
 * 消息推送相关接口.
 */
public interface INotificationSDK extends ISDK {

    void registerNotificationListener();

    void syncFcmToken();

    void subscribePushTopic(String topicName, XdSubscribeListener listener);

    void unsubscribePushTopic(String topicName, XdSubscribeListener listener);
}
