// Stand-in for ArcGIS Runtime 100.x: KmlTourStatusChangedEvent, a tour's new status.
package com.esri.arcgisruntime.ogc.kml;

import java.util.EventObject;

public class KmlTourStatusChangedEvent extends EventObject {

    private final KmlTourStatus mStatus;

    public KmlTourStatusChangedEvent(KmlTour source, KmlTourStatus status) {
        super(source);
        mStatus = status;
    }

    public KmlTourStatus getStatus() {
        return mStatus;
    }
}
