package com.xd.service;

import com.xd.XListener;

/**
 * 所有服务初始化完成或失败的回调.
 */
public interface ServiceContextListener extends XListener {
}
