// Stand-in for MPAndroidChart 3.0.x: BarEntry. The (float, double) constructor is not in the library;
// BaseInfoChartPresenter calls new BarEntry(int, double), so the stand-in takes it and narrows y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, double y) {
        super(x, (float) y);
    }
}
