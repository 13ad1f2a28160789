// Stand-in for the Baidu Map SDK 4.x/5.x: PolygonOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    private List<LatLng> mPoints;
    private Stroke mStroke;
    private int mFillColor = 0xFF000000;

    public PolygonOptions points(List<LatLng> points) {
        mPoints = points;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // Unchecked; the SDK throws with fewer than three points.
        return new Polygon(mPoints, mStroke, mFillColor);
    }
}
