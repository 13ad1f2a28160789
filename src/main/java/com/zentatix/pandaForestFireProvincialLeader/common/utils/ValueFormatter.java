/*
 * Formats MPAndroidChart values as comma-grouped whole numbers, and offers a two-decimal helper.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class ValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public ValueFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // The int cast truncates toward zero, so 1234.9 shows as "1,234" and -2.7 as "-2".
        return mFormat.format((int) value);
    }

    public static String get2Double(double d) {
        // Always shows two decimals with DecimalFormat's default half-even rounding, so 0.125
        // gives "0.12".
        DecimalFormat sf = new DecimalFormat("##0.00");
        return sf.format(d);
    }
}
