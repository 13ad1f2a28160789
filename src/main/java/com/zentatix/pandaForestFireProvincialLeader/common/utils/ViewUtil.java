/*
 * Guards a view against repeated taps by making it unclickable and restoring it after a delay.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.view.View;

/**
 * View工具类
 */
public class ViewUtil {

    /**
     * view defense double click
     */
    public static void doubleClick(View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
        // Clicks are refused for 900 ms, after which the posted task restores clickability.
        view.postDelayed(() -> {
            if (view != null) {
                view.setClickable(true);
            }
        }, 900);
    }

}
