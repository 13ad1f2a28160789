// Stand-in for MPAndroidChart 3.0.x: CombinedChart (bars and lines in one chart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    private boolean mDrawBarShadow;
    private boolean mHighlightFullBarEnabled;
    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /**
     * Stored only; unlike the library's, this DrawOrder lacks BUBBLE, CANDLE and SCATTER.
     */
    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    public enum DrawOrder {
        BAR, LINE
    }
}
