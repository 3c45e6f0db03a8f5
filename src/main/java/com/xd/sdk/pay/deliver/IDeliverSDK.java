/*
 * Delivery capability: register a listener for payments to deliver, and confirm once a payment has
 * been delivered.
 */
package com.xd.sdk.pay.deliver;

import com.xd.sdk.ISDK;

/**
 * 发货(漏单查询)相关接口.
 */
public interface IDeliverSDK extends ISDK {

    void setDeliverListener(SDKDeliverListener listener);

    /**
     * 通知sdk已经发货
     */
    void confirmDeliver(SDKPayment payment);
}
