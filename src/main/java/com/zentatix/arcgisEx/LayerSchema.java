/*
 * Abstract description of a map layer's source: its name, type, config file, data source path,
 * WKID and full extent. Subclasses fill these in through LoadSchemaConfig.
 * getRasterTiledLayerFullExtent opens the data source with GDAL and sets the full extent from the
 * raster's geotransform. getTiledInfo builds an ArcGIS TileInfo from the tiling values of a
 * TiledLayerSchema. Set the data source and WKID before reading the extent, because both are used
 * while building it.
 */
package com.zentatix.arcgisEx;

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

import org.gdal.gdal.Dataset;
import org.gdal.gdal.gdal;
import org.gdal.gdalconst.gdalconst;

public abstract class LayerSchema {

    protected String mLayerName;
    protected String mLayerType;
    protected String mLayerConfigFile;
    protected String mDataSource;
    protected int mWKID;
    protected Envelope mFullExtent;

    public String getLayerName() {
        return mLayerName;
    }

    public void setLayerName(String mLayerName) {
        this.mLayerName = mLayerName;
    }

    public String getLayerType() {
        return mLayerType;
    }

    public void setLayerType(String mLayerType) {
        this.mLayerType = mLayerType;
    }

    public String getLayerConfigFile() {
        return mLayerConfigFile;
    }

    public void setLayerConfigFile(String mLayerConfigFile) {
        this.mLayerConfigFile = mLayerConfigFile;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setDataSource(String mDataSource) {
        this.mDataSource = mDataSource;
    }

    public int getWKID() {
        return mWKID;
    }

    public void setWKID(int mWKID) {
        this.mWKID = mWKID;
    }

    public Envelope getFullExtent() {
        return mFullExtent;
    }

    public void setFullExtent(Envelope mFullExtent) {
        this.mFullExtent = mFullExtent;
    }
    /**
     * Loads the layer settings into the fields above; the meaning of the return value is left to
     * each subclass.
     */
    public abstract boolean LoadSchemaConfig();

    /**
     * Raster details; they keep these defaults until getRasterTiledLayerFullExtent reads a
     * dataset.
     */
    int mBandCount = 3;
    double mRasterXSize = 0;
    double mRasterYSize = 0;
    double[] mGeoTransform;
    public LayerSchema getRasterTiledLayerFullExtent() {
        Dataset hSrcDS = null;
        try {
            gdal.AllRegister();
            hSrcDS = gdal.Open(getDataSource(), gdalconst.GA_ReadOnly);
            mGeoTransform = new double[6];
            hSrcDS.GetGeoTransform(mGeoTransform);
            mBandCount = hSrcDS.getRasterCount();
            mRasterXSize = hSrcDS.getRasterXSize();
            mRasterYSize = hSrcDS.getRasterYSize();

            // GDAL geotransform: [0] and [3] are the top-left corner, and [1] and [5] are the
            // pixel width and height, where the height is negative for north-up rasters. A corner
            // at (100, 50) with 0.5 and -0.5 pixels on a 200 × 100 raster gives x 100 to 200 and y
            // 0 to 50.
            Envelope envelope = new Envelope(
                    mGeoTransform[0],
                    mGeoTransform[3] + (hSrcDS.getRasterYSize() * mGeoTransform[5]),
                    mGeoTransform[0] + (hSrcDS.getRasterXSize() * mGeoTransform[1]),
                    mGeoTransform[3],
                    SpatialReference.create(getWKID()));
            this.setFullExtent(envelope);
        } catch (Exception e) {

        } finally {
            if (hSrcDS != null) {
                // Frees the native dataset, even after a failure.
                hSrcDS.delete();
            }
        }
        return this;
    }

    public TileInfo getTiledInfo() {
        // Works only on a TiledLayerSchema instance; on any other subclass the cast throws
        // ClassCastException.
        TiledLayerSchema tInfo = (TiledLayerSchema) this;
        Point tileOrigin = new Point(tInfo.getTileOriginX(), tInfo.getTileOriginY(),
                SpatialReference.create(this.getWKID()));
        List<LevelOfDetail> levelOfDetailList = new ArrayList<>();
        // Level i pairs resolutions[i] with scale[i]; the scale array sets the number of levels,
        // so the resolutions array must be at least as long.
        for (int i = 0; i < tInfo.getScale().length; i++) {
            levelOfDetailList
                    .add(new LevelOfDetail(i, tInfo.getResolutions()[i], tInfo.getScale()[i]));
        }
        SpatialReference spatialReference = SpatialReference.create(this.getWKID());
        TileInfo localTileInfo = new TileInfo(tInfo.getDPI(),
                TileInfo.ImageFormat.PNG, levelOfDetailList,
                tileOrigin, spatialReference, tInfo.getTileCols(),
                tInfo.getTileRows());

        return localTileInfo;
    }

    /**
     * Copies the current extent but tags it with the spatial reference from the current WKID; it
     * fails if no extent has been set.
     */
    public Envelope getFullExtent100() {
        Envelope envelope = new Envelope(mFullExtent.getXMin(), mFullExtent.getYMin(),
                mFullExtent.getXMax(), mFullExtent.getYMax(),
                SpatialReference.create(this.getWKID()));

        return envelope;
    }
}
