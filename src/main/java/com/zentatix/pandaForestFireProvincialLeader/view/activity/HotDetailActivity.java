/*
 * Shows a single fire record, passed as a Serializable FireData under the "data" intent extra, as
 * a marker on an ArcGIS map together with the device's position and heading. initDate prepares the
 * map, base map and two graphics overlays, starts location and orientation updates, opens the
 * record's info popup and draws its marker. Baidu location fixes are converted to WGS84 and move
 * one shared location graphic, while orientation changes rotate that same graphic's symbol.
 * Tapping a fire marker reopens its popup through the graphic-to-record map, and tapping elsewhere
 * closes it. The popup links to the feedback history screen, navigation and sharing.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zentatix.arcgisEx.BaseMapDocument;
import com.zentatix.arcgisEx.CustomPictureMarkerSymbol;
import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.app.MapGuide;
import com.zentatix.pandaForestFireProvincialLeader.common.WeiXin.WeiXinShare;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.MyOrientationListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class HotDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.mapview)
    MapView mapview;

    private BaseMapDocument mBaseMapDocument;// 加载地图配置文件
    private PopupWindow mPopupWindow;
    /**
     * drawHots replaces this map rather than clearing it. selecthot looks up tapped graphics here;
     * a graphic missing from the map yields a null record, so no popup opens.
     */
    private HashMap<Graphic, FireData> mHotMap = new HashMap<>(); // 热点图标集合
    /**
     * Single marker for the device, created lazily by whichever updateMyLocation overload runs
     * first and reused afterwards.
     */
    private Graphic mLocation;
    private LocationClient mLocationClient;
    private MyOrientationListener orientationListener;
    private MyLocationListener myLocationListener;
    /**
     * Last position fix, already converted to WGS84.
     */
    private Point mPoint;
    public List<GraphicsOverlay> LAYER_LIST = new ArrayList<>(); // 所有图层集合
    /**
     * Holds only the location marker; it is added to the map before mhotLayer.
     */
    private GraphicsOverlay mybglayer;
    /**
     * Holds the fire markers; selecthot reacts only to hits on this overlay.
     */
    private GraphicsOverlay mhotLayer;
    private List<HotspotInfo> mHotList;// 热点集合
    /**
     * WGS84 geographic reference shared by every point built in this class.
     */
    private SpatialReference sr4326 = SpatialReference.create(4326);
    /**
     * Latest heading from the orientation listener, read by the angle overload of
     * updateMyLocation.
     */
    private float directionFloat = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDate();
    }


    /**
     * ui基础设置
     */
    private void initView() {
        setContentView(R.layout.activity_hot_detail);
        ButterKnife.bind(this);
        // Only the home item finishes the activity, yet every item click is reported as handled.
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == android.R.id.home)
                    finish();
                return true;
            }
        });
    }

    /**
     * 添加地图
     */
    private void initDate() {
        // 选中颜色
        mapview.getSelectionProperties().setColor(Color.YELLOW);
        // 去水印
        mapview.setAttributionTextVisible(false);
        // Wrap-around is off, so the map does not repeat across the antimeridian.
        mapview.setWrapAroundMode(WrapAroundMode.DISABLED);
        // An empty map is set first so that resetBaseMap and the layer loop below have a map to
        // work on.
        mapview.setMap(new ArcGISMap());
        // 加载地图配置文件
        mBaseMapDocument = new BaseMapDocument();
        // The base map below is looked up by name in this loaded config.
        mBaseMapDocument.loadConfig(SDCard.getMapConfigPath(this));
        //设置底图
        mBaseMapDocument.resetBaseMap(mapview, mBaseMapDocument.getBaseMap("在线影像地图"));
        //关闭风险等级图
        for (Layer layer : mapview.getMap().getOperationalLayers()) {
            // Hides, without removing, each operational layer with this exact name; all other
            // layers keep their visibility.
            if (layer.getName().equals("风险等级图")) {
                layer.setVisible(false);
            }
        }
        //位置图层，热点图层
        mybglayer = new GraphicsOverlay();
        // Each overlay is added to the map and also recorded in LAYER_LIST.
        mapview.getGraphicsOverlays().add(mybglayer);
        LAYER_LIST.add(mybglayer);
        mhotLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(mhotLayer);
        LAYER_LIST.add(mhotLayer);
        //地图事件
        mapview.setOnTouchListener(new MyMapOnTouchListner(HotDetailActivity.this, mapview));
        // The starting extent spans longitude 97 to 108 and latitude 26 to 34 in WGS84, and it is
        // projected into the map view's reference before use.
        Point point1 = new Point(97.0, 26.0, sr4326);
        Point point2 = new Point(108.0, 34.0, sr4326);
        Envelope envelope = new Envelope(point1, point2);
        envelope = (Envelope) GpsPointUtils.projectPoint(envelope, mapview);
        GpsPointUtils.setViewPoint(mapview, envelope, 100.0F);
        //添加定位
        initLocation();

        // The record may be null if the extra is missing; ShowHotSpotPop then returns without
        // showing anything.
        FireData data = (FireData) getIntent().getSerializableExtra("data");
        ShowHotSpotPop(data);

        // Wraps the single record in a list so drawHots can plot it and move the view to it.
        List<FireData> hotlist=new ArrayList<>(5);
        hotlist.add(data);
        drawHots(hotlist);
    }

    /**
     * 该方法是初始化定位
     */
    private void initLocation() {
        // 初始化方向传感器
        orientationListener = new MyOrientationListener(getApplicationContext());
        // Each heading change is stored and applied to the marker at once. This can happen before
        // any position fix, in which case the marker still sits at 0,0.
        orientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                directionFloat = x;
                updateMyLocation(directionFloat);
            }
        });
        orientationListener.start();

        myLocationListener = new MyLocationListener();
        mLocationClient = new LocationClient(this);

        //配置定位SDK参数
        LocationClientOption clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);
        // bd09ll coordinates are requested; MyLocationListener converts them to WGS84 with
        // bd09to84 before plotting.
        clientOption.setCoorType("bd09ll");// 默认gcj02
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for repeated fixes every 5000 ms rather than a single one.
        clientOption.setScanSpan(5000);
        mLocationClient.setLocOption(clientOption);

        //注册定位监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
        // Asks for a fix right away, in addition to the periodic updates.
        mLocationClient.requestLocation();
    }

    /**
     * 该类定义了一个定位监听并实现了此接口的父类，用于接收异步返回的定位结果，参数是BDLocation类型参数。
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            // Codes 167, 63 and 62 drop the fix here, while the three codes listed in the
            // condition go straight to the conversion.
            if (bdLocation.getLocType() != 61 && bdLocation.getLocType() != 66
                    && bdLocation.getLocType() != 161) {// 61 gps定位结果，66离线定位结果,161 网络定位结果
                if (bdLocation.getLocType() == 167) {
                    // 服务器错误，请检查
                    return;
                }
                if (bdLocation.getLocType() == 63) {
                    // 网络错误，请检查
                    return;
                }
                if (bdLocation.getLocType() == 62) {
                    // 手机模式错误，请检查是否飞行
                    return;
                }
            }
            double y = bdLocation.getLatitude();
            double x = bdLocation.getLongitude();
            // bd09to84 takes longitude first and returns a map keyed "lon" and "lat", which are
            // read back below.
            Map<String, Double> map = GCJ02ToWGS84Util.bd09to84(x, y);
            mPoint = new Point(map.get("lon"), map.get("lat"), sr4326);
            // Uses the Point overload, which moves the marker without changing its angle.
            updateMyLocation(mPoint);
        }
    }

    /**
     * 修改地图中定位点位置
     *
     * @param point
     */
    private void updateMyLocation(Point point) {
        // On first use the marker is created at 0,0 and added to mybglayer; every later call only
        // moves it. The angle overload shares this lazy creation, so either overload may run
        // first.
        if (mLocation == null) {
            PictureMarkerSymbol cSymbol = new CustomPictureMarkerSymbol(
                    (BitmapDrawable) getResources().getDrawable(R.drawable.icon_map_location_new), 25, 25).getSymbol();
            mLocation = new Graphic(new Point(0, 0, sr4326), cSymbol);
            mybglayer.getGraphics().add(mLocation);
        }
        mLocation.setGeometry(point);
    }

    /**
     * 修改地图中定位点方向
     *
     * @param x 角度
     */
    private void updateMyLocation(Float x) {
        // Uses the same lazy creation as the Point overload. The symbol's angle is then set from
        // directionFloat, which onOrientationChanged assigns just before calling this.
        if (mLocation == null) {
            PictureMarkerSymbol cSymbol = new CustomPictureMarkerSymbol(
                    (BitmapDrawable) getResources().getDrawable(R.drawable.icon_map_location_new), 25, 25).getSymbol();
            mLocation = new Graphic(new Point(0, 0, sr4326), cSymbol);
            mybglayer.getGraphics().add(mLocation);
        }
        ((PictureMarkerSymbol) mLocation.getSymbol()).setAngle(directionFloat);
    }

    /**
     * 地图点击相关
     */
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {
        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onMapSingleTap always returns true, so the default single-tap handling always runs
            // after the identify request has started.
            if (!onMapSingleTap(e))
                return false;
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onRotate(MotionEvent event, double rotationAngle) {
            // Returns without calling super, so the default rotate handling is not run.
            return false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return super.onTouch(view, motionEvent);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }

    /**
     * 点击热点方法
     *
     * @param event
     * @return
     */
    protected boolean onMapSingleTap(MotionEvent event) {
        // The tap's screen pixel, truncated to ints, is used as the identify location with a
        // tolerance of 20.
        final android.graphics.Point screenPoint = new android.graphics.Point((int) event.getX(), (int) event.getY());
        // identify graphics on the graphics overlay
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphic = mapview
                .identifyGraphicsOverlaysAsync(screenPoint, 20, false);
        // Runs once identification completes. A hit on the fire layer opens that record's popup,
        // and any other result closes the current popup. Failures are only printed, which leaves
        // the popup as it was.
        identifyGraphic.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    List<IdentifyGraphicsOverlayResult> graphicResult = identifyGraphic.get();
                    // 先监测热点
                    if (selecthot(graphicResult, screenPoint))
                        return;
                    clickVoid();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * 点击热点
     *
     * @param graphicResult
     * @param screenPoint
     * @return
     */
    private boolean selecthot(List<IdentifyGraphicsOverlayResult> graphicResult, android.graphics.Point screenPoint) {
        // 监测热点
        for (IdentifyGraphicsOverlayResult r : graphicResult) {
            // Only results from the fire marker overlay count; hits on the location overlay are
            // ignored.
            if (r.getGraphicsOverlay() == mhotLayer) {
                List<Graphic> hotGraphic = r.getGraphics();
                // When markers overlap, only the first identified graphic is used.
                if (hotGraphic != null && hotGraphic.size() > 0) {
                    // 点击应该只有一个生效
                    Graphic hot_g = hotGraphic.get(0);
                    ShowHotSpotPop(mHotMap.get(hot_g));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 点击空白收起弹出窗口
     */
    private void clickVoid() {
        // Dismisses only the popup held in mPopupWindow, and only if it is showing.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    /**
     * 标注最新热点
     */
    private void drawHots(List<FireData> list) {
        // Clears the fire layer and starts a fresh lookup map, so earlier markers are gone even
        // when the new list is null or empty.
        mhotLayer.getGraphics().clear();
        mHotMap = new HashMap<Graphic, FireData>();
        if (list == null || list.size() == 0)
            return;
        for (FireData hs : list) {
            // Starts from the red point icon. The two fire type names below switch to their own
            // icons, and any other type keeps the default; every icon is 20 by 20.
            PictureMarkerSymbol cSymbol = new CustomPictureMarkerSymbol(getDrawable(R.drawable.point_red), 20, 20).getSymbol();
            if (hs.getFireType().equals("林火"))
                cSymbol = new CustomPictureMarkerSymbol(getDrawable(R.drawable.icon_big_fire_forest_normal), 20, 20).getSymbol();
            else if (hs.getFireType().equals("草原火"))
                cSymbol = new CustomPictureMarkerSymbol(getDrawable(R.drawable.icon_big_fire_prairie_normal), 20, 20).getSymbol();
            Point p = new Point(hs.getLongitude(), hs.getLatitude(), sr4326);
            Graphic hotGraphic = new Graphic(p, cSymbol);
            // The view moves to each marker in turn, so with several records it ends on the last
            // one.
            GpsPointUtils.setViewPoint(mapview, p);
            mhotLayer.getGraphics().add(hotGraphic);
            // This graphic-to-record link is what selecthot uses to open the popup.
            mHotMap.put(hotGraphic, hs);
        }
    }

    /**
     * 显示热点窗口
     *
     * @param hs
     */
    private void ShowHotSpotPop(FireData hs) {
        // A null record shows nothing and leaves any open popup as it is.
        if (hs == null)
            return;
        View view = View.inflate(HotDetailActivity.this, R.layout.infowindow_hotspot_info, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);
        TextView tv5 = (TextView) view.findViewById(R.id.tv5);
        TextView tv6 = (TextView) view.findViewById(R.id.tv6);
        TextView tv7 = (TextView) view.findViewById(R.id.tv7);
        TextView tvhistory = (TextView) view.findViewById(R.id.tv_history);

        // The history link passes the same record on under the "data" key that
        // HotAndFeedbackDetailActivity reads.
        tvhistory.setOnClickListener(v -> {
            Intent intent = new Intent(HotDetailActivity.this, HotAndFeedbackDetailActivity.class);
            intent.putExtra("data", hs);
            startActivity(intent);
        });
        LinearLayout lldaohang = (LinearLayout) view.findViewById(R.id.ll_nav);
        // Navigation and sharing both receive the full record.
        lldaohang.setOnClickListener(v -> MapGuide.daohangHotspot(HotDetailActivity.this, hs));
        LinearLayout llshare = (LinearLayout) view.findViewById(R.id.ll_share);
        llshare.setOnClickListener(v -> WeiXinShare.shareHotSpot(HotDetailActivity.this, hs));

        tv1.setText(hs.getMonitoringType());
        tv2.setText("经度：" + MathTools.convertToSexagesimal(hs.getLongitude()) + "纬度："+ MathTools.convertToSexagesimal(hs.getLatitude()));
        tv3.setText(hs.getDateTime());
        tv4.setText(hs.getAddress());
        tv5.setText(hs.getFireReport());
        tv6.setText(hs.getWatchKeeper());
        tv7.setText(hs.getSource());

        // Each call builds a new popup that replaces mPopupWindow; it spans the full width and
        // wraps its content height.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        // The popup gets a transparent background and is focusable.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.popup_mapdetail);
        // Shown 500 ms later at the bottom of main_view. The lambda reads the field, so it shows
        // whichever popup mPopupWindow holds when it fires.
        getWindow().getDecorView().postDelayed(() -> mPopupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Map rendering is paused here and resumed in onResume, following the activity.
        mapview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapview.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the heading and location updates, then releases the map's resources; mapview must
        // not be used after this.
        orientationListener.stop();
        mLocationClient.unRegisterLocationListener(myLocationListener);
        mLocationClient.stop();
        mapview.dispose();
    }
}
