// Stand-in for ArcGIS Runtime 100.x: KmlTourStatusChangedListener.
package com.esri.arcgisruntime.ogc.kml;

public interface KmlTourStatusChangedListener {

    void statusChanged(KmlTourStatusChangedEvent event);
}
