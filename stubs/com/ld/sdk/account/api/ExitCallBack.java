package com.ld.sdk.account.api;

// Stand-in for the Leidian channel SDK (not on Maven): exit view result.
public interface ExitCallBack {
    void onFinish(int state, String code);
}
