// Stand-in for MPAndroidChart 3.0.x: YAxis, the left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;

    public YAxis(AxisDependency axis) {
        mAxisDependency = axis;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /**
     * The library also has INSIDE_CHART; this stub offers only OUTSIDE_CHART.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
