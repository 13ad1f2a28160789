// Stand-in for the Baidu Map SDK 4.x/5.x: MapStatusUpdate, a change of centre and/or zoom (or a whole
// MapStatus) applied to the current status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng mTarget;
    private final float mZoom;
    private final float mOverlook;

    MapStatusUpdate(LatLng target, float zoom, float overlook) {
        mTarget = target;
        mZoom = zoom;
        mOverlook = overlook;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(mTarget != null ? mTarget : current.target,
                Float.isNaN(mZoom) ? current.zoom : mZoom,
                Float.isNaN(mOverlook) ? current.overlook : mOverlook);
    }
}
