// Stand-in for ArcGIS Runtime 100.x: PolygonBuilder. Collects parts and builds an immutable Polygon.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class PolygonBuilder {

    private final SpatialReference mSpatialReference;
    private final List<List<Point>> mParts = new ArrayList<>();

    public PolygonBuilder(SpatialReference spatialReference) {
        mSpatialReference = spatialReference;
    }

    /**
     * Copies the part's points as they are now; later changes to the part are not seen.
     */
    public void addPart(Part part) {
        mParts.add(new ArrayList<>(part.mPoints));
    }

    public Polygon toGeometry() {
        return new Polygon(mParts, mSpatialReference);
    }
}
