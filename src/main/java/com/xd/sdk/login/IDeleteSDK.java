/*
 * Channel SDK capability to delete the account, reporting through XdDeleteListener.
 */
package com.xd.sdk.login;

import com.xd.framework.module.login.XdDeleteListener;
import com.xd.sdk.ISDK;

/**
 * 删除账号接口.
 */
public interface IDeleteSDK extends ISDK {

    void deleteAccount(XdDeleteListener listener);
}
