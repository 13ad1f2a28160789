// Stand-in for the Baidu Map SDK 4.x/5.x: Polygon overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Overlay {

    private final List<LatLng> mPoints;
    private final Stroke mStroke;
    private final int mFillColor;

    Polygon(List<LatLng> points, Stroke stroke, int fillColor) {
        // the map takes the points when the overlay is added: the caller may reuse its list afterwards
        mPoints = new ArrayList<>(points);
        mStroke = stroke;
        mFillColor = fillColor;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
