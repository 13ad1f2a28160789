package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.os.Build;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtils {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
