/*
 * Returns the phone model by delegating to Application.getSystemModel, which reads Build.MODEL.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtils {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Application.getSystemModel();
    }
}
