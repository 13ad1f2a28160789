// Stand-in for MPAndroidChart 3.0.x: Chart, the base chart view. Draws nothing: it keeps the data,
// description, legend, settings and the last animation asked for; invalidate, notifyDataSetChanged
// and the animations do no drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private T mData;
    private String mNoDataText = "No chart data available.";
    private boolean mHighlightPerTapEnabled = true;
    private Highlight[] mIndicesToHighlight;
    private float[] mExtraOffsets = new float[4];
    private int mAnimationMillisX;
    private int mAnimationMillisY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Only stores the data in this stub; the library's setData also computes the data's bounds and
     * calls notifyDataSetChanged.
     */
    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
    }

    /**
     * Kept as given here; the library converts each offset from dp to pixels.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets = new float[]{left, top, right, bottom};
    }

    public void animateY(int durationMillis) {
        mAnimationMillisY = durationMillis;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimationMillisX = durationMillisX;
        mAnimationMillisY = durationMillisY;
    }
}
