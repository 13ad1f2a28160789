/*
 * Formats chart axis values with exactly one decimal place.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.chartDataFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 图表右侧 Y 轴刻度：面积(万)，保留一位小数，如 12.5。
 */
public class RightData implements IAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("##0.0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // DecimalFormat rounds half-even by default, so 12.25 shows as "12.2". At least one
        // integer digit is kept, so 0.5 shows as "0.5".
        return mFormat.format(value);
    }
}
