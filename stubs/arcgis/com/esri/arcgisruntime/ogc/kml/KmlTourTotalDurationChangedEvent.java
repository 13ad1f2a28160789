// Stand-in for ArcGIS Runtime 100.x: KmlTourTotalDurationChangedEvent, the tour's length in seconds.
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public class KmlTourTotalDurationChangedEvent extends EventObject {

    private final double mTotalDuration;

    public KmlTourTotalDurationChangedEvent(KmlTourController source, double totalDuration) {
        super(source);
        mTotalDuration = totalDuration;
    }

    public double getTotalDuration() {
        return mTotalDuration;
    }
}
