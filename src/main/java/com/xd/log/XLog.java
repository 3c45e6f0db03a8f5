/*
 * Forwards debug and error messages, with their tag, straight to android.util.Log; it holds no
 * state.
 */
package com.xd.log;

import android.util.Log;

/**
 * SDK日志，输出到android.util.Log.
 */
public class XLog {

    /**
     * 日志直接写到Log，init前后都可以调用
     */
    public static void init() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
