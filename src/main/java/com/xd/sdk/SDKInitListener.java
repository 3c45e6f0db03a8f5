package com.xd.sdk;

import com.xd.XListener;

/**
 * SDK初始化回调.
 */
public interface SDKInitListener extends XListener {
}
