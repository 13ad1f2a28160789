/*
 * Builds a layer schema from a type string by picking a schema class for that type. It then sets
 * the data source: as given for online, 3D and WMS types, or joined to the map directory for local
 * types. Finally it copies name, type, WKID and extent onto the schema and has it load settings
 * from the config file under the map directory. Type names are compared ignoring case.
 */
package com.zentatix.arcgisEx;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.esri.arcgisruntime.geometry.Envelope;

public class LayerSchemaFactory {
	public static LayerSchema createLayerSchema(String layerName, String layerType, int wkid,
			Envelope fullExtent, String localMapPath, String layerConfigFile, String dataSource) {
		LayerSchema schema = null;
		String mapPath = SDCard.getMapPath(Application.getmAppContext());
		String configFile = mapPath+"/"+layerConfigFile;
		FileUtility.isFileExists(configFile);
		
		if (layerType.equalsIgnoreCase(LayerType.ArcGISLocalTiledLayer)
				|| layerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)
				|| layerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)) {

			schema = new TiledLayerSchema(layerType, configFile);
			
		} else if(layerType.equalsIgnoreCase(LayerType.GeoDatabaseLayer))
		{
			schema = new FeatureLayerSchema(layerType, configFile);
		}
		else if(layerType.equalsIgnoreCase(LayerType.Online3DLayer))
		{
			schema = new LayerSchema3D(layerType, configFile);
		}else if(layerType.equalsIgnoreCase(LayerType.WMSLayer)){
			schema = new TiledLayerSchema(layerType, configFile);
		}
		
		// OnlineTiledLayer has no branch in the chain below, so its data source stays exactly as
		// passed in.
		if(layerType.equalsIgnoreCase(LayerType.OnlineTiledLayer)) {
			schema.setDataSource(dataSource);
		}

		if(layerType.equalsIgnoreCase(LayerType.Online3DLayer)){
			schema.setDataSource(dataSource);
		}
		else if(layerType.equalsIgnoreCase(LayerType.GeoDatabaseLayer)){
			// No separator is added here, unlike configFile: a dataSource of "/roads.db" gives
			// mapPath + "/roads.db".
			schema.setDataSource(mapPath + dataSource);
		}else if(layerType.equalsIgnoreCase(LayerType.ArcGISLocalTiledLayer)){
			schema.setDataSource(mapPath + dataSource);
		}else if(layerType.equalsIgnoreCase(LayerType.ContLocalTiledLayer)){
			schema.setDataSource(mapPath + dataSource);
		} else if(layerType.equalsIgnoreCase(LayerType.WMSLayer)){
			schema.setDataSource(dataSource);
			// WMS keeps the bare config name as well, while the constructor above received the
			// full path under the map directory.
			schema.setLayerConfigFile(layerConfigFile);
		}
		schema.setLayerName(layerName);
		schema.setLayerType(layerType);
		schema.setWKID(wkid);
		schema.setFullExtent(fullExtent);
		// Loading runs last so the type and extent set above are in place; for OnlineTiledLayer
		// and ContLocalTiledLayer a tiled schema's load then replaces WKID and extent with values
		// from the config.
		schema.LoadSchemaConfig();

		return schema;
	}
}
