// Stand-in for ArcGIS Runtime 100.x: GeometryEngine.project between geographic systems (WKID 4xxx)
// and Web Mercator (3857/102100/102113/900913) with the spherical Mercator formulas. Geographic to
// geographic keeps the coordinates (no datum shift). Other pairs throw UnsupportedOperationException.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public final class GeometryEngine {

    /** Web Mercator sphere radius in metres. */
    private static final double RADIUS = 6378137.0;
    /** Latitude where Web Mercator is square; beyond it y would grow without bound. */
    private static final double MAX_LATITUDE = 85.0511287798066;

    private GeometryEngine() {
    }

    /**
     * Returns the same geometry when it is already in spatialReference.
     */
    public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
        SpatialReference from = geometry.getSpatialReference();
        if (from == null || spatialReference == null) {
            throw new IllegalArgumentException("Both spatial references are needed to project");
        }
        if (from.equals(spatialReference)) {
            return geometry;
        }
        if (geometry instanceof Point) {
            return projectPoint((Point) geometry, spatialReference);
        } else if (geometry instanceof Envelope) {
            // Both projections map each axis on its own and keep its order, so the corners suffice.
            Envelope envelope = (Envelope) geometry;
            return new Envelope(projectPoint(new Point(envelope.getXMin(), envelope.getYMin(), from), spatialReference),
                    projectPoint(new Point(envelope.getXMax(), envelope.getYMax(), from), spatialReference));
        } else if (geometry instanceof Polygon) {
            return new Polygon(projectParts(((Polygon) geometry).parts(), spatialReference), spatialReference);
        } else if (geometry instanceof Polyline) {
            return new Polyline(projectParts(((Polyline) geometry).parts(), spatialReference), spatialReference);
        }
        throw new UnsupportedOperationException("Cannot project " + geometry.getClass().getSimpleName());
    }

    private static List<List<Point>> projectParts(List<List<Point>> parts, SpatialReference to) {
        List<List<Point>> projected = new ArrayList<>();
        for (List<Point> part : parts) {
            List<Point> points = new ArrayList<>();
            for (Point point : part) {
                points.add(projectPoint(point, to));
            }
            projected.add(points);
        }
        return projected;
    }

    private static Point projectPoint(Point point, SpatialReference to) {
        SpatialReference from = point.getSpatialReference();
        if ((from.isGeographic() && to.isGeographic()) || (isWebMercator(from) && isWebMercator(to))) {
            return new Point(point.getX(), point.getY(), to);
        } else if (from.isGeographic() && isWebMercator(to)) {
            double latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.getY()));
            double x = RADIUS * Math.toRadians(point.getX());
            double y = RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
            return new Point(x, y, to);
        } else if (isWebMercator(from) && to.isGeographic()) {
            double longitude = Math.toDegrees(point.getX() / RADIUS);
            double latitude = Math.toDegrees(2 * Math.atan(Math.exp(point.getY() / RADIUS)) - Math.PI / 2);
            return new Point(longitude, latitude, to);
        }
        throw new UnsupportedOperationException("The ArcGIS stand-in cannot project from WKID "
                + from.getWkid() + " to WKID " + to.getWkid());
    }

    private static boolean isWebMercator(SpatialReference sr) {
        int wkid = sr.getWkid();
        return wkid == 3857 || wkid == 102100 || wkid == 102113 || wkid == 900913;
    }
}
