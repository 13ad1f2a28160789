// Stand-in for ArcGIS Runtime 100.x: KmlTourStatus (the states KmlTourBridge reacts to).
package com.esri.arcgisruntime.ogc.kml;

public enum KmlTourStatus {
    INITIALIZED,
    COMPLETED
}
