/*
 * Extends XListener with one extra callback, onClick, that takes no arguments.
 */
package com.xd.framework.module.advert;

import com.xd.XListener;

/**
 * 广告展示结果回调.
 */
public interface XdAdvertListener extends XListener {

    void onClick();
}
