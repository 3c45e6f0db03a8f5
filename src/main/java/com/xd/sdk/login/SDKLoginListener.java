/*
 * Events a login SDK raises: success with its result, failure with an error, logout, account
 * cancellation, and requests to log in or out through another SDK type.
 */
package com.xd.sdk.login;

import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;

/**
 * 监听登录事件的接口.
 */
public interface SDKLoginListener {

    void loginSucceed(SDKLoginResult result);

    void loginFail(ErrorMsg errorMsg);

    void onLogout();

    /**
     * sdk通知进行账号注销
     */
    void callCancel();

    /**
     * 切换到其他sdk登录
     */
    void callSdkLogin(SDKType sdkType);

    /**
     * 用其他sdk登出
     */
    void callSdkLogout(SDKType sdkType);
}
