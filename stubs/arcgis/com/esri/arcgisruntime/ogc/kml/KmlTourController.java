// Stand-in for ArcGIS Runtime 100.x: KmlTourController, the source of tour position and duration
// events.
package com.esri.arcgisruntime.ogc.kml;

public class KmlTourController {
}
