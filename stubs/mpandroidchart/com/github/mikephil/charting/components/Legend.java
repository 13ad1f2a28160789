// Stand-in for MPAndroidChart 3.0.x: Legend. Keeps its settings; nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private boolean mDrawInside;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    /**
     * Null here; the library starts this at LEFT.
     */
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    /**
     * Null here; the library starts this at SQUARE.
     */
    private LegendForm mForm;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;
    private boolean mWordWrapEnabled;

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendForm {
        CIRCLE
    }
}
