package com.xd.framework.module.pay;

import com.xd.XListener;

/**
 * 支付结果回调.
 */
public interface XdPayListener extends XListener {
}
