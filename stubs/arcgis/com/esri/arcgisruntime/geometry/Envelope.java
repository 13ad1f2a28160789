// Stand-in for ArcGIS Runtime 100.x: Envelope, an axis-aligned rectangle. The corners are sorted,
// so xMin <= xMax and yMin <= yMax whatever order they are given in.
package com.esri.arcgisruntime.geometry;

public class Envelope extends Geometry {

    private final double mXMin;
    private final double mYMin;
    private final double mXMax;
    private final double mYMax;

    /**
     * Takes the spatial reference of min.
     */
    public Envelope(Point min, Point max) {
        // The ArcGIS Runtime Envelope can also hold z and m ranges, but this stub keeps only the x
        // and y bounds.
        this(min.getX(), min.getY(), max.getX(), max.getY(), min.getSpatialReference());
    }

    public Envelope(double xMin, double yMin, double xMax, double yMax, SpatialReference spatialReference) {
        super(spatialReference);
        mXMin = Math.min(xMin, xMax);
        mYMin = Math.min(yMin, yMax);
        mXMax = Math.max(xMin, xMax);
        mYMax = Math.max(yMin, yMax);
    }

    public double getXMin() {
        return mXMin;
    }

    public double getYMin() {
        return mYMin;
    }

    public double getXMax() {
        return mXMax;
    }

    public double getYMax() {
        return mYMax;
    }

    public double getWidth() {
        return mXMax - mXMin;
    }

    public double getHeight() {
        return mYMax - mYMin;
    }

    public Point getCenter() {
        return new Point((mXMin + mXMax) / 2, (mYMin + mYMax) / 2, getSpatialReference());
    }

    @Override
    public boolean isEmpty() {
        return Double.isNaN(mXMin) || Double.isNaN(mYMin) || Double.isNaN(mXMax) || Double.isNaN(mYMax);
    }

    @Override
    public Envelope getExtent() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Envelope)) {
            return false;
        }
        Envelope other = (Envelope) o;
        return Double.compare(mXMin, other.mXMin) == 0 && Double.compare(mYMin, other.mYMin) == 0
                && Double.compare(mXMax, other.mXMax) == 0 && Double.compare(mYMax, other.mYMax) == 0
                && Point.equalSpatialReference(getSpatialReference(), other.getSpatialReference());
    }

    @Override
    public int hashCode() {
        return Double.valueOf(mXMin + mYMin + mXMax + mYMax).hashCode();
    }

    @Override
    public String toString() {
        return "Envelope[" + mXMin + ", " + mYMin + ", " + mXMax + ", " + mYMax + ", " + getSpatialReference() + "]";
    }
}
