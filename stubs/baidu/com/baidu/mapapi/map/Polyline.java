// Stand-in for the Baidu Map SDK 4.x/5.x: Polyline overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

    private final List<LatLng> mPoints;
    private final List<Integer> mColors;
    private final boolean mVisible;

    Polyline(List<LatLng> points, List<Integer> colors, boolean visible) {
        // the map takes the points when the overlay is added: the caller may reuse its list afterwards
        mPoints = new ArrayList<>(points);
        mColors = colors;
        mVisible = visible;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
