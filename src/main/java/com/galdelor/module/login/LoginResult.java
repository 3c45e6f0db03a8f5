package com.galdelor.module.login;

import com.xd.sdk.login.BaseLoginResult;

/**
 * galdelor的登录结果：身份验证状态和防沉迷session.
 */
public class LoginResult extends BaseLoginResult {
}
