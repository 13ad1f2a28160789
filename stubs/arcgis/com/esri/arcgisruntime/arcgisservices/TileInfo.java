// Stand-in for ArcGIS Runtime 100.x: TileInfo, the tiling scheme of an ImageTiledLayer.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TileInfo {

    public enum ImageFormat {
        PNG
    }

    private final int mDpi;
    private final ImageFormat mFormat;
    private final List<LevelOfDetail> mLevelsOfDetail;
    private final Point mOrigin;
    private final SpatialReference mSpatialReference;
    private final int mTileHeight;
    private final int mTileWidth;

    public TileInfo(int dpi, ImageFormat format, List<LevelOfDetail> levelsOfDetail, Point origin,
            SpatialReference spatialReference, int tileHeight, int tileWidth) {
        mDpi = dpi;
        mFormat = format;
        mLevelsOfDetail = Collections.unmodifiableList(new ArrayList<>(levelsOfDetail));
        mOrigin = origin;
        mSpatialReference = spatialReference;
        mTileHeight = tileHeight;
        mTileWidth = tileWidth;
    }

    public List<LevelOfDetail> getLevelsOfDetail() {
        return mLevelsOfDetail;
    }

    public SpatialReference getSpatialReference() {
        return mSpatialReference;
    }

}
