// Stand-in for ArcGIS Runtime 100.x: Polygon, one list of points per ring.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Polygon extends Multipart {

    Polygon(List<List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }
}
