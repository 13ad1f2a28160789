// Stand-in for ArcGIS Runtime 100.x: SpatialReference, identified by its WKID only. Two spatial
// references are equal when their WKIDs are.
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {

    private final int mWkid;

    private SpatialReference(int wkid) {
        mWkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() {
        return mWkid;
    }

    /**
     * True for latitude/longitude systems. The EPSG codes 4000-4999 are the geographic 2D systems
     * (4326 WGS84, 4490 CGCS2000, 4214 Beijing 1954, 4610 Xian 1980), which is all the app uses.
     */
    public boolean isGeographic() {
        return mWkid >= 4000 && mWkid < 5000;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpatialReference && ((SpatialReference) o).mWkid == mWkid;
    }

    @Override
    public int hashCode() {
        return mWkid;
    }

    @Override
    public String toString() {
        return "SpatialReference[wkid=" + mWkid + "]";
    }
}
