// Stand-in for MPAndroidChart 3.0.x: ViewPortHandler (only passed to value formatters; nothing is drawn).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
