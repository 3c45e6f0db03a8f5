/*
 * Repeats a task on the main looper, waiting a fixed delay after each run finishes.
 */
package com.xd.loop;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程按固定间隔重复执行任务.
 */
public class LoopUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param runnable    每次执行的任务
     * @param periodMs    间隔毫秒
     * @param immediately true时第一次立即执行，否则等待一个间隔
     */
    public static void addLoop(final Runnable runnable, final long periodMs, boolean immediately) {
        // The loop re-posts itself only after runnable returns, so the period is measured from the
        // end of each run.
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                handler.postDelayed(this, periodMs);
            }
        };
        // Even with immediately true, the first run is posted with delay 0, so it happens later on
        // the main looper and not inside addLoop.
        handler.postDelayed(loop, immediately ? 0 : periodMs);
    }
}
