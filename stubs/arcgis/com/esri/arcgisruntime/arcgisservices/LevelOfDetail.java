// Stand-in for ArcGIS Runtime 100.x: LevelOfDetail, one level of a tiling scheme.
package com.esri.arcgisruntime.arcgisservices;

public final class LevelOfDetail {

    private final int mLevel;
    private final double mResolution;
    private final double mScale;

    public LevelOfDetail(int level, double resolution, double scale) {
        mLevel = level;
        mResolution = resolution;
        mScale = scale;
    }

    public int getLevel() {
        return mLevel;
    }

    public double getScale() {
        return mScale;
    }
}
