package com.ld.sdk.account.api;

// Stand-in for the Leidian channel SDK (not on Maven): sign-in events.
public interface LoginCallBack {
    void loginSuccess(String uid, String username, String token);

    void loginFail(String msg);

    void loginLogout();

    void accountCancellation();

    void exitGame();
}
