// Stand-in for ArcGIS Runtime 100.x: Basemap, the base layers under a map's operational layers.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.Layer;

public class Basemap {

    private static final String WORLD_IMAGERY_URL =
            "https://services.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer";

    private final LayerList mBaseLayers = new LayerList();

    public Basemap(Layer baseLayer) {
        mBaseLayers.add(baseLayer);
    }

    /**
     * Esri's world imagery service as one ArcGISTiledLayer.
     */
    public static Basemap createImagery() {
        return new Basemap(new ArcGISTiledLayer(WORLD_IMAGERY_URL));
    }

    public LayerList getBaseLayers() {
        return mBaseLayers;
    }
}
