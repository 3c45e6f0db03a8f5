/*
 * Payment capability: pay with the given params and report through SDKPayListener.
 */
package com.xd.sdk.pay;

import com.xd.sdk.ISDK;

/**
 * 支付相关接口.
 */
public interface IPaySDK extends ISDK {

    void pay(SDKPayParams payParams, SDKPayListener listener);
}
