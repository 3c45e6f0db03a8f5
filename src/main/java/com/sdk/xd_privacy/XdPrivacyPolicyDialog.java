/*
 * Both privacy dialogs go through one private show method. It takes string resource keys for the
 * title, message and two buttons, resolves them against the activity, and wires the first button
 * to agreement and the second to cancel. The singleton holds no state of its own.
 */
package com.sdk.xd_privacy;

import android.app.Activity;

import com.xd.android.IDialogBtnInfo;
import com.xd.android.XAndroidUtils;

/**
 * 隐私政策弹窗及拒绝后的二次确认弹窗.
 */
public class XdPrivacyPolicyDialog {

    private static XdPrivacyPolicyDialog instance;

    private XdPrivacyPolicyDialog() {
    }

    public static XdPrivacyPolicyDialog getInstance() {
        if (instance == null) {
            instance = new XdPrivacyPolicyDialog();
        }
        return instance;
    }

    /**
     * 同意 -> agreement()，不同意 -> cancel()
     */
    public void showDialog(Activity activity, PermissionTipListener listener) {
        show(activity, "xd_privacy_title", "xd_privacy_content", "xd_privacy_agree", "xd_privacy_disagree", listener);
    }

    /**
     * 再次查看 -> agreement()，退出 -> cancel()
     */
    public void showCanelDialog(Activity activity, PermissionTipListener listener) {
        show(activity, "xd_privacy_cancel_title", "xd_privacy_cancel_content", "xd_privacy_view_again", "xd_privacy_exit", listener);
    }

    private void show(Activity activity, String titleKey, String contentKey, String confirmKey, String cancelKey, PermissionTipListener listener) {
        // Button texts are looked up once, before the dialog is built, and captured so that
        // getDesc returns the same text on every call.
        final String confirmDesc = XAndroidUtils.getStringsValue(activity, confirmKey);
        final String cancelDesc = XAndroidUtils.getStringsValue(activity, cancelKey);
        XAndroidUtils.showDialog(activity, XAndroidUtils.getStringsValue(activity, contentKey), false, new IDialogBtnInfo() {
            @Override
            public void onClick() {
                // The listener is invoked with no null check, so callers must pass one.
                listener.agreement();
            }

            @Override
            public String getDesc() {
                return confirmDesc;
            }
        }, new IDialogBtnInfo() {
            @Override
            public void onClick() {
                listener.cancel();
            }

            @Override
            public String getDesc() {
                return cancelDesc;
            }
        }, XAndroidUtils.getStringsValue(activity, titleKey));
    }

    public interface PermissionTipListener {

        void agreement();

        void cancel();
    }
}
