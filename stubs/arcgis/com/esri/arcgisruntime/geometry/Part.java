// Stand-in for ArcGIS Runtime 100.x: Part, a mutable list of points that a PolygonBuilder turns into
// one ring. The points keep their own spatial reference.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class Part {

    final List<Point> mPoints = new ArrayList<>();

    public Part(SpatialReference spatialReference) {
    }

    public void addPoint(Point point) {
        mPoints.add(point);
    }
}
