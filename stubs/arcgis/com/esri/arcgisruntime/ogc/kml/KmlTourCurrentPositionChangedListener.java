// Stand-in for ArcGIS Runtime 100.x: KmlTourCurrentPositionChangedListener.
package com.esri.arcgisruntime.ogc.kml;

public interface KmlTourCurrentPositionChangedListener {

    void currentPositionChanged(KmlTourCurrentPositionChangedEvent event);
}
