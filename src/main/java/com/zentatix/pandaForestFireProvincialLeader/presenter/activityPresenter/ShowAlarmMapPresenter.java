/*
 * Shows one alarm point and its area outlines on a Baidu map, and opens a detail popup when the
 * alarm marker is tapped. The activity hands over its BaiduMap through doSetBaiduMap.
 * initUIWithData then sets the zoom, registers this presenter as marker-click listener and places
 * the alarm marker, whose Bundle carries the AlarmInfo for later taps. Outlines come either from a
 * WKT string (getAlarmAreaJson) or from lists of longitude/latitude pairs (drawAllPatrolRoute).
 * Both convert GPS points to Baidu coordinates, draw red unfilled polygons with an area label
 * each, and keep running bounds in shared fields that a map-loaded callback passes to setZoomMap.
 * Tapping the marker opens a popup that leads to a call or SMS dialog for the ranger looked up by
 * id.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.overlay.LiOverlayManager;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ConvertUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GeometryUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAlarmMapActivity;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as presenter for the alarm map screen and as the map's marker-click listener; every method
 * that touches mBaiduMap needs doSetBaiduMap to have run first.
 */
public class ShowAlarmMapPresenter extends RxPresenter<ShowAlarmMapActivity> implements  BaiduMap.OnMarkerClickListener {
    private BaiduMap mBaiduMap;
    private ShowAlarmMapActivity mapActivity;
    /**
     * Alarm markers keyed by alarm id, filled and pruned by addAlarmInfoOverlayAction.
     */
    private Map<String, Marker> alarmMarkers;
    private InfoWindow mInfoWindow;
    /**
     * Read only in onMarkerClick, where both this flag and mInfoWindow must be set for an open
     * info window to be hidden first.
     */
    private boolean flag_show_infowindow;
    private OnInfoWindowClick onInfoWindowClick;
    /**
     * Polygons added by the latest drawing call; getAlarmAreaJson and drawAllPatrolRoute each
     * start a new list.
     */
    private ArrayList<Polygon> mDrawedPolygonList;
    /**
     * Bounding box in Baidu coordinates, shared between the drawing methods and their map-loaded
     * callbacks; the callbacks read these fields when they run, so they see the values left by the
     * last ring or route processed, not those of the iteration that registered them.
     */
    double minLatitude = 0;
    double minLongitude = 0;
    double maxLatitude = 0;
    double maxLongitude = 0;
    private GeometryFactory mGeometryFactory;
    private WKTReader mWKTReader;
    private LiOverlayManager mOverlayManager;
    /**
     * Last geometry parsed from WKT in getAlarmAreaJson.
     */
    private Geometry geometry;
    private WKTWriter mWKTWriter;

    /**
     * 构造函数
     *
     * @param v
     */
    public ShowAlarmMapPresenter(ShowAlarmMapActivity v) {
        super(v);
        // Cached because the popup uses it for findViewById and the call dialog for the permission
        // check.
        mapActivity = getView();
        alarmMarkers = new HashMap<>();
        onInfoWindowClick = new OnInfoWindowClick();
    }

    /**
     * 退出页面
     */
    public void doExitActivity() {
        getView().finish();
    }

    /**
     * 注入对象BaiduMap
     * @param mbd
     */
    public void doSetBaiduMap(BaiduMap mbd){
        // Must be called before initUIWithData or any drawing method, since they use mBaiduMap
        // without a null check.
        mBaiduMap = mbd;
    }

    /**
     * 根据数据初始化界面
     */
    public void initUIWithData(AlarmInfo alarmInfo) {
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图的缩放级别为14
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
       mBaiduMap.setMapStatus(msu);
        // Registering here is what routes taps on the alarm marker to onMarkerClick.
        mBaiduMap.setOnMarkerClickListener(this);
        // The marker is added after the zoom-14 status; when the alarm has no area geometry it
        // then animates to zoom 15 centered on the point.
        addAlarmInfoOverlayAction(alarmInfo);
    }

    /**
     * 添加报警信息覆盖物
     * @param alarmDot
     */
    public synchronized void addAlarmInfoOverlayAction(AlarmInfo alarmDot) {
        // A null alarm leaves the map untouched.
        if (alarmDot == null) {
            return;
        }
        //设置覆盖物为报警点
        LatLng latLng = getLatlngByTransformToBD09(alarmDot.getLatitude(),alarmDot.getLongitude());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_alarm);//定义Maker坐标点
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // The type key lets onMarkerClick tell this marker apart from the label and zoom markers,
        // which carry no extra info; AlarmInfo must be Serializable to be stored here.
        Bundle extraInfo = new Bundle();
        /******设置覆盖物的额外信息类型为泡泡布局显示****/
        extraInfo.putString("type","TYPE_MARKER_ALARMINFO");
        /*****设置覆盖物信息****/
        extraInfo.putSerializable("alarmInfo", alarmDot);
        marker.setExtraInfo(extraInfo);

        //设置地图中心点
        if (alarmDot.getDrawQYGeometry()==null){
            setToLatlng(latLng);
        }

        String id = alarmDot.getId();
        // An id already in the map is removed instead of replaced: a first call for an id stores
        // its marker, a second drops the entry, a third stores the new marker again, while the
        // overlay itself is added to the map on every call.
        Marker marker1 = alarmMarkers.get(id);
        if(marker1!=null){
            alarmMarkers.remove(id);
        }else {
            alarmMarkers.put(id,marker);
        }
    }
    /**
     * 作业区域轨迹坐标数组展示在地图上
     */
    public void getAlarmAreaJson (String coordinateStr){
        // One options object serves every ring; points() is given each ring's list before its
        // addOverlay, so each polygon gets its own outline.
        PolygonOptions polygonOptions = new PolygonOptions().stroke(new Stroke(4, Color.RED)).fillColor(Color.TRANSPARENT);
        mDrawedPolygonList = new ArrayList<>();
        // SRID 4326 marks the geometry as WGS84 longitude/latitude; the reader builds its
        // geometries through this factory.
        mGeometryFactory = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING), 4326);
        mWKTReader = new WKTReader(mGeometryFactory);
        mWKTWriter = new WKTWriter(2);
        mWKTWriter.setFormatted(true);
        CoordinateConverter converter = new CoordinateConverter();
        // Input vertices are treated as GPS coordinates and converted to Baidu coordinates one at
        // a time.
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            // Malformed WKT throws ParseException, caught below so nothing is drawn; geometry
            // types other than MultiPolygon and Polygon match neither branch and draw nothing.
            geometry = mWKTReader.read(coordinateStr);
            List<LatLng> latLngList = new ArrayList<>();
            List<LatLng> pointAreaList =new ArrayList<>();
            if(geometry.getGeometryType().equals("MultiPolygon")){
                MultiPolygon multiPolygon = (MultiPolygon) geometry;
                for (int i = 0; i < multiPolygon.getNumGeometries(); i++) {
                    com.vividsolutions.jts.geom.Polygon simplePolygon  = (com.vividsolutions.jts.geom.Polygon) multiPolygon.getGeometryN(i);
                    latLngList = new ArrayList<>();
                    pointAreaList = new ArrayList<>();
                    // JTS returns the shell and any hole rings in one array, each ring closed by
                    // repeating its first point.
                    Coordinate[] coordinates = simplePolygon.getCoordinates();
                    for (int j = 0; j < coordinates.length; j++) {
                        // WKT stores x as longitude and y as latitude, so the pair is swapped into
                        // LatLng(lat, lng).
                        double lng = coordinates[j].x;
                        double lat = coordinates[j].y;
                        // The area list keeps the unconverted GPS points, so the area text comes
                        // from WGS84 values while the drawn outline uses the converted ones.
                        pointAreaList.add(new LatLng(lat, lng));
                        converter.coord(new LatLng(lat, lng));
                        LatLng desLatLng = converter.convert();
                        // The bounds are reseeded from the first vertex of each ring.
                        if (j==0){
                            minLatitude = desLatLng.latitude;
                            minLongitude = desLatLng.longitude;
                            maxLatitude = desLatLng.latitude;
                            maxLongitude = desLatLng.longitude;
                        }
                        latLngList.add(desLatLng);
                        // Example: vertices at latitudes 30.1, 29.9 and 30.3 leave minLatitude
                        // 29.9 and maxLatitude 30.3 after the loop.
                        minLatitude = desLatLng.latitude < minLatitude ? desLatLng.latitude : minLatitude ;
                        minLongitude = desLatLng.longitude < minLongitude ? desLatLng.longitude : minLongitude ;
                        maxLatitude = desLatLng.latitude < maxLatitude ? maxLatitude : desLatLng.latitude ;
                        maxLongitude = desLatLng.longitude < maxLongitude ? maxLongitude : desLatLng.longitude ;
                    }
                    polygonOptions.points(latLngList);
                    Polygon polygon = (Polygon) mBaiduMap.addOverlay(polygonOptions);
                    mDrawedPolygonList.add(polygon);
                    // Midpoint of the current bounds; bounds 29.9–30.3 and 103.0–103.4 put the
                    // label at (30.1, 103.2).
                    LatLng LatlngMid = new LatLng((minLatitude+maxLatitude)/2, (minLongitude+maxLongitude)/2);
                    // Drops the last vertex, the repeat of the first, before the area is
                    // calculated; an empty list would make the index -1 and throw, and only
                    // ParseException is caught here.
                    pointAreaList.remove(pointAreaList.size()-1);
                    addLable(LatlngMid, GeometryUtils.calculateAreas(pointAreaList));
                    // Registered once per ring; the callback reads the bound fields only when it
                    // fires.
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            setZoomMap(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));

                        }
                    });
                }
            } else if (geometry.getGeometryType().equals("Polygon")){
                // A JTS Polygon reports one geometry and getGeometryN(0) returns itself, so this
                // loop runs once.
                com.vividsolutions.jts.geom.Polygon polygons = (com.vividsolutions.jts.geom.Polygon) geometry;
                for (int i = 0; i < polygons.getNumGeometries(); i++) {
                    com.vividsolutions.jts.geom.Polygon simplePolygon  = (com.vividsolutions.jts.geom.Polygon) polygons.getGeometryN(i);
                    Coordinate[] coordinates = simplePolygon.getCoordinates();
                    for (int j = 0; j < coordinates.length; j++) {
                        double lng = coordinates[j].x;
                        double lat = coordinates[j].y;
                        pointAreaList.add(new LatLng(lat, lng));
                        converter.coord(new LatLng(lat, lng));
                        LatLng desLatLng = converter.convert();
                        if (j==0){
                            minLatitude = desLatLng.latitude;
                            minLongitude = desLatLng.longitude;
                        }
                        latLngList.add(desLatLng);
                        minLatitude = desLatLng.latitude < minLatitude ? desLatLng.latitude : minLatitude ;
                        minLongitude = desLatLng.longitude < minLongitude ? desLatLng.longitude : minLongitude ;
                        maxLatitude = desLatLng.latitude < maxLatitude ? maxLatitude : desLatLng.latitude ;
                        maxLongitude = desLatLng.longitude < maxLongitude ? maxLongitude : desLatLng.longitude ;
                    }
                    // Here latLngList and pointAreaList are the ones created before the type
                    // check, used directly for the single ring.
                    polygonOptions.points(latLngList);
                    Polygon polygon = (Polygon) mBaiduMap.addOverlay(polygonOptions);
                    mDrawedPolygonList.add(polygon);
                    LatLng LatlngMid = new LatLng((minLatitude+maxLatitude)/2, (minLongitude+maxLongitude)/2);
                    pointAreaList.remove(pointAreaList.size()-1);
                    addLable(LatlngMid, GeometryUtils.calculateAreas(pointAreaList));
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            setZoomMap(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));

                        }
                    });
                }
            }

        } catch (ParseException e) {
            // Parse failures are only logged; no overlay is added and the geometry field keeps its
            // previous value.
            e.printStackTrace();
        }
    }
    /*
    * 设置多个marker展示在地图上最合适的位置
    * */
    private synchronized void setZoomMap(LatLng sw, LatLng ne) {
        // Two invisible markers at the south-west and north-east corners give the overlay manager
        // the bounding box as its span; corners (29.9, 103.0) and (30.3, 103.4) cover the whole
        // outline.
        try {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.transparent);//定义Maker坐标点
            MarkerOptions startMarker = new MarkerOptions().position(sw).icon(bitmap);
            MarkerOptions lastMarker = new MarkerOptions().position(ne).icon(bitmap);
            List<OverlayOptions> overlayOptions = new ArrayList<>();
            overlayOptions.add(startMarker);
            overlayOptions.add(lastMarker);
            // Created once and reused, so later calls hand new data to the same manager.
            if (mOverlayManager == null) {
                mOverlayManager = new LiOverlayManager(mBaiduMap);
            }
            mOverlayManager.setData(overlayOptions);
            mOverlayManager.addToMap();
            mOverlayManager.zoomToSpan();
        } catch (Exception e) {
            // A failure while fitting the view is only logged and leaves the current map status.
            e.printStackTrace();
        }
    }
    /**
     * 绘制所有巡检路线
     */
    public void drawAllPatrolRoute(List<List<double[]>> bigPointList) {
        try {
            // Each inner list is one outline of pairs with index 0 as longitude and index 1 as
            // latitude; a null or empty outer list draws nothing.
            PolygonOptions polygonOptions = new PolygonOptions().stroke(new Stroke(4, Color.RED)).fillColor(Color.TRANSPARENT);
            mDrawedPolygonList = new ArrayList<>();
            if (bigPointList != null && bigPointList.size() > 0) {
                for (List<double[]> list : bigPointList) {
                    List<LatLng> latLngList = new ArrayList<>();
                    List<LatLng> pointAreaList =new ArrayList<>();
                    // Each route's bounds are seeded from its own first point, while the fields
                    // hold the bounds over all routes, seeded from the first list.
                    double[] start = list.get(0);
                    // A fresh converter per route reads the first point, which seeds this route's
                    // bounds; an empty route throws at list.get(0) before this line.
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.GPS);
                    converter.coord(new LatLng(start[1],start[0]));
                    LatLng desLatLng = converter.convert();
                    double routeMinLat = desLatLng.latitude, routeMinLng = desLatLng.longitude;
                    double routeMaxLat = desLatLng.latitude, routeMaxLng = desLatLng.longitude;
                    // Compared by reference, so the shared bounds reset only when the current list
                    // is the same object as the first element.
                    if (list == bigPointList.get(0)) {
                        minLatitude = maxLatitude = desLatLng.latitude;
                        minLongitude = maxLongitude = desLatLng.longitude;
                    }
                    for (int i=0; i<list.size(); i++){
                        pointAreaList.add(new LatLng(list.get(i)[1],list.get(i)[0]));
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(list.get(i)[1],list.get(i)[0]));
                        LatLng desLatLngTemp = converter.convert();
                        latLngList.add(desLatLngTemp);
                        // The shared fields widen across all routes for the final zoom, while the
                        // route locals bound only this route for its label.
                        minLatitude = desLatLngTemp.latitude < minLatitude ? desLatLngTemp.latitude : minLatitude ;
                        minLongitude = desLatLngTemp.longitude < minLongitude ? desLatLngTemp.longitude : minLongitude ;
                        maxLatitude = desLatLngTemp.latitude < maxLatitude ? maxLatitude : desLatLngTemp.latitude ;
                        maxLongitude = desLatLngTemp.longitude < maxLongitude ? maxLongitude : desLatLngTemp.longitude ;
                        routeMinLat = Math.min(routeMinLat, desLatLngTemp.latitude);
                        routeMinLng = Math.min(routeMinLng, desLatLngTemp.longitude);
                        routeMaxLat = Math.max(routeMaxLat, desLatLngTemp.latitude);
                        routeMaxLng = Math.max(routeMaxLng, desLatLngTemp.longitude);
                    }

                    polygonOptions.points(latLngList);
                    Polygon polygon = (Polygon) mBaiduMap.addOverlay(polygonOptions);
                    mDrawedPolygonList.add(polygon);
                    // The label sits at the center of this route's own box; a route spanning
                    // 29.9–30.3 and 103.0–103.4 gets (30.1, 103.2).
                    LatLng LatlngMid = new LatLng((routeMinLat+routeMaxLat)/2, (routeMinLng+routeMaxLng)/2);
                    // Removes the last point before the area calculation.
                    pointAreaList.remove(pointAreaList.size()-1);
                    addLable(LatlngMid, GeometryUtils.calculateAreas(pointAreaList));
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            setZoomMap(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception, such as an empty route or a pair shorter than two values, stops
            // drawing at that route and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Renders the area layout with the given text into a bitmap and places it as a marker; these
     * markers carry no extra info, so onMarkerClick ignores them.
     */
    private void addLable (LatLng latLng,String text){
        //构建数据
         View root = View.inflate(getView(),R.layout.view_area_mj,null);
        TextView textView = (TextView)root.findViewById(R.id.tv_area);
        textView.setText(text);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(root);//定义Maker坐标点
        OverlayOptions mOverlayOptions = new MarkerOptions().position(latLng).icon(bitmap);
        mBaiduMap.addOverlay(mOverlayOptions);//添加一个覆盖物
    }

    /**
     * 地图定位到指定坐标
     *
     * @param latLng
     */
    private void setToLatlng(LatLng latLng) {
        // Zoom 15 is one step closer than the 14 set in initUIWithData, and the change is
        // animated.
        final int SHOW_MAP_ZOOM = 15;
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), SHOW_MAP_ZOOM);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 报警弹出框
     * @param alarmInfo
     */
    private void doShowAlarmInfoWindow(AlarmInfo alarmInfo) {
        //获取视图
        View view = View.inflate(getView(), R.layout.infowindow_alarm_info, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name_alarm);
        TextView tv_latitude = (TextView) view.findViewById(R.id.tv_latitude_alarm);
        TextView tv_longitude = (TextView) view.findViewById(R.id.tv_longitude_alarm);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type_alarm);
        TextView tv_upload_time = (TextView) view.findViewById(R.id.tv_upload_time);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone_alarm);
        TextView tv_department = (TextView) view.findViewById(R.id.tv_department_alarm);
        TextView et_description = (TextView) view.findViewById(R.id.tv_description_alarm);
        LinearLayout hlyDetail = (LinearLayout) view.findViewById(R.id.ll_hlyphone);
        LinearLayout btn_close = (LinearLayout) view.findViewById(R.id.btn_close);

        //获取护林员信息
        String rangerId = alarmInfo.getRangerId();
        // Ranger details come from the local store by the alarm's ranger id; if none is found,
        // name, phone and department keep their initial values.
        HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(rangerId);
        String pigeonPhoneNumber = "";
        String name = "";
        String departmentName = "";
        if(forestRangerById!=null){
            pigeonPhoneNumber = forestRangerById.getPhone_num();
            name = forestRangerById.getUserName();
            departmentName = forestRangerById.getDepartmentName();
        }
        // Copies that the click listener captures, since it can only use effectively final locals.
        String finalPigeonPhoneNumber = pigeonPhoneNumber;
        String finalName = name;
        hlyDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneAndMSNDialog(finalPigeonPhoneNumber, finalName);
            }
        });

        Double latitude = alarmInfo.getLatitude();
        Double longitude = alarmInfo.getLongitude();
        String uploadTime = alarmInfo.getUploadTime();
        String alarmType = alarmInfo.getAlarmType();
        // The alarm type code is turned into display text through ConvertUtil, with the activity
        // as context.
        String strType = ConvertUtil.getStrByAlarmType(getView(), alarmType);
        String description = alarmInfo.getDescription();
        tv_name.setText(name);
        // Coordinates are formatted from the stored values, not from the converted marker
        // position.
        tv_latitude.setText(MathTools.convertToSexagesimal(latitude));
        tv_longitude.setText(MathTools.convertToSexagesimal(longitude));
        tv_department.setText((String.valueOf(departmentName)));
        tv_type.setText(strType);
        tv_phone.setText(pigeonPhoneNumber);
        tv_upload_time.setText(uploadTime);
        et_description.setText(description);

        //设置弹出框
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the background drawable, outside-touchable and focusable let a touch
        // outside the popup dismiss it.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setAnimationStyle(R.style.popup_mapdetail);
        // Anchored to the bottom of the activity's root layout and spanning its full width.
        pop.showAtLocation((View) mapActivity.findViewById(R.id.activity_show_alarm_map), Gravity.BOTTOM, 0, 0);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only if still showing, since an outside touch may already have closed
                // it.
                if (null!=pop) {
                    if(pop.isShowing()){
                        pop.dismiss();
                    }
                }
            }
        });
    }


    /**
     * 显示拨打电话或者发送短信界面。
     * @param phoneNumber
     * @param rangerName
     */
    private void showPhoneAndMSNDialog(final String phoneNumber, String rangerName) {
        AlertDialog.Builder myDialog = DialogFactory.getInstance().getAlertDialog(getView());

        // Accepts 11-digit numbers starting with 1 followed by 3, 4, 5, 7 or 8, such as
        // 13812345678; matching numbers get call and SMS buttons, any other number only the call
        // button.
        if (Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$").matcher(phoneNumber).matches()) {
            myDialog.setTitle(rangerName + "  " + phoneNumber)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            //开启系统拨号器
                            if (ActivityCompat.checkSelfPermission(mapActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // Without CALL_PHONE granted the click does nothing; no permission
                                // request is made here.
                                return;
                            }
                            getView().startActivity(mIntent);
                        }
                    })
                    .setNegativeButton("发送短信", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_SENDTO with an smsto URI opens a messaging app addressed to
                            // the number; no permission is checked on this path.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                            getView().startActivity(intent);
                        }
                    })
                    .show();
        } else {
            myDialog.setTitle(rangerName + "  " + phoneNumber)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            //开启系统拨号器
                            if (ActivityCompat.checkSelfPermission(mapActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            getView().startActivity(mIntent);
                        }
                    })
                    .show();
        }
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // Both the field and the flag must be set for an open info window to be hidden before
            // the tap is handled.
            if (null != mInfoWindow && flag_show_infowindow)
                //隐藏InfoWindow
                mBaiduMap.hideInfoWindow();

            Bundle extraInfo = marker.getExtraInfo();
            if (null != extraInfo) {
                String type = extraInfo.getString("type");
                // A null type makes the switch throw; that and any other exception is caught and
                // only logged.
                switch (type) {
                    /**设置覆盖物信息**/
                    case "TYPE_MARKER_ALARMINFO":
                        AlarmInfo alarmInfo = (AlarmInfo) extraInfo.getSerializable("alarmInfo");
                        if (null != alarmInfo)
                            doShowAlarmInfoWindow(alarmInfo);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Hides the map's info window when it is tapped; an instance is created in the constructor.
     */
    private class OnInfoWindowClick implements InfoWindow.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick() {
            if (null != mBaiduMap)
                mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * 将WGS84坐标转为百度BD09坐标
     *
     * @param lat lat
     * @param lon lon
     * @return LatLng
     */
    @NonNull
    private LatLng getLatlngByTransformToBD09(double lat, double lon) {
        // The util returns a map keyed "lat" and "lon"; a missing key would unbox null and throw
        // NullPointerException when the LatLng is built.
        Map<String, Double> bd09 = GCJ02ToWGS84Util.wgs84_bd09(lat, lon);
        Double bdLng = bd09.get("lon");
        Double bdLat = bd09.get("lat");
        return new LatLng(bdLat, bdLng);
    }
}
