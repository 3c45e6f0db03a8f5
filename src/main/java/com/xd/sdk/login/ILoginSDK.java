/*
 * Login capability of a channel SDK: log in with extra params and a listener, log out, run the
 * exit flow and show the real-name screen.
 */
package com.xd.sdk.login;

import com.xd.XParam;
import com.xd.sdk.ISDK;

import java.util.List;

/**
 * 登录相关接口.
 */
public interface ILoginSDK extends ISDK {

    void login(SDKLoginListener listener, List<XParam> params);

    void logout();

    void exitSDK(SDKExitListener listener);

    void showRealName();

    /**
     * 只有需要上报登录界面事件的sdk才实现
     */
    default void setUploadLoginDataListener(SDKUploadLoginDataListener listener) {
    }
}
