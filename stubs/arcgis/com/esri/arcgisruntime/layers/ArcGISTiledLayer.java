// Stand-in for ArcGIS Runtime 100.x: ArcGISTiledLayer on a map service URL or a local tile package.
// Keeps the URL; the service is never read, so the spatial reference is unknown (null).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.TileKey;

public class ArcGISTiledLayer extends ImageTiledLayer {

    private final String mUri;

    public ArcGISTiledLayer(String uri) {
        super(null, null);
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    protected byte[] getTile(TileKey tileKey) {
        return null;
    }
}
