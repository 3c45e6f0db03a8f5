/*
 * One-method callback, onGameExit, with no arguments and no return value.
 */
package com.xd.framework.module.exit;

/**
 * 游戏退出回调.
 */
public interface XdExitListener {

    void onGameExit();
}
