/*
 * Runs work on the main thread through one shared Handler bound to the main Looper, either at once
 * when already on that thread or by queueing it, optionally after a delay.
 */
package com.dalrivex.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**@return 当前线程 id*/
    public static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**主线程延迟执行*/
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**在主线程中执行任务*/
    public static void runOnMainThread(Runnable r) {
        if (r == null) {
            return;
        }

        // Thread ids identify the main thread; running directly there skips the queue.
        if (currentThreadId() == Looper.getMainLooper().getThread().getId()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void postDelayedIfNotNull(Runnable r, long delayMillis){
        if ( r!= null) {
            mainHandler.postDelayed(r, delayMillis);
        }
    }
}
