// Stand-in for ArcGIS Runtime 100.x: ArcGISMap with its basemap, operational layers and maximum
// scale. Its spatial reference is that of the basemap's first layer (null while that is unknown).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.SpatialReference;

public class ArcGISMap {

    private final LayerList mOperationalLayers = new LayerList();
    private Basemap mBasemap;
    private double mMaxScale;

    public Basemap getBasemap() {
        return mBasemap;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    public LayerList getOperationalLayers() {
        return mOperationalLayers;
    }

    public void setMaxScale(double maxScale) {
        mMaxScale = maxScale;
    }

    public SpatialReference getSpatialReference() {
        if (mBasemap == null || mBasemap.getBaseLayers().isEmpty()) {
            return null;
        }
        return mBasemap.getBaseLayers().get(0).getSpatialReference();
    }
}
