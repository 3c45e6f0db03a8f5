package com.ld.sdk.account.api;

// Stand-in for the Leidian channel SDK (not on Maven): enterGame result.
public interface EntryCallback {
    void callback(int code, String msg);
}
