// Stand-in for ArcGIS Runtime 100.x: OpenStreetMapLayer, in Web Mercator (3857). Fetches no tiles.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.SpatialReference;

public class OpenStreetMapLayer extends ImageTiledLayer {

    public OpenStreetMapLayer() {
        super(null, null);
    }

    @Override
    public SpatialReference getSpatialReference() {
        return SpatialReference.create(3857);
    }

    @Override
    protected byte[] getTile(TileKey tileKey) {
        return null;
    }
}
