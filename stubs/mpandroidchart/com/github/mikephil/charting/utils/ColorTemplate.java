// Stand-in for MPAndroidChart 3.0.x: ColorTemplate.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** Opaque colour int from "#rrggbb" (the leading # is optional). */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return 0xFF000000 | (color & 0xFFFFFF);
    }
}
