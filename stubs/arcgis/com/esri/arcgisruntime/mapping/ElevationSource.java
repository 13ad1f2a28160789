// Stand-in for ArcGIS Runtime 100.x: ElevationSource, the base of a scene surface's height sources.
package com.esri.arcgisruntime.mapping;

public abstract class ElevationSource {
}
