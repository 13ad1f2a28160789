/*
 * Draws one or more outlined areas on a Baidu map, from a WKT string or from lists of [longitude,
 * latitude] pairs. Each outline is converted from GPS to the map's coordinate system, added as a
 * polygon overlay, and labelled at the center of its bounding box with an area worked out from the
 * raw GPS points. The four min/max fields are shared state: the drawing methods overwrite them for
 * each polygon, and the map-loaded callback reads them later to zoom the camera. doSetBaiduMap
 * must run before any drawing method, because every overlay goes through mBaiduMap.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.overlay.LiOverlayManager;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GeometryUtils;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotJobMapActivity;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图界面逻辑处理类
 */

public class ShowHotJobMapPresenter extends RxPresenter<ShowHotJobMapActivity> {
    private GeometryFactory mGeometryFactory;
    private WKTReader mWKTReader;
    private WKTWriter mWKTWriter;
    /**
     * The geometry parsed from the latest WKT string passed to getAreaJson.
     */
    private Geometry geometry;
    /**
     * Holds the polygon overlays added by the latest draw call; each drawing method replaces it
     * with a new list.
     */
    private ArrayList<Polygon> mDrawedPolygonList;
    /**
     * Set by doSetBaiduMap; the drawing, zoom and label methods all use it without a null check.
     */
    private BaiduMap mBaiduMap;
    /**
     * Created lazily on the first zoom and reused, so later zooms replace its marker data.
     */
    private LiOverlayManager mOverlayManager;

    //存储所有点最小的纬度
    double minLatitude = 0;
    //存储所有点最小的经度
    double minLongitude = 0;
    //存储所有点最大的纬度
    double maxLatitude = 0;
    //存储所有点最大的经度
    double maxLongitude = 0;

    /**
     * No work beyond the base presenter; the map arrives later through doSetBaiduMap.
     */
    public ShowHotJobMapPresenter(ShowHotJobMapActivity context) {
        super(context);
    }

    /**
     * 设置百度地图
     * @param baiduMap
     */
    public void doSetBaiduMap(BaiduMap baiduMap) {
        // Must be called before getAreaJson, drawAllPatrolRoute or any zoom, since they all
        // dereference mBaiduMap.
        mBaiduMap = baiduMap;
    }

    /**
     * 绘制轨迹
     * @param wktStr
     */
    public void getAreaJson(String wktStr) {
        // One options object is reused for every polygon; only its points change before each
        // addOverlay, and every outline gets the same stroke with a transparent fill.
        final PolygonOptions mOverlayOptions = new PolygonOptions()
                .stroke(new Stroke(4, 0xFFFF0000))
                .fillColor(Color.TRANSPARENT);
        // 保存画了的点坐标
        mDrawedPolygonList = new ArrayList<Polygon>();
        // 用来由坐标生成Geometry对象
        mGeometryFactory = new GeometryFactory(new PrecisionModel(
                PrecisionModel.FLOATING), 4326);

        // 用来解析WKT文本
        mWKTReader = new WKTReader(mGeometryFactory);
        // 用来生成WKT文本
        mWKTWriter = new WKTWriter(2);
        // The reader built above tags geometries with SRID 4326, the WGS 84 code, which matches
        // the GPS input the converter expects.
        mWKTWriter.setFormatted(true);

        // Converts GPS (WGS 84) points into the Baidu map's own coordinate system so outlines line
        // up with the base map; one converter is reused for every point.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            // A ParseException from malformed WKT is caught below, so nothing is drawn; geometry
            // types other than MultiPolygon and Polygon are parsed but not drawn.
            final String wktText = wktStr;
            // 由WKT字符串生成Geometry对象
            geometry = mWKTReader.read(wktText);
            List<LatLng> pointList = new ArrayList<>();
            //原始轨迹坐标
            List<LatLng> unoffsetPointList = new ArrayList<>();
            // 多面
            if (geometry.getGeometryType().equals("MultiPolygon")) {
                // Each member polygon becomes its own overlay and label, with its own bounding
                // box.
                MultiPolygon multiPolygon = (MultiPolygon) geometry;
                for (int j = 0; j < multiPolygon.getNumGeometries(); j++) {
                    // Both point lists are recreated for each member, so one polygon's points
                    // never leak into the next.
                    pointList = new ArrayList<>();
                    unoffsetPointList = new ArrayList<>();
                    com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) multiPolygon
                            .getGeometryN(j);
                    // WKT x is longitude and y is latitude, so LatLng is built with y first.
                    Coordinate[] coordinates = polygon.getCoordinates();
                    for (int i = 0; i < coordinates.length; i++) {
                        Coordinate coordinate = coordinates[i];
                        //原始坐标
                        double longitude = coordinate.x;
                        double latitude = coordinate.y;
                        // Unconverted GPS points are kept apart for the area calculation, while
                        // converted points are used for drawing.
                        unoffsetPointList.add(new LatLng(latitude,longitude));
                        converter.coord(new LatLng(latitude,longitude));
                        LatLng point = converter.convert();
                        // The bounds restart at each polygon's first point, and the comparisons
                        // below only ever widen them from there.
                        if (i == 0) {
                            minLatitude = point.latitude;
                            minLongitude = point.longitude;
                            maxLatitude = point.latitude;
                            maxLongitude = point.longitude;
                        }
                        pointList.add(point);
                        // The bounds are kept with ternaries: for example, points at latitudes
                        // 30.1, 29.9 and 30.4 give minLatitude 29.9 and maxLatitude 30.4.
                        minLatitude = point.latitude < minLatitude ? point.latitude : minLatitude;
                        minLongitude = point.longitude < minLongitude ? point.longitude : minLongitude;
                        maxLatitude = point.latitude < maxLatitude ? maxLatitude : point.latitude;
                        maxLongitude = point.longitude < maxLongitude ? maxLongitude : point.longitude;
                    }
                    // Setting points replaces the previous polygon's points on the shared options
                    // before the next overlay is built from it.
                    mOverlayOptions.points(pointList);
                    Polygon polygonA = (Polygon) mBaiduMap
                            .addOverlay(mOverlayOptions);
                    mDrawedPolygonList.add(polygonA);
                    // Label position is the center of the converted bounding box: latitudes 29.9
                    // to 30.4 give 30.15.
                    LatLng latLngD = new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2);
                    // A WKT ring closes by repeating its first point, so the duplicate is dropped
                    // before the area is calculated.
                    unoffsetPointList.remove(unoffsetPointList.size() - 1);
                    addLable(latLngD, GeometryUtils.calculateAreas(unoffsetPointList));
                    // The callback reads the shared bound fields when the map finishes loading,
                    // not values captured now, so it zooms to whatever bounds were set last.
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

                        @Override
                        public void onMapLoaded() {
                            setZoomMap(new LatLng(minLatitude,minLongitude),
                                    new LatLng(maxLatitude,maxLongitude));
                        }
                    });
                }
                // 面
            } else if (geometry.getGeometryType().equals("Polygon")) {
                // In JTS a single Polygon has one geometry, itself, so this loop runs once with
                // polygon == geometry.
                com.vividsolutions.jts.geom.Polygon multiPolygon = (com.vividsolutions.jts.geom.Polygon) geometry;
                for (int j = 0; j < multiPolygon.getNumGeometries(); j++) {
                    com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) multiPolygon
                            .getGeometryN(j);
                    Coordinate[] coordinates = polygon.getCoordinates();
                    for (int i = 0; i < coordinates.length; i++) {
                        Coordinate coordinate = coordinates[i];
                        double longitude = coordinate.x;
                        double latitude = coordinate.y;
                        // The point lists are not recreated in this branch, which is fine because
                        // the loop runs only once.
                        unoffsetPointList.add(new LatLng(latitude,longitude));
                        converter.coord(new LatLng(latitude,longitude));
                        LatLng point = converter.convert();
                        if (i == 0) {
                            minLatitude = point.latitude;
                            minLongitude = point.longitude;
                            maxLatitude = point.latitude;
                            maxLongitude = point.longitude;
                        }
                        pointList.add(point);
                        minLatitude = point.latitude < minLatitude ? point.latitude : minLatitude;
                        minLongitude = point.longitude < minLongitude ? point.longitude : minLongitude;
                        maxLatitude = point.latitude < maxLatitude ? maxLatitude : point.latitude;
                        maxLongitude = point.longitude < maxLongitude ? maxLongitude : point.longitude;
                    }
                    mOverlayOptions.points(pointList);
                    Polygon polygonA = (Polygon) mBaiduMap
                            .addOverlay(mOverlayOptions);
                    mDrawedPolygonList.add(polygonA);
                    LatLng latLngD = new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2);
                    unoffsetPointList.remove(unoffsetPointList.size() - 1);
                    addLable(latLngD, GeometryUtils.calculateAreas(unoffsetPointList));
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

                        @Override
                        public void onMapLoaded() {
                            setZoomMap(new LatLng(minLatitude,minLongitude),
                                    new LatLng(maxLatitude,maxLongitude));
                        }
                    });
                }
            }
        } catch (ParseException e) {
            // Parse failures are only logged; the map is left without new overlays or labels.
            e.printStackTrace();

        }
    }

    /**
     * 绘制轨迹
     * @param bounds
     */
    public void drawAllPatrolRoute(final List<List<double[]>> bounds) { //全部图斑数据
        // Each inner list is one polygon whose entries are [longitude, latitude] pairs; any
        // exception stops drawing the rest and is only logged.
        try {
            final PolygonOptions mOverlayOptions = new PolygonOptions()
                    .stroke(new Stroke(4, 0xFFFF0000))
                    .fillColor(Color.TRANSPARENT);
            // 保存画了的点坐标
            mDrawedPolygonList = new ArrayList<Polygon>();
            // A null or empty outer list draws nothing and leaves the zoom alone.
            if (bounds != null && bounds.size() > 0) {
                for (List<double[]> mBounds : bounds) {
                    List<LatLng> pointList = new ArrayList<>();
                    List<LatLng> unoffsetPointList = new ArrayList<>();

                    // The bounds start from the first converted point, so an empty inner list
                    // throws here and ends the whole call through the catch below.
                    double[] c = mBounds.get(0);
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.GPS);
                    // Index 1 is latitude and index 0 is longitude, so a pair {104.0, 30.6}
                    // becomes LatLng(30.6, 104.0).
                    converter.coord(new LatLng(c[1],c[0]));
                    LatLng point = converter.convert();
                    minLatitude = point.latitude;
                    minLongitude = point.longitude;
                    maxLatitude = point.latitude;
                    maxLongitude = point.longitude;
                    for (int i = 0; i <mBounds.size() ; i++) {
                        unoffsetPointList.add(new LatLng(mBounds.get(i)[1],mBounds.get(i)[0]));
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(mBounds.get(i)[1],mBounds.get(i)[0]));
                        point = converter.convert();
                        pointList.add(point);
                        minLatitude = point.latitude < minLatitude ? point.latitude : minLatitude;
                        minLongitude = point.longitude < minLongitude ? point.longitude : minLongitude;
                        maxLatitude = point.latitude < maxLatitude ? maxLatitude : point.latitude;
                        maxLongitude = point.longitude < maxLongitude ? maxLongitude : point.longitude;
                    }
                    mOverlayOptions.points(pointList);
                    Polygon polygonA = (Polygon) mBaiduMap
                            .addOverlay(mOverlayOptions);
                    mDrawedPolygonList.add(polygonA);
                    // The label sits at the center of this polygon's bounding box, computed before
                    // the callback is registered.
                    LatLng latLngD = new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2);
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

                        @Override
                        public void onMapLoaded() {
                            setZoomMap(new LatLng(minLatitude,minLongitude),
                                    new LatLng(maxLatitude,maxLongitude));
                        }
                    });
                    // The last point is dropped before the area calculation, just as the closing
                    // WKT point is in getAreaJson.
                    unoffsetPointList.remove(unoffsetPointList.size() - 1);
                    addLable(latLngD,GeometryUtils.calculateAreas(unoffsetPointList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fits the camera to a bounding box by putting invisible markers on its two corners and
     * zooming the overlay manager to span them.
     */
    private synchronized void setZoomMap(LatLng minLatLng,LatLng maxLatLng) {
        try {
            List<OverlayOptions> overLays = new ArrayList<OverlayOptions>();
            //图标
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromResource(R.drawable.transparent);

            // The transparent icon keeps both corner markers invisible while still counting toward
            // the zoom span.
            MarkerOptions mMarkerA = new MarkerOptions().position(minLatLng).icon(bd);
            MarkerOptions mMarkerB = new MarkerOptions().position(maxLatLng).icon(bd);

            overLays.add(mMarkerA);
            overLays.add(mMarkerB);
            // The manager is created on first use against mBaiduMap, so doSetBaiduMap must have
            // run before this point.
            if (mOverlayManager == null) {
                mOverlayManager = new LiOverlayManager(mBaiduMap);
            }
            mOverlayManager.setData(overLays);
            mOverlayManager.addToMap();
            // zoomToSpan fits the view to the markers just set, so the box from the min corner to
            // the max corner fills the screen.
            mOverlayManager.zoomToSpan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加文字label
     * @param latLngD
     * @param area
     */
    private void addLable(LatLng latLngD,String area){
        //根据Layout建立bitmap
        View view = View.inflate(getView(), R.layout.view_area_mj, null);
        // The area text from GeometryUtils is shown as given, with no formatting added here.
        TextView mTvArea = (TextView) view.findViewById(R.id.tv_area);
        mTvArea.setText(area);
        // The inflated layout is turned into a bitmap so it can be the marker's icon, drawn as a
        // text label on the map.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

        // 添加到地图
        OverlayOptions option = new MarkerOptions()
                .position(latLngD)
                .icon(bitmapDescriptor);
        // Labels are added straight to the map, not through mOverlayManager, so they are not part
        // of the zoom span.
        mBaiduMap.addOverlay(option);
    }
}
