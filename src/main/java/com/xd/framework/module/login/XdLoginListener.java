/*
 * Three callbacks: success with an XdLoginResult, failure with an ErrorMsg, and logout.
 */
package com.xd.framework.module.login;

import com.xd.result.ErrorMsg;

/**
 * 登录结果回调.
 */
public interface XdLoginListener {

    void loginSucceed(XdLoginResult result);

    void loginFail(ErrorMsg errorMsg);

    void onLogout();
}
