/*
 * Holds the string names of layer kinds. LayerSchemaFactory and TiledLayerSchema compare a
 * configured type against these names, ignoring case, to choose a schema class and decide what to
 * parse.
 */
package com.zentatix.arcgisEx;

public class LayerType {
	public static final String ArcGISDynamicMapServiceLayer = "ArcGISDynamicMapServiceLayer";
	public static final String ArcGISLocalTiledLayer = "ArcGISLocalTiledLayer";
	public static final String ArcGISTiledMapServiceLayer = "ArcGISTiledMapServiceLayer";
	public static final String ArcGISFeatureLayer = "ArcGISFeatureLayer";
	public static final String ShapefileFeatureLayer = "ShapefileFeatureLayer";
	public static final String CSVLayer = "CSVLayer";
	public static final String GraphicsLayer = "GraphicsLayer";
	public static final String LocalDbTiledLayer = "LocalDbTiledLayer";
	public static final String LocalRasterTiledLayer = "LocalRasterTiledLayer";
	public static final String OnlineTiledLayer = "OnlineTiledLayer";	
	public static final String GeoDatabaseLayer = "GeoDatabaseLayer";
	public static final String OpenStreetMapLayer = "OpenStreetMapLayer";
	public static final String BingMapsLayer = "BingMapsLayer";
	/**
	 * Has the same value as Online3DLayer, so any type that matches one of them also matches the
	 * other.
	 */
	public static final String ArcGISOnline3DLayer = "Online3DLayer";

	public static final String ContLocalTiledLayer = "ContLocalTiledLayer";
	public static final String Online3DLayer = "Online3DLayer";
	public static final String WMSLayer = "WMSLayer";
}
