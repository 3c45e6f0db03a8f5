package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import java.util.UUID;

/**
 * Stand-in for the Leidian channel SDK (not on Maven): sign-in and billing. Callbacks are answered
 * at once on the calling thread. Sign-in always signs a player in and billing answers unpaid,
 * unless a test changes that through the hooks at the bottom.
 */
public class LdSdkManger {

    private static LdSdkManger instance;

    private int loginCount;
    private LoginCallBack loginCallBack;
    private String nextLoginFail;
    private boolean paid;
    private LdPayInfo lastPayInfo;
    private LdGameInfo lastGameInfo;
    private boolean released;

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    public void init(Activity activity, LdInfo info, InitCallBack callBack) {
        if (TextUtils.isEmpty(info.gameId) || TextUtils.isEmpty(info.channel)
                || TextUtils.isEmpty(info.sunChannel)) {
            callBack.onFail("missing ids");
            return;
        }
        callBack.onSuccess();
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        loginCallBack = callBack;
        if (nextLoginFail != null) {
            String msg = nextLoginFail;
            nextLoginFail = null;
            callBack.loginFail(msg);
            return;
        }
        loginCount++;
        callBack.loginSuccess("ld" + loginCount, "ld_player" + loginCount, UUID.randomUUID().toString());
    }

    public void showChargeView(Activity activity, LdPayInfo payInfo, PayCallback callback) {
        lastPayInfo = payInfo;
        if (paid) {
            callback.paySuccess(payInfo.orderId, "leidian", "");
        } else {
            // 未付款
            callback.payCancel();
        }
    }

    public void enterGame(Context context, LdGameInfo gameInfo, EntryCallback callback) {
        lastGameInfo = gameInfo;
        callback.callback(0, "ok");
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        callBack.onFinish(0, "exit");
    }

    public void DoRelease(Activity activity) {
        released = true;
    }

    // ---- test hooks ----

    public void failNextLogin(String msg) {
        nextLoginFail = msg;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public LdPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public LdGameInfo getLastGameInfo() {
        return lastGameInfo;
    }

    public boolean isReleased() {
        return released;
    }
}
