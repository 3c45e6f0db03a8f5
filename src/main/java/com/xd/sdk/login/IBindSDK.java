/*
 * Channel SDK capability to bind an account of a given AccountType, with the outcome sent to
 * XdBindListener.
 */
package com.xd.sdk.login;

import com.xd.framework.module.login.XdBindListener;
import com.xd.sdk.AccountType;
import com.xd.sdk.ISDK;

/**
 * 绑定账号接口.
 */
public interface IBindSDK extends ISDK {

    void bindAccount(AccountType type, XdBindListener listener);
}
