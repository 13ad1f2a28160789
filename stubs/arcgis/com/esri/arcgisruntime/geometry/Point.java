// Stand-in for ArcGIS Runtime 100.x: Point, an x/y pair in a spatial reference.
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {

    private final double mX;
    private final double mY;

    /**
     * This stub carries only x and y, while the ArcGIS Runtime Point can also have z and m
     * coordinates.
     */
    public Point(double x, double y, SpatialReference spatialReference) {
        super(spatialReference);
        mX = x;
        mY = y;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(mX) || Double.isNaN(mY);
    }

    @Override
    public Envelope getExtent() {
        return new Envelope(mX, mY, mX, mY, getSpatialReference());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point other = (Point) o;
        return Double.compare(mX, other.mX) == 0 && Double.compare(mY, other.mY) == 0
                && equalSpatialReference(getSpatialReference(), other.getSpatialReference());
    }

    @Override
    public int hashCode() {
        return Double.valueOf(mX).hashCode() * 31 + Double.valueOf(mY).hashCode();
    }

    @Override
    public String toString() {
        return "Point[x=" + mX + ", y=" + mY + ", " + getSpatialReference() + "]";
    }

    static boolean equalSpatialReference(SpatialReference a, SpatialReference b) {
        return a == null ? b == null : a.equals(b);
    }
}
