// Stand-in for the Baidu Map SDK 4.x/5.x: PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> mPoints;
    private List<Integer> mColors;
    private boolean mVisible = true;

    public PolylineOptions points(List<LatLng> points) {
        mPoints = points;
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colors) {
        mColors = colors;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // Unchecked; the SDK throws with fewer than two points.
        return new Polyline(mPoints, mColors, mVisible);
    }
}
