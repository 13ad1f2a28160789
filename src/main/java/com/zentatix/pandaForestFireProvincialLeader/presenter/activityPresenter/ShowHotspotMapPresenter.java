/*
 * Drives a Baidu map screen that shows a forest-fire hotspot. The activity first hands over its
 * BaiduMap through doSetBaiduMap. Then initUIWithData enables the location layer, zooms to 14 and
 * registers this presenter as the marker-click listener before it places the hotspot. Each
 * hotspot's WGS84 coordinates are converted to BD09 and drawn as a red point that carries its
 * HotspotInfo in a Bundle, and the camera animates to it. Tapping that marker reads the Bundle
 * back and opens a bottom PopupWindow that lists the hotspot's fields.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.baidu.mapapi.model.LatLng;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotspotMapActivity;

import java.util.HashMap;
import java.util.Map;

public class ShowHotspotMapPresenter extends RxPresenter<ShowHotspotMapActivity> implements BaiduMap.OnMarkerClickListener {

    // 视图
    private final ShowHotspotMapActivity mActivity = getView();

    // 地图 
    private BaiduMap mBaiduMap;


    // 隐藏Window
    private boolean flag_show_infowindow;
    private InfoWindow mInfoWindow;

    /**
     * Marker table keyed by hotspot number, filled and emptied by addAlarmInfoOverlayAction.
     */
    private Map<String, Marker> hotspotMarkers = new HashMap<String, Marker>();

    public ShowHotspotMapPresenter(ShowHotspotMapActivity view) {
        super(view);
    }

    public void doExitActivity() {
        getView().finish();
    }

    /**
     * 设置百度地图类
     *
     * @param baiduMap
     */
    public void doSetBaiduMap(BaiduMap baiduMap) {
        // Must run before initUIWithData, addAlarmInfoOverlayAction or any marker click, because
        // those dereference this field without a null check.
        this.mBaiduMap = baiduMap;
    }

    /**
     * 使用数据源来初始化UI
     *
     * @param hotspotInfo
     */
    public void initUIWithData(HotspotInfo hotspotInfo) {
        // 开启定位
        mBaiduMap.setMyLocationEnabled(true);
        //定义地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0f);
        // This zoom-14 status applies at once, but addAlarmInfoOverlayAction then animates to zoom
        // 18 on the hotspot, so the screen settles at the closer view.
        mBaiduMap.setMapStatus(mapStatusUpdate);

        // 初始化地图标注的监听器
        mBaiduMap.setOnMarkerClickListener(this);
        // 添加热点信息覆盖物
        addAlarmInfoOverlayAction(hotspotInfo);
    }

    /**
     * 添加热点信息覆盖物
     *
     * @param hotspotInfo
     */
    public synchronized void addAlarmInfoOverlayAction(HotspotInfo hotspotInfo) {
        // A null hotspot leaves the map, the camera and the marker table untouched.
        if (hotspotInfo == null) {
            return;
        }
        // 在地图上添加点标记
        double hotspotinfo_latitude = hotspotInfo.getLatitude();
        double hotspotinfo_longitude = hotspotInfo.getLongitude();
        LatLng alarmInfoLatLng = getLatlngByTransformToBD09(hotspotinfo_latitude, hotspotinfo_longitude);
        //构建Marker图标
        BitmapDescriptor redPointBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.point_red);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions alarmInfoOverlayOptions = new MarkerOptions().
                position(alarmInfoLatLng).
                icon(redPointBitmapDescriptor);
        //在地图上添加Marker，并显示
        Marker alarmMarker = (Marker) mBaiduMap.addOverlay(alarmInfoOverlayOptions);// 添加覆盖物

        // The type tag and the HotspotInfo itself ride on the marker. That is how onMarkerClick
        // tells hotspot markers apart and rebuilds the popup without any other lookup.
        Bundle alarminfo_marker_bundle = new Bundle();
        alarminfo_marker_bundle.putString("type", "TYPE_MARKER_HOTSPOTINFO");
        alarminfo_marker_bundle.putSerializable("hotspotInfo", hotspotInfo);
        alarmMarker.setExtraInfo(alarminfo_marker_bundle);// 数据绑定到覆盖物上

        setToLatlng(alarmInfoLatLng);
        String alarmInfoMakerHashKey = hotspotInfo.getNo();
        // Entries toggle per number. The first call for, say, number 7 stores its marker. A second
        // call for number 7 drops the entry without storing the new marker, and a third call
        // stores again. The overlays themselves stay on the map in every case.
        Marker alarmInfoMarker = hotspotMarkers.get(alarmInfoMakerHashKey);
        if (alarmInfoMarker != null) {
            hotspotMarkers.remove(alarmInfoMakerHashKey);
        } else {
            hotspotMarkers.put(alarmInfoMakerHashKey, alarmMarker);
        }
    }

    @NonNull
    private LatLng getLatlngByTransformToBD09(double latitude, double longitude) {
        // 百度地图的设置
        // 注意百度地图的经纬度坐标系是 BD09，并不是传统GPS的WGS84坐标系
        // 最终上传的地图数据，若格式不相同，则其中一个需要转换一下
        Map<String, Double> coors = GCJ02ToWGS84Util.wgs84_bd09(latitude, longitude);
        // The converter returns a map keyed lon and lat, and LatLng takes latitude first, so the
        // two values are read out and passed back in that order.
        Double lon = coors.get("lon");
        Double lat = coors.get("lat");
        return new LatLng(lat, lon);
    }

    /**
     * 设置地图中心点
     *
     * @param position
     */
    private void setToLatlng(LatLng position) {
        // Zoom 18 is closer than the 14 set at start-up, and animateMapStatus moves the camera
        // smoothly instead of jumping.
        MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(new LatLng(position.latitude, position.longitude), 18.0f);
        mBaiduMap.animateMapStatus(center);
    }


    /**
     * 显示信息提示框
     *
     * @param hotspotInfo
     * @param marker
     */
    private void doShowInfoWindow(final HotspotInfo hotspotInfo, final Marker marker) {
        View pop_view = View.inflate(getView(), R.layout.infowindow_hotspot_info, null);
        TextView tv_id = (TextView) pop_view.findViewById(R.id.tv_id);
        TextView tv_latitude = (TextView) pop_view.findViewById(R.id.tv_latitude);
        TextView tv_longitude = (TextView) pop_view.findViewById(R.id.tv_longtitude);
        TextView tv_acreage = (TextView) pop_view.findViewById(R.id.tv_acreage);
        TextView tv_cloud = (TextView) pop_view.findViewById(R.id.tv_cloud);
        TextView address = (TextView) pop_view.findViewById(R.id.tv_address);
        TextView sittype = (TextView) pop_view.findViewById(R.id.tv_sittype);
        TextView receivers_time = (TextView) pop_view.findViewById(R.id.tv_receivers_time);
        TextView report_time = (TextView) pop_view.findViewById(R.id.tv_report_time);
        TextView publish_time = (TextView) pop_view.findViewById(R.id.tv_publish_time);
        TextView hyl = (TextView) pop_view.findViewById(R.id.tv_hyl);
        TextView hlyAddress = (TextView) pop_view.findViewById(R.id.hly_address);
        LinearLayout btn_close = (LinearLayout) pop_view.findViewById(R.id.btn_close);

        tv_id.setText("编号：" + hotspotInfo.getNo());
        // Coordinates are shown in sexagesimal form through MathTools instead of as raw decimal
        // degrees.
        tv_latitude.setText("纬度：" + MathTools.convertToSexagesimal(hotspotInfo.getLatitude()));
        tv_longitude.setText("经度：" + MathTools.convertToSexagesimal(hotspotInfo.getLongitude()));
        tv_acreage.setText("面积：" + hotspotInfo.getFireArea() + "像素");
        tv_cloud.setText("烟云：" + hotspotInfo.getContinueFlag());
        address.setText("所属地区：" + hotspotInfo.getHotspotSite());
        String sittypeStr = hotspotInfo.getSiteType();
        // When the site type is null, the label keeps whatever text the layout gave it.
        if (sittypeStr != null) {
            sittype.setText("所属地类：" + sittypeStr);
        }
        receivers_time.setText("接收时间：" + hotspotInfo.getReciveTime());
        report_time.setText("报告时间：" + hotspotInfo.getReportTime());
        publish_time.setText("推送时间：" + hotspotInfo.getPushTime());
        String hylStr = hotspotInfo.getRangerNames();
        if (hylStr != null) {
            // Brackets and double quotes are stripped and ASCII commas become full-width ones, so
            // a value like ["A","B"] displays as A，B.
            hylStr = hylStr.replace("[", "").replace("]", "").replace("\"", "").replace(",", "，");
        }
        hyl.setText("护林员：" + hylStr);
        // A null or empty district leaves the label bare; otherwise the district name is followed
        // by the suffix 附近.
        hlyAddress.setText("地址：" + ((hotspotInfo.getDistrictName() == null || hotspotInfo.getDistrictName().equals("")) ? "" : hotspotInfo.getDistrictName() + "附近"));

        // The popup spans the full screen width and takes only the height its content needs.
        final PopupWindow hotSpotPop = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        hotSpotPop.setFocusable(true);
        //设置可以允许click_pop点击外边可关闭window
        hotSpotPop.setOutsideTouchable(true);
        // A transparent background drawable is set so the PopupWindow honours outside touches and
        // closes when the map is tapped.
        hotSpotPop.setBackgroundDrawable(new ColorDrawable(0));
        hotSpotPop.setAnimationStyle(R.style.popup_mapdetail);
        //在底部显示
        hotSpotPop.showAtLocation((View) mActivity.findViewById(R.id.activity_show_alarm_map),
                Gravity.BOTTOM, 0, 0);

        // The close row dismisses the popup only while it is still showing, so a tap after an
        // outside dismissal does nothing.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotSpotPop != null && hotSpotPop.isShowing()) {
                    hotSpotPop.dismiss();
                }
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (mInfoWindow != null && flag_show_infowindow) {
                mBaiduMap.hideInfoWindow();
            }
            // Markers without extra data are ignored, and the click falls through to the return.
            Bundle marker_Bundle = marker.getExtraInfo();
            if (marker_Bundle != null) {
                String markerType = marker_Bundle.getString("type");
                // A Bundle without a type makes this switch throw a NullPointerException on the
                // null string, and the catch below prints it. Any other type value matches no case
                // and does nothing.
                switch (markerType) {
                    case "TYPE_MARKER_HOTSPOTINFO":
                        //获取报警详情文字提示框，并设置参数
                        final HotspotInfo hotspotInfo = (HotspotInfo) marker_Bundle.getSerializable("hotspotInfo");
                        if (hotspotInfo != null) {
                            doShowInfoWindow(hotspotInfo, marker);
                        }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
