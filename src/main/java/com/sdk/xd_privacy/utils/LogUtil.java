/*
 * Debug and error logging under the single tag XdPrivacy, with no level filtering of its own.
 */
package com.sdk.xd_privacy.utils;

import android.util.Log;

/**
 * 隐私模块日志.
 */
public class LogUtil {

    private static final String TAG = "XdPrivacy";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
