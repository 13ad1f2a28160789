// Stand-in for ArcGIS Runtime 100.x: SelectionProperties, the colour selected graphics are drawn in.
package com.esri.arcgisruntime.mapping.view;

import android.graphics.Color;

public class SelectionProperties {

    private int mColor = Color.CYAN;

    SelectionProperties() {
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
