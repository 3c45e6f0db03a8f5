/*
 * Callback that ILoginSDK.exitSDK uses to signal that the game exits.
 */
package com.xd.sdk.login;

/**
 * 退出游戏回调.
 */
public interface SDKExitListener {

    void onGameExit();
}
