// Stand-in for ArcGIS Runtime 100.x: Polyline, one list of points per path.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Polyline extends Multipart {

    Polyline(List<List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }
}
