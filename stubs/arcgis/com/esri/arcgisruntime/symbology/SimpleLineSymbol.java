// Stand-in for ArcGIS Runtime 100.x: SimpleLineSymbol with style, ARGB colour and width.
package com.esri.arcgisruntime.symbology;

public class SimpleLineSymbol extends Symbol {

    public enum Style {
        SOLID
    }

    private final Style mStyle;
    private final int mColor;
    private final float mWidth;

    public SimpleLineSymbol(Style style, int color, float width) {
        mStyle = style;
        mColor = color;
        mWidth = width;
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }
}
