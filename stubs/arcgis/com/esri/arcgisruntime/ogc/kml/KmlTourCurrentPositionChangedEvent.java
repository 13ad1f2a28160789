// Stand-in for ArcGIS Runtime 100.x: KmlTourCurrentPositionChangedEvent, the tour's position in
// seconds.
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public class KmlTourCurrentPositionChangedEvent extends EventObject {

    private final double mCurrentPosition;

    public KmlTourCurrentPositionChangedEvent(KmlTourController source, double currentPosition) {
        super(source);
        mCurrentPosition = currentPosition;
    }

    public double getCurrentPosition() {
        return mCurrentPosition;
    }
}
