// Stand-in for ArcGIS Runtime 100.x: Viewpoint, either a centre point with a scale or an area to
// show, plus a rotation in degrees.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

public class Viewpoint {

    public enum Type {
        BOUNDING_GEOMETRY,
        CENTER_AND_SCALE
    }

    private final Geometry mTargetGeometry;
    private final double mTargetScale;
    private final double mRotation;

    public Viewpoint(Point center, double scale) {
        this(center, scale, 0);
    }

    public Viewpoint(Point center, double scale, double rotation) {
        mTargetGeometry = center;
        mTargetScale = scale;
        mRotation = rotation;
    }

    /**
     * The target scale of an area viewpoint is NaN.
     */
    public Viewpoint(Envelope extent) {
        mTargetGeometry = extent;
        mTargetScale = Double.NaN;
        mRotation = 0;
    }

    public Geometry getTargetGeometry() {
        return mTargetGeometry;
    }

    public double getTargetScale() {
        return mTargetScale;
    }

    public double getRotation() {
        return mRotation;
    }
}
