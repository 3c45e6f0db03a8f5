/*
 * Called by an SDK to deliver a payment, or to repair one with a listener for the repair result.
 */
package com.xd.sdk.pay.deliver;

import com.xd.sdk.pay.SDKRepairPayListener;

/**
 * sdk通知发货、补单的接口.
 */
public interface SDKDeliverListener {

    void deliver(SDKPayment payment);

    void repairPay(SDKPayment payment, SDKRepairPayListener listener);
}
