/*
 * Forwards info messages to LogUtil.i with tag and text unchanged.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

/**
 * 调试日志，包装 android.util.Log（地图图层请求地址等）
 */
public class DLog {

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }
}
