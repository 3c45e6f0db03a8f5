/*
 * Lazily created singleton holding the current activity, an optional context and a main-looper
 * Handler, so work handed in from any thread ends up on the main thread. destroy clears both
 * references, after which getContext returns null until one is set again.
 */
package com.xd.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 保存当前Activity和上下文，并把任务切到主线程执行.
 */
public class XAndroidManager {

    private static XAndroidManager ins;

    private Activity currActivity;

    private Context context;

    private Handler handler = new Handler(Looper.getMainLooper());

    private XAndroidManager() {
    }

    public static XAndroidManager getIns() {
        if (ins == null) {
            ins = new XAndroidManager();
        }
        return ins;
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    public void setCurrActivity(Activity currActivity) {
        this.currActivity = currActivity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 没有设置上下文时返回当前Activity
     */
    public Context getContext() {
        return context != null ? context : currActivity;
    }

    /**
     * 主线程上直接执行，否则投递到主线程
     */
    public void execute(Runnable runnable) {
        // Already on the main thread, so the runnable runs synchronously before execute returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public boolean isOverseasSdk() {
        Context ctx = getContext();
        if (ctx == null) {
            return false;
        }
        // parseBoolean gives true only for "true" in any letter case; null or "yes" gives false.
        return Boolean.parseBoolean(XAndroidUtils.getStringsValue(ctx, "xd_overseas"));
    }

    public void destroy() {
        currActivity = null;
        context = null;
    }
}
