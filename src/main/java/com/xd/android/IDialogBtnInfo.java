/*
 * Supplies a button's label through getDesc and its action through onClick.
 */
package com.xd.android;

/**
 * 弹窗按钮：点击回调和按钮文字.
 */
public interface IDialogBtnInfo {

    void onClick();

    String getDesc();
}
