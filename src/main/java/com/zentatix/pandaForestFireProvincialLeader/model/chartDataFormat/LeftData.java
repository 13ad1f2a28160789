/*
 * Formats chart axis values as whole numbers with thousands separators.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.chartDataFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 图表左侧 Y 轴刻度：个数/人数，取整显示，如 1,234。
 */
public class LeftData implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Casting to int truncates toward zero, so 2.9 shows as "2" and -0.5 as "0".
        return mFormat.format((int) value);
    }
}
