/*
 * Static helpers for pixel sizes: dip2px converts dp using the system display density, and
 * getScreenWidth reads the given context's display width.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp 转 px，按系统屏幕密度计算，四舍五入
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 10 dp
        // at density 2.75 is 27.5 and becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
