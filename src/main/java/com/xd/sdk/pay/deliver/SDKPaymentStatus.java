package com.xd.sdk.pay.deliver;

/**
 * 支付状态.
 */
public enum SDKPaymentStatus {
    PURCHASED,//已支付
    /**
     * Only two states: paid, or still awaiting payment.
     */
    PENDING//待支付
}
