/*
 * Wraps the utilcode library's short toast; that class shares this simple name, so it is
 * referenced with its full package.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {
    private static Toast toast;


    public static void showToastSafe(Context context, String text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }


}
