/*
 * Writes messages to the Android log, under the fixed tag "LogUtil" or under a tag the caller
 * gives.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.util.Log;

/**
 * 日志工具类，包装 android.util.Log
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
