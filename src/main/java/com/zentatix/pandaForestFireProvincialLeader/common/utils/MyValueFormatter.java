/*
 * Chart value formatter that shows each value with Java's default float-to-text conversion, so 12
 * appears as "12.0" with no rounding or unit.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return value + "";
    }

}
