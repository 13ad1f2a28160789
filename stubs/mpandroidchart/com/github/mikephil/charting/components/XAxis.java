// Stand-in for MPAndroidChart 3.0.x: XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Null here; the library starts this at TOP.
     */
    private XAxisPosition mPosition;
    private float mLabelRotationAngle;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
