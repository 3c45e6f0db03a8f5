/*
 * One callback, onDeleteAccount, that reports success or failure as a boolean.
 */
package com.xd.framework.module.login;

/**
 * 删除账号结果回调.
 */
public interface XdDeleteListener {

    void onDeleteAccount(boolean isSucceed);
}
