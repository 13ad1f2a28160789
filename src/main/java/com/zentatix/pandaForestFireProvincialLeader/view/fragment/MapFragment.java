/*
 * Shows a map of fire hot spots for the district held by MainActivity, with the user's own
 * position and heading drawn on top. startTimer reloads hot spots at once and every five minutes
 * through refresh, which hops to the UI thread and calls initHots; drawHots then fills the
 * hot-spot overlay and mHotMap, which links each marker back to its FireData. A map tap goes
 * through MyMapOnTouchListner to onMapSingleTap, where selecthot opens a swipeable popup over
 * mHotList at the tapped fire, or clickVoid closes it. Location and orientation callbacks move and
 * turn one shared marker, and picking a district redraws its outline and reloads the list.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zentatix.arcgisEx.BaseMapDocument;
import com.zentatix.arcgisEx.CustomPictureMarkerSymbol;
import com.zentatix.arcgisEx.GetWkt;
import com.zentatix.arcgisEx.GpsPointUtils;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotListPagerAdapter;
import com.zentatix.pandaForestFireProvincialLeader.app.DateUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.MyOrientationListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.CommonPage;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.DistrictDetails;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotListActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.utils.DensityUtil;
import com.zentatix.pandaForestFireProvincialLeader.view.popupwindow.SelectDistrictPopupWindow;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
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
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import me.relex.circleindicator.CircleIndicator;

public class MapFragment extends BaseFragment {
    /**
     * Replaced by startTimer on each start, since a cancelled Timer cannot be reused; stopTimer
     * only cancels whichever instance is current.
     */
    Timer timer = new Timer();
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sw_fxdj)
    Switch sw_fxdj;
    @BindView(R.id.sw_dzkd)
    Switch sw_dzkd;
    @BindView(R.id.ll_fire)
    LinearLayout ll_fire;
    /**
     * Holds only hot-spot markers, so a tap hit on this overlay can be looked up in mHotMap.
     */
    private GraphicsOverlay mhotLayer;
    /**
     * Holds the user's location marker and the selected district outline; added to the map before
     * mhotLayer, so hot spots draw above it.
     */
    private GraphicsOverlay mybglayer;
    private BaseMapDocument mBaseMapDocument;
    private LocationClient mLocationClient;
    private MyOrientationListener myOrientationListener;
    private MyLocationListener myLocationListener;
    private Graphic mLocation;
    private Point mPoint;
    private float directionFloat = 0;
    /**
     * The last list from the server, including entries drawdrawHots skips; the popup pager pages
     * over this list, not over the drawn graphics.
     */
    private List<FireData> mHotList;
    /**
     * Keyed by the Graphic instances in mhotLayer; drawHots replaces the whole map on each load,
     * so graphics from an earlier load no longer resolve.
     */
    private HashMap<Graphic, FireData> mHotMap = new HashMap<>();
    public List<GraphicsOverlay> LAYER_LIST = new ArrayList<GraphicsOverlay>();
    /**
     * WGS84 longitude/latitude, used for the location marker and hot-spot points.
     */
    private SpatialReference sr4326 = SpatialReference.create(4326);
    private Graphic mDistrictPolygon;
    private PopupWindow popupWindow;

    @Override
    public void onPause() {
        // Pausing stops the periodic reload together with map rendering; onResume starts both
        // again.
        super.onPause();
        mapview.pause();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapview.resume();
        startTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment (for example when another tab is shown) stops polling; showing it
        // again starts a new timer, which reloads at once.
        if (!hidden) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    private void stopTimer() {
        timer.cancel();
    }

    private void startTimer() {
        tv_title.setText(((MainActivity) getActivity()).getName() + "火情");
        // A cancelled Timer cannot be scheduled again, so each start builds a new one. The task
        // runs at once, then every 300000 ms (5 minutes). A resume while hidden starts none.
        timer.cancel();
        if (isHidden()) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        }, 0, 300000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapview.dispose();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        init();
    }

    /**
     * Time of the last reload that went through, in milliseconds; read and written only on the UI
     * thread inside the posted block.
     */
    Long refreshTime = 0L;

    private void refresh() {
        if (getActivity() == null && tv_title != null) {
            return;
        }
        // refresh is called from the Timer thread, so view updates and the request run in a block
        // posted to the UI thread.
        tv_title.post(() -> {
            tv_title.setText(((MainActivity) getActivity()).getName() + "火情");
            // Drops a call made within 1000 ms of the last one; for example, a district change at
            // t=0 reloads, and a timer tick at t=400 is skipped.
            if (System.currentTimeMillis() - refreshTime > 1000) {

                refreshTime = System.currentTimeMillis();
                initHots();
            }
        });
    }

    private void init() {

        sw_fxdj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows or hides every operational layer whose name matches exactly; if no layer
                // has that name, the switch has no effect.
                for (Layer layer : mapview.getMap().getOperationalLayers()) {
                    if (layer.getName().equals("风险等级图")) {
                        layer.setVisible(isChecked);
                    }
                }
            }
        });
        sw_dzkd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (Layer layer : mapview.getMap().getOperationalLayers()) {
                    if (layer.getName().equals("电子科大图")) {
                        layer.setVisible(isChecked);
                    }
                }
            }
        });
        // Selected hot spots are drawn with a yellow highlight; ShowHotSpotPop and onPageSelected
        // set the selection.
        mapview.getSelectionProperties().setColor(Color.YELLOW);
        mapview.setAttributionTextVisible(false);

        mapview.setWrapAroundMode(WrapAroundMode.DISABLED);
        // An empty map is set first so that resetBaseMap has a map to put the base layer into.
        mapview.setMap(new ArcGISMap());
        mBaseMapDocument = new BaseMapDocument();
        // The map config file supplies both the base maps and the bound used below for the first
        // view.
        mBaseMapDocument.loadConfig(SDCard.getMapConfigPath(getContext()));
        mBaseMapDocument.resetBaseMap(mapview, mBaseMapDocument.getBaseMap("在线影像地图"));

        // The background overlay is created before initLocation, which needs it to hold the
        // location marker.
        mybglayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(mybglayer);
        LAYER_LIST.add(mybglayer);

        mhotLayer = new GraphicsOverlay();
        mapview.getGraphicsOverlays().add(mhotLayer);
        LAYER_LIST.add(mhotLayer);

        mapview.setOnTouchListener(new MyMapOnTouchListner(getActivity(), mapview));
        // The bound is stored as geometry JSON; it is projected into the map's spatial reference
        // before its extent sets the first view, padded by 100.
        Polygon polygon = (Polygon) Geometry.fromJson(mBaseMapDocument.getmBound());
        SimpleLineSymbol outlineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 2);
        polygon = (Polygon) GpsPointUtils.projectPoint(polygon, mapview);
        GpsPointUtils.setViewPoint(mapview, polygon.getExtent(), 100);
        // Called last, because location callbacks add the marker to mybglayer, which must already
        // exist.
        initLocation();
    }

    private void initLocation() {
        // Each heading change rotates the location marker; the listener is stopped in
        // onDestroyView.
        myOrientationListener = new MyOrientationListener(getActivity().getApplicationContext());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                directionFloat = x;
                updateMyLocation(directionFloat);
            }
        });

        myOrientationListener.start();

        myLocationListener = new MyLocationListener();
        mLocationClient = new LocationClient(getActivity());

        // Results come in bd09ll and are converted to WGS84 in MyLocationListener before being
        // drawn.
        LocationClientOption option = new LocationClientOption();
        //开启GPS定位
        option.setOpenGps(true);
        //采用bd09ll坐标系
        option.setCoorType("bd09ll");
        //采用高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //每5000毫秒定位一次
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
        // Asks for a first fix right away instead of only waiting for the 5000 ms scan.
        mLocationClient.requestLocation();
    }

    /**
     * Creates the marker lazily at 0,0 on the first call from either overload, then moves it;
     * later calls only set its geometry.
     */
    private void updateMyLocation(Point x) {
        if (mLocation == null) {
            PictureMarkerSymbol myLocationSymbol = new CustomPictureMarkerSymbol((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.icon_map_location_new),
                    25f,
                    25f).getSymbol();
            mLocation = new Graphic(new Point(0, 0, sr4326), myLocationSymbol);
            mybglayer.getGraphics().add(mLocation);
        }
        mLocation.setGeometry(x);
    }


    /**
     * Turns the same marker as the Point overload, creating it if a heading arrives before any
     * fix; the angle is read from directionFloat, which the orientation callback sets to the same
     * value just before calling.
     */
    private void updateMyLocation(Float direction) {
        if (mLocation == null) {
            PictureMarkerSymbol myLocationSymbol = new CustomPictureMarkerSymbol((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.icon_map_location_new),
                    25f,
                    25f).getSymbol();
            mLocation = new Graphic(new Point(0, 0, sr4326), myLocationSymbol);
            mybglayer.getGraphics().add(mLocation);
        }
        PictureMarkerSymbol ms = (PictureMarkerSymbol) mLocation.getSymbol();
        ms.setAngle(directionFloat);
    }

    /**
     * Sends single taps to the fragment and turns off rotation gestures; other gestures keep the
     * default pan and zoom.
     */
    class MyMapOnTouchListner extends DefaultMapViewOnTouchListener {

        public MyMapOnTouchListner(Context context, MapView mapView) {
            super(context, mapView);
        }


        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onMapSingleTap always returns true, so the default tap handling still runs after the
            // identify is started.
            if (!MapFragment.this.onMapSingleTap(e)) {
                return false;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onRotate(MotionEvent event, double angle) {
            // Returns without calling super, so the default rotation handling never runs and the
            // map stays north-up.
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return super.onTouch(v, event);
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                return;
            }

            // Only the three error types below are dropped; GPS, offline, network and any other
            // type go on to update the position.
            int type = location.getLocType();
            // Error types are ignored; any other result is used as a position
            if (type != BDLocation.TypeGpsLocation
                    && type != BDLocation.TypeOffLineLocation
                    && type != BDLocation.TypeNetWorkLocation) {
                if (type == BDLocation.TypeServerError) {
                    return;
                }
                if (type == BDLocation.TypeNetWorkException) {
                    return;
                }
                if (type == BDLocation.TypeCriteriaException) {
                    return;
                }
            }
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            // Converts from bd09 to WGS84, taking longitude first; the result is read back by the
            // "lon" and "lat" keys.
            Map<String, Double> map = GCJ02ToWGS84Util.bd09to84(lon, lat);
            // Kept so showLocation can center on the last fix.
            mPoint = new Point(map.get("lon"), map.get("lat"), sr4326);
            updateMyLocation(mPoint);
        }

    }

    protected boolean onMapSingleTap(MotionEvent e) {
        final android.graphics.Point screenPoint = new android.graphics.Point(
                (int) e.getX(), (int) e.getY());
        // Looks for graphics within 20 pixels of the tap in every overlay; the result arrives
        // later through the done listener, so this method cannot report a hit.
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync = mapview
                .identifyGraphicsOverlaysAsync(screenPoint, 20, false);
        identifyGraphicsOverlaysAsync.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults = identifyGraphicsOverlaysAsync
                            .get();
                    // A hit on a hot spot opens its popup; any other tap, including one on the
                    // location marker or the district outline, closes the popup and clears the
                    // selection.
                    if (selecthot(identifyGraphicsOverlayResults, screenPoint)) {
                        return;
                    }
                    clickVoid();
                } catch (ExecutionException e1) {
                    e1.printStackTrace();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        });
        return true;
    }

    private boolean selecthot(
            List<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayResults,
            android.graphics.Point screenPoint) {
        // Looks only at results from mhotLayer and takes the first graphic found there, so with
        // overlapping markers one fire is chosen.
        for (IdentifyGraphicsOverlayResult result : identifyGraphicsOverlayResults) {
            if (result.getGraphicsOverlay() == mhotLayer) {
                List<Graphic> list = result.getGraphics();
                if (list != null && list.size() > 0) {
                    Graphic graphic = list.get(0);
                    // mHotMap.get returns null for a graphic not in the current map, and
                    // ShowHotSpotPop then only clears the selection.
                    ShowHotSpotPop(mHotMap.get(graphic));
                    return true;
                }
            }
        }
        return false;
    }

    private void clickVoid() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Clearing the selection also removes the highlight set by the popup's pager.
        mhotLayer.clearSelection();
    }

    private void initHots() {
        // The request covers today to tomorrow: field 5 is Calendar.DATE, so c2 is c1 plus one
        // day, both formatted by DateUtil.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.add(5, 1);
        // Asks for page 1 with size 1000 for the district code held by MainActivity, so a day with
        // more fires than that shows only the first 1000.
        HttpManager.getInstance().getHttpApi()
                .hotList(((MainActivity) getActivity()).getCode(), "", DateUtil.getDateFormat(c1.getTime()), DateUtil.getDateFormat(c2.getTime()), 1, 1000)
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<CommonPage<FireData>>(compositeDisposable) {
                    @Override
                    public void onSuccess(CommonPage<FireData> data) {
                        // A null page clears the markers but leaves mHotList as it was.
                        if (data == null) {
                            mhotLayer.getGraphics().clear();
                            return;
                        }
                        mHotList = data.getList();
                        drawHots(data.getList());
                    }
                });
    }


    private void drawHots(List<FireData> fires) {
        // Every load replaces all markers and the lookup map, so nothing from the previous list
        // stays selectable.
        mhotLayer.getGraphics().clear();
        mHotMap = new HashMap<>();
        if (fires == null || fires.size() == 0) {
            return;
        }
        PictureMarkerSymbol redPoint = new CustomPictureMarkerSymbol(getActivity().getDrawable(R.drawable.point_red), 20, 20).getSymbol();
        PictureMarkerSymbol hots = redPoint;
        // The symbol is replaced only for the two named fire types. Any other non-empty type is
        // drawn with the red point symbol.
        for (FireData fire : fires) {
            // Entries with a null or empty fire type are kept in mHotList but get no marker or
            // mHotMap entry.
            if (fire == null || fire.getFireType() == null || fire.getFireType().length() == 0)
                continue;
            if (fire.getFireType().equals("林火")) {
                hots = new CustomPictureMarkerSymbol(getActivity().getDrawable(R.drawable.icon_big_fire_forest_normal), 20, 20).getSymbol();
            } else if (fire.getFireType().equals("草原火")) {
                hots = new CustomPictureMarkerSymbol(getActivity().getDrawable(R.drawable.icon_big_fire_prairie_normal), 20, 20).getSymbol();
            } else {
                hots = redPoint;
            }
            // Longitude and latitude are taken as WGS84 degrees; the map projects the point for
            // display.
            Point poa = new Point(fire.getLongitude(), fire.getLatitude(), sr4326);
            Graphic poag = new Graphic(poa, hots);
            mhotLayer.getGraphics().add(poag);
            // Each new Graphic is a separate key, so two equal FireData entries still get two
            // markers.
            mHotMap.put(poag, fire);
        }
    }

    /**
     * Linear search by reference, not equals, over all markers; returns null when the entry was
     * skipped in drawHots.
     */
    private Graphic getGraphicWithEntity(FireData entity) {
        for (Graphic graphic : mHotMap.keySet()) {
            FireData fire = mHotMap.get(graphic);
            if (fire == entity) {
                return graphic;
            }
        }
        return null;
    }

    private void ShowHotSpotPop(FireData defineSet) {
        // Selection is cleared first so only the tapped fire is highlighted.
        mhotLayer.clearSelection();
        Graphic selectGraphic = getGraphicWithEntity(defineSet);
        if (selectGraphic != null) {
            selectGraphic.setSelected(true);
        }
        if (defineSet == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.infowindow_hotspot_list_info, null);
        ViewPager viewpager = (ViewPager) view.findViewById(R.id.vp);
        // The pager pages over mHotList; indexOf gives -1 if the entry is not in the current list.
        viewpager.setCurrentItem(mHotList.indexOf(defineSet));
        HotListPagerAdapter adapter = new HotListPagerAdapter(getContext(), mHotList);
        // Swiping the pager highlights and centers the matching marker, keeping map and list in
        // step.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mhotLayer.clearSelection();
                Graphic selectGraphic = getGraphicWithEntity(mHotList.get(position));
                // Entries without a fire type are not drawn on the map
                if (selectGraphic == null) {
                    return;
                }
                // Raises the selected marker above neighbours that overlap it.
                selectGraphic.setZIndex(1);
                selectGraphic.setSelected(true);
                GpsPointUtils.setViewPoint(mapview, (Point) selectGraphic.getGeometry());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(adapter);
        // Set again after the adapter is attached so the pager opens on the tapped fire.
        viewpager.setCurrentItem(mHotList.indexOf(defineSet));
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(viewpager);
        // Lets the dot indicator follow changes to the adapter's data.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
        popupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixes the popup at 280 dp, replacing the WRAP_CONTENT height given in the constructor.
        popupWindow.setHeight(DensityUtil.dip2px(280));
        // A focusable popup with a background drawable is dismissed by a tap outside it; the
        // transparent ColorDrawable keeps the layout's own look.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.popup_mapdetail);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, by outside tap or clickVoid, removes the marker highlight.
                mhotLayer.clearSelection();
            }
        });
        // Anchored to the bottom of the activity's main_view.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.iv_location)
    public void showLocation(View view) {
        // Does nothing until the first fix has arrived; the WGS84 point is projected into the
        // map's reference before centering.
        if (mPoint != null) {
            Point point = (Point) GpsPointUtils.projectPoint(mPoint, mapview);
            GpsPointUtils.setViewPoint(mapview, point);
        }
    }

    @OnClick(R.id.ll_fire)
    public void startFireDetail(View view) {
        Intent intent = new Intent(getActivity(), HotListActivity.class);
        // Passes the current district code so the list screen shows the same district.
        intent.putExtra("flag", "1");
        intent.putExtra("code", ((MainActivity) getActivity()).getCode());
        startActivity(intent);
    }

    @OnClick(R.id.tv_title)
    public void changCity(View view) {
        // The popup opens with the current code; a null choice leaves everything unchanged.
        new SelectDistrictPopupWindow(getActivity(), ((MainActivity) getActivity()).getCode(), new DataCallBack<District>() {
            @Override
            public void callback(District o) {
                if (o != null) {
                    // The title is set at once; refresh sets it again from MainActivity, which is
                    // updated just below.
                    tv_title.setText(o.getName() + "火情");
                    ((MainActivity) getActivity()).setCode(o.getCode());
                    ((MainActivity) getActivity()).setName(o.getName());
                    // Reloads hot spots for the new code, unless a reload ran within the last
                    // second, then draws the district's outline.
                    refresh();
                    drawMapGeo(o.getCode());
                }
            }
        }).showBottomPopupWindow();
    }

    /**
     * 绘制行政区几何图形
     *
     * @param code 行政区编码
     */
    private void drawMapGeo(String code) {
        // Fetches the district boundary as WKT and shows it as a red outline in the background
        // overlay.
        HttpManager.getInstance().getHttpApi().getWkt(code)
                .compose(RxSchedulers.io2Main())
                .subscribe(new BaseApi<DistrictDetails>(compositeDisposable) {
                    @Override
                    public void onSuccess(DistrictDetails o) {
                        if (mDistrictPolygon != null) {
                            // The old outline is removed before parsing, so a WKT that gives no
                            // polygon leaves no outline at all.
                            mybglayer.getGraphics().remove(mDistrictPolygon);
                        }
                        Polygon polygon = GetWkt.getGeometryWithWkt(o.getWkt());
                        if (polygon == null) {
                            return;
                        }
                        SimpleLineSymbol outlineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 2);
                        mDistrictPolygon = new Graphic(polygon, outlineSymbol);
                        mybglayer.getGraphics().add(mDistrictPolygon);
                        // The outline graphic keeps the parsed geometry; only a projected copy is
                        // used to fit the view, with padding 100.
                        polygon = (Polygon) GpsPointUtils.projectPoint(polygon, mapview);
                        GpsPointUtils.setViewPoint(mapview, polygon.getExtent(), 100);
                    }
                });

    }

    @OnClick(R.id.btn)
    public void showBound(View view) {
        if (mBaseMapDocument == null || mapview == null) {
            return;
        }
        // A fixed WGS84 box from 97°E 26°N to 108°E 34°N, projected into the map's reference and
        // shown with padding 100.
        Point point1 = new Point(97, 26, SpatialReference.create(4326));
        Point point2 = new Point(108, 34, SpatialReference.create(4326));
        Envelope er1 = new Envelope(point1, point2);
        er1 = (Envelope) GpsPointUtils.projectPoint(er1, mapview);
        GpsPointUtils.setViewPoint(mapview, er1, 100);
    }

    @Override
    public void onDestroyView() {
        // Stops heading and location updates with the view. The MapView itself is disposed later,
        // in onDestroy.
        if (mLocationClient != null) {
            // mLocationClient is only set in initLocation together with the orientation listener,
            // so the null check covers both.
            myOrientationListener.stop();
            mLocationClient.stop();
        }
        super.onDestroyView();
    }
}
