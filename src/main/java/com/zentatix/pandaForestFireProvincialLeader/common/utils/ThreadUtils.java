/*
 * Runs work on the Android main thread: directly when the caller is already on it, and by posting
 * otherwise.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类
 */
public class ThreadUtils {

    /**
     * The handler is bound to the main looper when the class loads, so posting works from any
     * thread, including threads that have no looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行。已在主线程时立即执行，否则投递到主线程消息队列
     */
    public static void runInUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
