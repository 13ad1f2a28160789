// Stand-in for MPAndroidChart 3.0.x: LineDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float mLineWidth = 2.5f;
    private float mCircleRadius = 8f;
    private int mCircleColor = 0xFF8CEAFF;
    private int mFillColor = 0xFF8CEAFF;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Only LINEAR exists here; the library's Mode also has stepped, cubic Bezier and horizontal
     * Bezier modes.
     */
    public enum Mode {
        LINEAR
    }
}
