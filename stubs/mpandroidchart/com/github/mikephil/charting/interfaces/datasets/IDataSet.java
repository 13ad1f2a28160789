// Stand-in for MPAndroidChart 3.0.x: IDataSet, what ChartData needs from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void setValueFormatter(IValueFormatter formatter);

    void setValueTextSize(float size);

    void setValueTextColor(int color);
}
