/*
 * One callback that reports a failed bind with an ErrorMsg; there is no success method.
 */
package com.xd.framework.module.login;

import com.xd.result.ErrorMsg;

/**
 * 账号绑定结果回调.
 */
public interface XdBindListener {

    void onBindFail(ErrorMsg errorMsg);
}
