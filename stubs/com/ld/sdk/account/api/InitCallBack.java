package com.ld.sdk.account.api;

// Stand-in for the Leidian channel SDK (not on Maven): init result.
public interface InitCallBack {
    void onSuccess();

    void onFail(String msg);
}
