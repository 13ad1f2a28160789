/*
 * Holds the tiling description of a tiled layer and fills it from an XML cache config.
 * LoadSchemaConfig reads DPI, tile size, WKID, tile origin, per-level scales and resolutions and,
 * for some types, the full extent from the file named at construction. The factory sets data
 * source, name and WKID before loading, and a successful parse then overwrites WKID and extent.
 * The tile layer classes read data source, tiled info and extent from this object.
 */
package com.zentatix.arcgisEx;

import com.zentatix.xml.XMLLeafNode;
import com.zentatix.xml.XMLNode;
import com.zentatix.xml.XMLParser;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.io.FileInputStream;
import java.util.List;

public class TiledLayerSchema extends LayerSchema {
	private int mDPI;
	private int mTileCols;
	private int mTileRows;
	
	private double mTileOriginX;
	private double mTileOriginY;
	
	/**
	 * One entry per LODInfos child in config order; entries stay 0 for a child with no Scale node.
	 */
	private double[] mResolutions;
	private double[] mScale;
	
	public TiledLayerSchema(String layerType, String layerConfigFile){
		mLayerConfigFile = layerConfigFile;
		// Trimmed here, but setLayerType stores its argument untrimmed, and the factory calls it
		// before loading, so that value is what LoadSchemaConfig compares.
		mLayerType = layerType.trim();
	}
	
	/**
	 * Returns false for an empty config name or when parsing throws. Types outside the first list,
	 * such as WMSLayer or ArcGISLocalTiledLayer, return true without reading the file.
	 */
	public boolean LoadSchemaConfig() {
		if(mLayerConfigFile.equals(null) || mLayerConfigFile.equalsIgnoreCase(""))
			return false;
		
		if (mLayerType.equalsIgnoreCase(LayerType.LocalDbTiledLayer)
				|| mLayerType.equalsIgnoreCase(LayerType.LocalRasterTiledLayer)
				|| mLayerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)
				|| mLayerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)) {
			
			XMLParser xmlParser = new XMLParser();
			Envelope extent = null;
			
			try {
				XMLNode rootNode = xmlParser.parse(new FileInputStream(mLayerConfigFile));
				
				XMLNode tileCacheInfo = rootNode.queryNode("CacheInfo/TileCacheInfo");
				// Each value is the first child of its element, read as a leaf and trimmed; a
				// missing element or a non-leaf child throws and ends in the catch, returning
				// false.
				String dpi = ((XMLLeafNode) tileCacheInfo.queryNode("DPI").children.get(0)).value.toString().trim();
				String tileCols = ((XMLLeafNode) tileCacheInfo.queryNode("TileCols").children.get(0)).value.toString().trim();
				String tileRows = ((XMLLeafNode) tileCacheInfo.queryNode("TileRows").children.get(0)).value.toString().trim();
				
				XMLNode spatialReference = rootNode.queryNode("CacheInfo/TileCacheInfo/SpatialReference");
				String wkid = ((XMLLeafNode) spatialReference.queryNode("WKID").children.get(0)).value.toString().trim();
				
				XMLNode tileOriginNode = rootNode.queryNode("CacheInfo/TileCacheInfo/TileOrigin");
				String tileOriginX = ((XMLLeafNode) tileOriginNode.queryNode("X").children.get(0)).value.toString().trim();
				String tileOriginY = ((XMLLeafNode) tileOriginNode.queryNode("Y").children.get(0)).value.toString().trim();
				
				XMLNode lodInfos = rootNode.queryNode("CacheInfo/TileCacheInfo/LODInfos");
				List<XMLNode> lodInfoNodes = lodInfos.children;
				
				double[] scales = new double[lodInfoNodes.size()];
				double[] resolutions = new double[lodInfoNodes.size()];
				for(int i=0; i<lodInfoNodes.size(); i++){
					XMLNode lodInfoNode =lodInfoNodes.get(i);
					// Children without Scale keep 0 in both arrays so indexes still match child
					// positions; a child with Scale but no Resolution throws.
					if(lodInfoNode.queryNode("Scale") != null){
						String scale = ((XMLLeafNode) lodInfoNode.queryNode("Scale").children.get(0)).value.toString().trim();
						scales[i] = Double.valueOf(scale);
						String resolution = ((XMLLeafNode) lodInfoNode.queryNode("Resolution").children.get(0)).value.toString().trim();
						resolutions[i] = Double.valueOf(resolution);
					}
				}
				
				// LocalRasterTiledLayer is parsed but skips this block, so setFullExtent receives
				// null for it.
				if(mLayerType.equalsIgnoreCase(LayerType.LocalDbTiledLayer)
						|| mLayerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)
						|| mLayerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)){
					XMLNode fullExtentNode = rootNode.queryNode("CacheInfo/TileCacheInfo/FullExtent");
					String xmax = ((XMLLeafNode) fullExtentNode.queryNode("xmax").children.get(0)).value.toString().trim();
					String xmin = ((XMLLeafNode) fullExtentNode.queryNode("xmin").children.get(0)).value.toString().trim();
					String ymax = ((XMLLeafNode) fullExtentNode.queryNode("ymax").children.get(0)).value.toString().trim();
					String ymin = ((XMLLeafNode) fullExtentNode.queryNode("ymin").children.get(0)).value.toString().trim().trim();
					
					// Arguments go as xmin, ymin, xmax, ymax, with a spatial reference created
					// from the WKID read above.
					extent = new Envelope(Double.valueOf(xmin), Double.valueOf(ymin), Double.valueOf(xmax),
							Double.valueOf(ymax),
							SpatialReference.create(Integer.valueOf(wkid)));
				}

				mDPI = Integer.valueOf(dpi);
				mTileCols = Integer.valueOf(tileCols);
				mTileRows = Integer.valueOf(tileRows);
				mWKID = Integer.valueOf(wkid);
				mTileOriginX = Double.valueOf(tileOriginX);
				mTileOriginY = Double.valueOf(tileOriginY);
				mResolutions = resolutions;
				mScale = scales;
				setFullExtent(extent);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	public String getLayerName() {
		return mLayerName;
	}

	public void setLayerName(String layerName) {
		this.mLayerName = layerName;
	}

	public String getLayerType() {
		return mLayerType;
	}

	public void setLayerType(String layerType) {
		this.mLayerType = layerType;
	}


	public String getDataSource() {
		return mDataSource;
	}

	public void setDataSource(String dataSource) {
		mDataSource = dataSource;
	}
	
	/**
	 * Counts every scale slot, including ones left at 0; returns 0 until a load has filled the
	 * array.
	 */
	public int getLevelCount(){
		if(mScale == null)
			return 0;
		
		return mScale.length;
	}

	public int getWKID() {
		return mWKID;
	}

	/**
	 * LoadSchemaConfig replaces this value when it parses a config.
	 */
	public void setWKID(int wkid) {
		this.mWKID = wkid;
	}

	public double getTileOriginX() {
		return mTileOriginX;
	}

	public void setTileOriginX(double tileOriginX) {
		this.mTileOriginX = tileOriginX;
	}

	public double getTileOriginY() {
		return mTileOriginY;
	}

	public void setTileOriginY(double tileOriginY) {
		this.mTileOriginY = tileOriginY;
	}

	public int getTileCols() {
		return mTileCols;
	}

	public void setTileCols(int tileCols) {
		this.mTileCols = tileCols;
	}

	public int getTileRows() {
		return mTileRows;
	}

	public void setTileRows(int tileRows) {
		this.mTileRows = tileRows;
	}

	public int getDPI() {
		return mDPI;
	}

	public void setDPI(int dPI) {
		this.mDPI = dPI;
	}

	public double[] getResolutions() {
		return mResolutions;
	}

	public void setResolutions(double[] resolutions) {
		this.mResolutions = resolutions;
	}

	public double[] getScale() {
		return mScale;
	}

	public void setScale(double[] scale) {
		this.mScale = scale;
	}
}
