/*
 * Reads a JSON map configuration into named BaseMapInfo entries, each holding ordered LayerSchema
 * objects, and turns those schemas into ArcGIS Runtime layers on a MapView or SceneView.
 * loadConfig must run first: it parses the file into mBaseMapList and picks mCurrentBaseMap.
 * resetBaseMap then uses mCurrentBaseMap to find the operational layers to strip, builds the
 * target map's layers through getLayerWithSchemaAndMapView, and records the target as the new
 * current map. For a SceneView it instead builds a one-time 3D scene from the entry named 在线三维地图.
 */
package com.zentatix.arcgisEx;

import android.text.TextUtils;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.app.DateUtil;
import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISSceneLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;
import com.esri.arcgisruntime.layers.WmsLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMapDocument {

    public enum MapLayerType {
        SLFBLayer,//水利分布
        DLFBLayer,//电力分布
        LZFBLayer,//林地分布
        XBLayer  //險情
    }

    /**
     * Keyed by each map's trimmed Name. Base and business maps share this one map, so a later
     * entry with the same name replaces an earlier one.
     */
    HashMap<String, BaseMapInfo> mBaseMapList = new HashMap<>();
    String mDefaultMapName;
    String mMapConfigFile;
    /**
     * The map whose layers resetBaseMap removes before adding new ones. It stays null until
     * parseMapConfig finds the DefaultMap or 影像图 entry.
     */
    BaseMapInfo mCurrentBaseMap;
    /**
     * Trimmed MapDistrict and bound strings from MapConfig, kept as raw text and not parsed here.
     */
    String mMapDistrict;
    String mBound;

    public BaseMapInfo getCurrentBaseMap() {
        return mCurrentBaseMap;
    }

    public void setCurrentBaseMap(BaseMapInfo curretnBaseMap) {
        this.mCurrentBaseMap = curretnBaseMap;
    }

    public HashMap<String,BaseMapInfo> getBaseMapList() {
        return mBaseMapList;
    }

    public BaseMapInfo getBaseMap(String name){
        return mBaseMapList.get(name);
    }

    /**
     * Stores the path even when the file is missing. In that case it returns before licensing and
     * parsing, so mBaseMapList stays empty and getCurrentBaseMap returns null.
     */
    public void loadConfig(String configFile){
        mMapConfigFile = configFile;

        if(!FileUtility.isFileExists(configFile)){
            return;
        }

        //arcgis的授权验证
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE_KEY");
        parseMapConfig();

    }

    /**
     * Parsing assumes every required key exists. MapConfig must hold MapDistrict, bound,
     * DefaultMap, and Maps with BaseMap and BussinessMap arrays. Each map needs Name, WKID,
     * CoordinateSystem and Layers.Layer, and each layer needs Name, DataSource, Type and
     * ConfigPath. A missing key throws out of this method and leaves mBaseMapList partly filled.
     */
    private void parseMapConfig(){
        String mapConfigPath = mMapConfigFile;
        String mapConfig = FileUtils.ReadFileContent(mapConfigPath);
        JsonObject jsonObject = new JsonParser().parse(mapConfig).getAsJsonObject();

        JsonObject mapConfigNode = jsonObject.getAsJsonObject("MapConfig");

        String mapDistrict = mapConfigNode.get("MapDistrict").getAsString();
        String bound = mapConfigNode.get("bound").getAsString();
        mMapDistrict = mapDistrict.trim();
        mBound = bound.trim();
        mDefaultMapName = mapConfigNode.get("DefaultMap").getAsString().trim();

        JsonObject JsonObjectMaps = mapConfigNode.getAsJsonObject("Maps");
        JsonArray JsonArrayBaseMap = JsonObjectMaps.getAsJsonArray("BaseMap");
        JsonArray JsonArrayBussinessMap = JsonObjectMaps.getAsJsonArray("BussinessMap");

        for(JsonElement aBaseMap : JsonArrayBaseMap){
            String name = aBaseMap.getAsJsonObject().get("Name").getAsString().trim();
            int wkid = aBaseMap.getAsJsonObject().get("WKID").getAsInt();
            String coordinateSystem = aBaseMap.getAsJsonObject().get("CoordinateSystem").getAsString().trim();

            //初始范围
            Envelope initExtent = null;
            // InitExtent is optional. When present and non-blank it must be four comma-separated
            // numbers xmin,ymin,xmax,ymax in the map's own WKID, e.g. "100,20,110,30" becomes an
            // Envelope from (100,20) to (110,30); fewer than four parts throws.
            if(aBaseMap.getAsJsonObject().has("InitExtent")){
                String strExtent = aBaseMap.getAsJsonObject().get("InitExtent").getAsString();
                if(!TextUtils.isEmpty(strExtent)){
                    strExtent = strExtent.trim();
                    if(!strExtent.equalsIgnoreCase("")){
                        String[] strLonglas = strExtent.split(",");
                        double lox = Double.valueOf(strLonglas[0]);
                        double loy = Double.valueOf(strLonglas[1]);
                        double upx = Double.valueOf(strLonglas[2]);
                        double upy = Double.valueOf(strLonglas[3]);
                        initExtent = new Envelope(lox, loy, upx, upy, SpatialReference.create(wkid));
                    }
                }
            }

            // The same Envelope instance is handed to every layer schema of this map.
            BaseMapInfo baseMapInfo = new BaseMapInfo(name,wkid,initExtent,coordinateSystem);

            //读取所有LayerSchema，因为改变底地图时需要
            JsonArray JsonArrayLayers = aBaseMap.getAsJsonObject().get("Layers").getAsJsonObject().get("Layer").getAsJsonArray();
            // Base-map layer paths are resolved against the map directory with a trailing slash
            // added here; business maps below use SDCard.getBasePath without one.
            String basePath = "";
            basePath = SDCard.getMapPath(Application.getmAppContext()) + "/";

            for(JsonElement aLayer : JsonArrayLayers) {
                String layerName = aLayer.getAsJsonObject().get("Name").getAsString().trim();
                String dataSource = aLayer.getAsJsonObject().get("DataSource").getAsString().trim();
                String layerType = aLayer.getAsJsonObject().get("Type").getAsString().trim();
                String layerConfigPath = aLayer.getAsJsonObject().get("ConfigPath").getAsString().trim();
                // The factory picks the LayerSchema subclass from the Type string. The casts in
                // getLayerWithSchemaAndMapView and in the Online3DLayer branch rely on that
                // choice.
                LayerSchema layerSchema = LayerSchemaFactory.createLayerSchema(layerName, layerType, wkid, initExtent, basePath, layerConfigPath, dataSource);

                if (layerSchema.getLayerName().contains("电子科大")){//数据源地址中的{day}替换为三位的年内天数
                    // Zero-pads the day of year to three digits: day 7 gives "007", day 45 gives
                    // "045", day 200 stays "200".
                    int days = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    String dayStr = days + "";
                    if(dayStr.length()==1){
                        dayStr = "00" + dayStr;
                    }else if(dayStr.length()==2){
                        dayStr = "0" + dayStr;
                    }
                    String url = layerSchema.getDataSource().replace("{day}", dayStr);
                    layerSchema.setDataSource(url);
                }

                //加载3D图层的参数
                if (layerType.equalsIgnoreCase("Online3DLayer")) {
                    // 加载地形参数
                    String elevationSource = aLayer.getAsJsonObject().get("ElevationSource").getAsString().trim();
                    ((LayerSchema3D)layerSchema).setmElevationSource(elevationSource);
                }

                // Layers go into a LinkedHashMap, so their config order becomes the draw order in
                // resetBaseMap. A repeated layer Name overwrites the schema but keeps its first
                // position.
                Map<String, LayerSchema> layerSchemaList = baseMapInfo.getLayerSchemas();
                layerSchemaList.put(layerName,layerSchema);
            }

            mBaseMapList.put(name, baseMapInfo);
        }
        // Business maps repeat the base-map parsing but skip the {day} substitution and the 3D
        // elevation lookup.
        for(JsonElement aBusinessMap : JsonArrayBussinessMap){
            String name = aBusinessMap.getAsJsonObject().get("Name").getAsString().trim();
            int wkid = aBusinessMap.getAsJsonObject().get("WKID").getAsInt();
            String coordinateSystem = aBusinessMap.getAsJsonObject().get("CoordinateSystem").getAsString().trim();

            //初始范围
            Envelope initExtent = null;
            if(aBusinessMap.getAsJsonObject().has("InitExtent")){
                String strExtent = aBusinessMap.getAsJsonObject().get("InitExtent").getAsString();
                if(!TextUtils.isEmpty(strExtent)){
                    strExtent = strExtent.trim();
                    if(!strExtent.equalsIgnoreCase("")){
                        String[] strLonglas = strExtent.split(",");
                        double lox = Double.valueOf(strLonglas[0]);
                        double loy = Double.valueOf(strLonglas[1]);
                        double upx = Double.valueOf(strLonglas[2]);
                        double upy = Double.valueOf(strLonglas[3]);
                        initExtent = new Envelope(lox, loy, upx, upy, SpatialReference.create(wkid));
                    }
                }
            }

            BaseMapInfo baseMapInfo = new BaseMapInfo(name,wkid,initExtent,coordinateSystem);

            //读取所有LayerSchema，因为改变底地图时需要
            JsonArray JsonArrayLayers = aBusinessMap.getAsJsonObject().get("Layers").getAsJsonObject().get("Layer").getAsJsonArray();
            String basePath = "";
            basePath = SDCard.getBasePath(Application.getmAppContext());

            for(JsonElement aLayer : JsonArrayLayers) {
                String layerName = aLayer.getAsJsonObject().get("Name").getAsString().trim();
                String dataSource = aLayer.getAsJsonObject().get("DataSource").getAsString().trim();
                String layerType = aLayer.getAsJsonObject().get("Type").getAsString().trim();
                String layerConfigPath = aLayer.getAsJsonObject().get("ConfigPath").getAsString().trim();
                LayerSchema layerSchema = LayerSchemaFactory.createLayerSchema(layerName, layerType, wkid, initExtent, basePath, layerConfigPath, dataSource);
                Map<String, LayerSchema> layerSchemaList = baseMapInfo.getLayerSchemas();
                layerSchemaList.put(layerName,layerSchema);
            }

            mBaseMapList.put(name, baseMapInfo);
        }

        //最终确定当前地图
        mCurrentBaseMap = mBaseMapList.get(mDefaultMapName);
        // If a map named 影像图 is configured, it overrides DefaultMap as the starting map. Otherwise
        // DefaultMap is used, and an unknown DefaultMap leaves mCurrentBaseMap null.
        if(mBaseMapList.containsKey("影像图")) {
            mCurrentBaseMap = mBaseMapList.get("影像图");
        }
    }

    /**
     * Maps the schema's Type string, compared without case, to a new layer.
     * ArcGISDynamicMapServiceLayer and any unlisted type yield null, which callers must handle.
     * The tiled branches need the factory to have produced a TiledLayerSchema, or the cast throws.
     */
    private Layer getLayerWithSchemaAndMapView(LayerSchema layerSchema, MapView mapView){
        Layer newLayer = null;
        String layerType = layerSchema.getLayerType();

        if(layerType.equalsIgnoreCase("LocalDbTiledLayer")){

            newLayer = new LocalDbTiledLayer100((TiledLayerSchema) layerSchema);

        }else if(layerType.equalsIgnoreCase("OnlineTiledLayer")){

            newLayer = new OnlineTiledLayer100((TiledLayerSchema) layerSchema);

        }else if(layerType.equalsIgnoreCase("ArcGISLocalTiledLayer")){

            newLayer = new ArcGISTiledLayer(layerSchema.getDataSource());

        }else if(layerType.equalsIgnoreCase("ArcGISDynamicMapServiceLayer")){

            // 不创建图层

        }else if(layerType.equalsIgnoreCase("ArcGISTiledMapServiceLayer")){

            newLayer = new ArcGISTiledLayer(layerSchema.getDataSource());

        }else if(layerType.equalsIgnoreCase("OpenStreetMapLayer")){

            newLayer = new OpenStreetMapLayer();

        }else if(layerType.equalsIgnoreCase("WMSLayer")){

            List<String> layerList = new ArrayList<>();
            // For qxsj sources the WMS layer name is "fv24-" + the yyMMdd form of yesterday
            // (characters 2 to 7 of yyyyMMdd) + "20_Area". For other sources the schema's
            // config-file value is used as the single WMS layer name.
            if(layerSchema.getDataSource().contains("qxsj")) {//气象数据，图层名按昨天的日期生成
                String dateString = DateUtil.dateFormat(DateUtil.getYesterday(), "yyyyMMdd").substring(2, 8);
                layerList.add("fv24-" + dateString + "20_Area");
            }else{
                layerList.add(layerSchema.getLayerConfigFile());
            }

            newLayer = new WmsLayer(layerSchema.getDataSource(),layerList);
            if(layerSchema.getDataSource().contains("qxsj")) {//气象数据，更改透明度
                newLayer.setOpacity(0.5f);
            }
            WmsLayer finalLayer = (WmsLayer) newLayer;
            newLayer.addDoneLoadingListener(new Runnable() {
                @Override
                public void run() {
                    LoadStatus loadStatus = finalLayer.getLoadStatus();
                    if(loadStatus== LoadStatus.LOADED){
                        return;
                    }
                }
            });

        }else if(layerType.equalsIgnoreCase("ArcGISFeatureLayer")){

            ServiceFeatureTable serviceFeatureTable= new ServiceFeatureTable(layerSchema.getDataSource());
            newLayer= new FeatureLayer(serviceFeatureTable);

        }else if(layerType.equalsIgnoreCase("ContLocalTiledLayer")){

            newLayer = new ContLocalTiledLayer100((TiledLayerSchema) layerSchema);

        }

        // Naming the layer after its schema is what lets resetBaseMap later find and remove it by
        // name.
        if(newLayer!=null){
            newLayer.setName(layerSchema.getLayerName());
            // Half opacity is applied here by layer name, independently of the qxsj check above.
            if (newLayer.getName().contains("风险等级图")||newLayer.getName().contains("电子科大"))
            {
                newLayer.setOpacity(0.5f);
            }
        }

        return newLayer;
    }

    /**
     * Failures of any kind are caught and printed. Because old layers are removed before new ones
     * are built, an exception midway can leave the map with some layers gone.
     */
    public void resetBaseMap(GeoView geoView, BaseMapInfo baseMapToChange){

        if (geoView == null||baseMapToChange==null){
            return;
        }

        try{

            // The 3D path ignores baseMapToChange and mCurrentBaseMap and only builds the scene
            // once.
            if(geoView instanceof SceneView) {

                //加载3维地图
                load3DMap((SceneView)geoView);

            }else { //2维

                MapView mapView = (MapView) geoView;

                //得到底图现有Layer
                boolean isFoundBaseMapLayer = true;
                Basemap basemap = mapView.getMap().getBasemap();
                if( basemap == null){
                    isFoundBaseMapLayer = false;
                }
                else if(mapView.getMap().getBasemap().getBaseLayers().size() == 0){
                    isFoundBaseMapLayer = false;
                }

                // 1、遍历出当前底地图中所有要删除的图层（存储在删除图层列表中）
                List<Layer> layerToBeDeleteList = new ArrayList<Layer>();
                // Matching is by substring, so an operational layer is removed when its name
                // contains any layer name of the current map; e.g. schema "Roads" also removes
                // "Roads2". A null mCurrentBaseMap throws here and is handled by the catch below.
                for (LayerSchema layerSchema : mCurrentBaseMap.getLayerSchemas().values()){
                    for(Layer aLayer:mapView.getMap().getOperationalLayers()){
                        if(aLayer.getName().contains(layerSchema.getLayerName())){
                            layerToBeDeleteList.add(aLayer);
                        }
                    }
                }
                // 2、然后一次性删除
                mapView.getMap().getOperationalLayers().removeAll(layerToBeDeleteList);


                //3、创建底图上的图层
                ArcGISMap arcGISmap = null;
                arcGISmap = mapView.getMap();

                // i counts only layers actually created, so a null layer leaves no gap. The first
                // created layer becomes the basemap, and later ones go to operational index 0, 1,
                // 2, ... beneath any layers already present, keeping config order.
                int i = 0;
                for(LayerSchema layerSchema : baseMapToChange.getLayerSchemas().values()){
                    Layer newLayer = getLayerWithSchemaAndMapView(layerSchema, mapView);
                    if(null != newLayer) {
                        if(i==0){

                            // Replacing the whole Basemap drops the previous base layer. The max
                            // scale is 36111 when this first layer's name contains 地形 and 4560
                            // otherwise.
                            arcGISmap.setBasemap(new Basemap(newLayer));

                            // 为图层设置最大比例尺
                            if(newLayer.getName().contains("地形"))
                                arcGISmap.setMaxScale(36111);
                            else{
                                arcGISmap.setMaxScale(4560);
                            }
                        }
                        else {
                            arcGISmap.getOperationalLayers().add(i-1, newLayer);
                        }
                        i++; //计数
                    }
                }
                // The new map becomes current only after its layers are added, so the next call
                // removes exactly these layers.
                mCurrentBaseMap = baseMapToChange;

                Envelope newInitExtent = mCurrentBaseMap.getInitExtent();
                if(isFoundBaseMapLayer==false) //找不到底地图图层
                {
                    newInitExtent = baseMapToChange.getInitExtent();
                }

                //设置旋转角度为初始状态
                mapView.setViewpointRotationAsync(0);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the view already has a scene, so the 3D layers are built only once per
     * SceneView. Requires a map named 在线三维地图 in the config; without it the loop throws a
     * NullPointerException.
     */
    public void load3DMap(SceneView sceneView){
        if(sceneView.getScene() != null){
            return;
        }
        ArcGISScene scene = new ArcGISScene();
        sceneView.setScene(scene);
        scene.setBasemap(Basemap.createImagery());
        BaseMapInfo baseMapInfo = mBaseMapList.get("在线三维地图");
        for(LayerSchema layerSchema : baseMapInfo.getLayerSchemas().values()){

            // Each LayerSchema3D adds both a scene layer and its own elevation source to the base
            // surface, so several 3D schemas stack several elevation sources.
            if(layerSchema instanceof LayerSchema3D) {
                LayerSchema3D layerSchema3D = (LayerSchema3D)layerSchema;
                String url = layerSchema3D.getDataSource();
                ArcGISSceneLayer sceneLayer = new ArcGISSceneLayer(url);
                sceneView.getScene().getOperationalLayers().add(sceneLayer);

                //加载高程图层
                ArcGISTiledElevationSource elevationSource = new ArcGISTiledElevationSource(layerSchema3D.getmElevationSource());
                sceneView.getScene().getBaseSurface().getElevationSources().add(elevationSource);
            }
            else{ //2D层
                // Other schemas go through the 2D factory with no MapView. A type that yields null
                // would throw on setName, so only factory-supported types belong in this map.
                Layer layer2D = getLayerWithSchemaAndMapView(layerSchema, null);
                layer2D.setName(layerSchema.getLayerName());
                sceneView.getScene().getOperationalLayers().add(layer2D);
            }
        }
    }

    public String getmBound() {
        return mBound;
    }

    public String getmMapDistrict() {
        return mMapDistrict;
    }

    public void setmMapDistrict(String mMapDistrict) {
        this.mMapDistrict = mMapDistrict;
    }
}
