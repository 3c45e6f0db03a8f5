package com.xd.framework;

import com.xd.XListener;

/**
 * SDK初始化结果回调.
 */
public interface XdInitListener extends XListener {
}
