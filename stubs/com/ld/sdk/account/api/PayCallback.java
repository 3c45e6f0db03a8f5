package com.ld.sdk.account.api;

// Stand-in for the Leidian channel SDK (not on Maven): billing result.
public interface PayCallback {
    void paySuccess(String orderId, String channel, String extra);

    void payFail(String msg);

    void payCancel();
}
