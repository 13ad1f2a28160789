// Stand-in for ArcGIS Runtime 100.x: ImageTiledLayer, the base of layers that serve their own tile
// images through getTile. The stand-in never requests tiles; its spatial reference is the tiling
// scheme's, or else the full extent's.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

public abstract class ImageTiledLayer extends Layer {

    private final TileInfo mTileInfo;
    private final Envelope mFullExtent;

    protected ImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
        mTileInfo = tileInfo;
        mFullExtent = fullExtent;
    }

    public TileInfo getTileInfo() {
        return mTileInfo;
    }

    public Envelope getFullExtent() {
        return mFullExtent;
    }

    @Override
    public SpatialReference getSpatialReference() {
        if (mTileInfo != null) {
            return mTileInfo.getSpatialReference();
        }
        return mFullExtent != null ? mFullExtent.getSpatialReference() : null;
    }

    /**
     * Returns the encoded image (PNG, JPEG) of one tile, or null when there is none.
     */
    protected abstract byte[] getTile(TileKey tileKey);
}
