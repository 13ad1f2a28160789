// Stand-in for ArcGIS Runtime 100.x: ArcGISScene (3D) with its basemap, operational layers and base
// surface.
package com.esri.arcgisruntime.mapping;

public class ArcGISScene {

    private final LayerList mOperationalLayers = new LayerList();
    private final Surface mBaseSurface = new Surface();
    private Basemap mBasemap;

    public Basemap getBasemap() {
        return mBasemap;
    }

    public void setBasemap(Basemap basemap) {
        mBasemap = basemap;
    }

    public LayerList getOperationalLayers() {
        return mOperationalLayers;
    }

    public Surface getBaseSurface() {
        return mBaseSurface;
    }
}
