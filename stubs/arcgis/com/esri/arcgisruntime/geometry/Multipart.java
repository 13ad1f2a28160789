// Stand-in for ArcGIS Runtime 100.x: Multipart, the base of Polygon and Polyline. Keeps its parts as
// lists of points; the extent is computed from all of them. Equal when the class, the points of
// every part and the spatial reference are equal.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Multipart extends Geometry {

    private final List<List<Point>> mParts;

    Multipart(List<List<Point>> parts, SpatialReference spatialReference) {
        super(spatialReference);
        List<List<Point>> copy = new ArrayList<>();
        for (List<Point> part : parts) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(part)));
        }
        mParts = Collections.unmodifiableList(copy);
    }

    List<List<Point>> parts() {
        return mParts;
    }

    @Override
    public boolean isEmpty() {
        for (List<Point> part : mParts) {
            if (!part.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty multipart has an empty (all NaN) extent.
     */
    @Override
    public Envelope getExtent() {
        double xMin = Double.NaN;
        double yMin = Double.NaN;
        double xMax = Double.NaN;
        double yMax = Double.NaN;
        for (List<Point> part : mParts) {
            for (Point point : part) {
                if (Double.isNaN(xMin)) {
                    xMin = xMax = point.getX();
                    yMin = yMax = point.getY();
                } else {
                    xMin = Math.min(xMin, point.getX());
                    yMin = Math.min(yMin, point.getY());
                    xMax = Math.max(xMax, point.getX());
                    yMax = Math.max(yMax, point.getY());
                }
            }
        }
        return new Envelope(xMin, yMin, xMax, yMax, getSpatialReference());
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && mParts.equals(((Multipart) o).mParts)
                && Point.equalSpatialReference(getSpatialReference(), ((Multipart) o).getSpatialReference());
    }

    @Override
    public int hashCode() {
        return mParts.hashCode();
    }
}
