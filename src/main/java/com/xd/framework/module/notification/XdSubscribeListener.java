package com.xd.framework.module.notification;

import com.xd.XListener;

/**
 * 推送主题订阅结果回调.
 */
public interface XdSubscribeListener extends XListener {
}
