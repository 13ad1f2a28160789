// Stand-in for MPAndroidChart 3.0.x: ChartData, the data sets of one chart. Counts, minima and maxima
// are computed from the entries when asked (0 with no entries).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * With no entries this gives 0 here; the library's ChartData gives Float.MAX_VALUE for the
     * minima and -Float.MAX_VALUE for the maxima.
     */
    public float getYMin() {
        return hasEntries() ? min(true) : 0f;
    }

    public float getYMax() {
        return hasEntries() ? max(true) : 0f;
    }

    public float getXMin() {
        return hasEntries() ? min(false) : 0f;
    }

    public float getXMax() {
        return hasEntries() ? max(false) : 0f;
    }

    private boolean hasEntries() {
        return getEntryCount() > 0;
    }

    private float min(boolean y) {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, y ? set.getYMin() : set.getXMin());
            }
        }
        return min;
    }

    private float max(boolean y) {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, y ? set.getYMax() : set.getXMax());
            }
        }
        return max;
    }

    /**
     * A null formatter is passed on to every set here; the library ignores a null formatter.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }
}
