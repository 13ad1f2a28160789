/*
 * Presenter behind the satellite map screen. It polls the server on two timers: one for hotspot,
 * alarm and hot-job counts plus hotspot markers, the other for the checked rangers' positions and
 * the online-ranger list. It draws one marker per checked ranger, keeps the left drawer's
 * organization and person rows in step with the cached selected organization, and draws department
 * boundaries from WKT text. It opens pop-ups for a ranger or a hotspot, and draws patrol areas and
 * GPS tracks with step-by-step playback. doSetBaiduMap must run before any drawing method, and
 * initBaiduMapAndLocationStatus must run before the location and release calls, because they
 * create mBaiduMap and mLocationClient.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.TreeHLYUsersAllAdapter;
import com.zentatix.pandaForestFireProvincialLeader.app.GenerateTestUserSig;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.ICheckedDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IOnlineDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.ISelectedOrzCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.CheckedDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.OnlineDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.SelectedOrzCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.MyOrientationListener;
import com.zentatix.pandaForestFireProvincialLeader.common.overlay.LiOverlayManager;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GCJ02ToWGS84Util;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.JsonUtility;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.StringUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ThreadUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.videotrtc.TRTCVideoCallActivity;
import com.zentatix.pandaForestFireProvincialLeader.common.videotrtc.UserModel;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.LastedPositonSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ContactsOfLevelEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemOnlineData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LastedPositonInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.OnlineRanger;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolRouteEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TrackLineEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetAlarmDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHotjobDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetPatrolRouteService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetTrackDataService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetTwentyfourHostpotService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AddOneNoticeActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AlarmInfoActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.CoordinatePointActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HostpotActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotJobActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PersonSettingActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.TotalActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.CalendarView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SateliteFragment;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.PrecisionModel;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles marker clicks itself. Every marker it draws carries a Bundle with a "type" string, and
 * onMarkerClick switches on that string to choose the ranger pop-up or the hotspot pop-up.
 */
public class SatelitePresenter extends RxPresenter<SateliteFragment> implements BaiduMap.OnMarkerClickListener {
    /**
     * Taken from the fragment once in the constructor, so the fragment must already be attached
     * when the presenter is built; it is used to start activities and to find the map view that
     * pop-ups anchor to.
     */
    private Activity mActivity;
    /**
     * One map marker per checked ranger, keyed by ranger id. addAllHLYUserLayerAction replaces an
     * entry, removeMarkersPointsLayerAction deletes it, and refreshAllHLYUserLayerAction restyles
     * every entry when the zoom crosses the label level.
     */
    private Map<String,Marker> allUsersMarkers;
    private ISelectedOrzCache selectedOrzCache;
    private ICheckedDataCache checkedDataCache;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    //地图的定位功能
    private LatLng mCurrentLatlng;
    /**
     * Address text of the latest location fix; written by MyLocationListener and not read
     * elsewhere in this class.
     */
    private String mCurrentAdd;
    private boolean isFirstLoc = true;
    private MyOrientationListener myOrientationListener;
    private BitmapDescriptor mLocation_start;
    private BitmapDescriptor mLocation_end;
    private BitmapDescriptor location_video;//摄像头当前位置
    private BitmapDescriptor location_navi;//定位点的marker
    private BaiduMap mBaiduMap;
    /**
     * Marker for the camera position, drawn by initBaiduMapAndLocationStatus when isShow is true
     * and removed by a later call with isShow false.
     */
    private Marker marker;
    private InfoWindow mInfoWindow;
    /**
     * Accuracy radius from the last fix, kept so that orientation updates can rebuild
     * MyLocationData without a new fix.
     */
    private float mCurrentAccuracy;
    /**
     * Latest compass heading in whole degrees, shared by the orientation listener and the location
     * listener so both put the same direction into the location data.
     */
    private int mXDirection;
    private MyLocationConfiguration mLocationConfig;

    private boolean flag_show_infowindow = false;
    /**
     * Drag state for the track info pop-up: the down coordinates are the touch offset inside the
     * pop-up, the other two are the latest raw screen position.
     */
    private int xDownScreen = 0;
    private int yDownScreen = 0;
    private int xScreen = 0;
    private int yScreen = 0;
    /**
     * Start and end markers of the current track. mMarker_end also stands for the moving end
     * marker during playback, so it is removed before each redraw.
     */
    private Marker mMarker_start;
    private Marker mMarker_end;

    /**
     * Message code that the fragment's playback handler receives again after each step of
     * handleTrackPlay.
     */
    private final int TRACK_PLAY = 1001;
    private final int TRACK_STOP = 1002;
    /**
     * Delay in milliseconds between two playback steps; with 500 a track of 20 points plays in
     * about 10 seconds.
     */
    private long mPlayTime = 500;
    /**
     * Start and end markers added for the current track; cleanTrackLabel removes all of them and
     * empties the list.
     */
    private List<Marker> mDrawedPointList;
    private List<Polyline> mDrawedLineList;
    /**
     * Track points in playback order. Index i matches index i of currentGpsInfoList, which
     * getPolyLineColorValues relies on to colour each segment.
     */
    private List<LatLng> mBDPointList;
    /**
     * Holds the two invisible corner markers that setZoomMap uses to fit the camera; it is created
     * once and reused, and clearTrack removes its markers.
     */
    private LiOverlayManager mOverlayManager;
    /**
     * Movable pop-up with the coordinates, time and address of the current track point; null
     * whenever it is closed.
     */
    private PopupWindow mTrackInfoPW;
    private ImageButton mTrackInfo_Close;
    private TextView tv_longtitude;
    private TextView tv_latitude;
    private TextView tv_time;
    private TextView tv_address;
    /**
     * Calendar pager and month title; the arrow buttons and the page listener read these fields,
     * so alertCalenderWindow must set them before any page is shown.
     */
    private  ViewPager mPager;
    private TextView mTxtMonthTitle;
    private PopupWindow mPopupWindow;
    private CalendarPagerAdapter mPagerAdapter;
    /**
     * The date last tapped in the calendar, as text with dashes; loadCurrDayData removes the
     * dashes before querying tracks.
     */
    private String mSelectedDate;
    /**
     * The ranger detail pop-up currently on screen; the patrol, track and video-call buttons
     * dismiss it before they act.
     */
    private PopupWindow pop;

    //选择某个单位的成员
    private SelectAddressDialog selectAddressDialog;

    /**
     * Root organization handed to the select-address dialog; after a confirmed choice it holds the
     * chosen unit, or that unit's parent when the level is 64 or more.
     */
    private Organization orz;
    /**
     * Path of organizations the dialog shows as already chosen, root first; it is built once from
     * the cached selection and then replaced by each confirmed choice.
     */
    private List<Organization> newcheckedlist;
    /**
     * Request code used when opening the hot-job page for a result.
     */
    private final int REPLY_CUDE = 2007;

    /**
     * Passed unchanged into SelectAddressDialog; nothing in this class changes it.
     */
    private boolean showbenji = true;
    //当前地图的缩放级别
    private float currentMapZoomLevel = 17f;
    //此缩放级别下展示人员的姓名
    private float labelMinMapZoomLevel = 14f;
    private float mapZoomValue = 15f;
    /**
     * GPS points of the track being shown, in the same order as mBDPointList.
     */
    private List<GPSInfoEntity> currentGpsInfoList;
    /**
     * One inflated marker layout reused for every ranger marker. It is filled with a name and icon
     * and turned into a bitmap right away, so the next ranger can overwrite its views.
     */
    private View markerView;
    /**
     * Patrol-area polygons, drawn by drawAllPatrolRoute or drawPatrolRoute and removed by
     * cleanPatrolArea.
     */
    private ArrayList<Polygon> mDrawedPolygonList;
    /**
     * Department boundary polygons drawn from WKT; setDepartmentWktInMap removes the previous set
     * before drawing a new one.
     */
    private ArrayList<Polygon> drawedPolygonList;
    /**
     * Source of the online and total ranger counts shown in the drawer header.
     */
    private IOnlineDataCache onlineDataCache;
    /**
     * Hotspot markers keyed by hotspot number, so a later fetch replaces the marker of the same
     * hotspot rather than stacking a second one.
     */
    private Map<String,Marker> hotspotMarkers;
    /**
     * Handles of the two polling timers; each start method disposes the old handle first, and
     * releaseDataWhenDestroyActivity disposes both.
     */
    private Disposable hotspotIntervalDisposable;
    private Disposable checkedIntervalDisposable;

    /**
     * Loads the start, end and direction-arrow icons once, because every track redraw and every
     * location fix reuses them.
     */
    public SatelitePresenter(SateliteFragment view){
        super(view);
        mActivity = getView().getActivity();
        allUsersMarkers = new HashMap<>();
        selectedOrzCache = SelectedOrzCacheImpl.getInstance();
        checkedDataCache = CheckedDataCacheImpl.getInstance();

        mLocation_start = BitmapDescriptorFactory.fromResource(R.drawable.position_start);
        mLocation_end = BitmapDescriptorFactory.fromResource(R.drawable.position_end);

        location_navi = BitmapDescriptorFactory.fromResource(R.drawable.arrow);

        onlineDataCache = OnlineDataCacheImpl.getInstance();

        hotspotMarkers = new HashMap<>();
    }

    /**
     * 点击头像，切换到个人信息页
     */
    public void startPersonSetting(){
        Intent intent = new Intent(mActivity, PersonSettingActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 打开今日预警信息
     */
    public void doOpenAlarmInfo(){
        // Starts the alarm page through the fragment rather than the activity, so the page opens
        // as a child of the fragment.
        Intent intent = new Intent(mActivity, AlarmInfoActivity.class);
        getView().startActivity(intent);
    }

    /**
     * 打开近24小时热点信息
     */
    public void doOpenTwentyfourHostpot(){
        Intent intent = new Intent(mActivity, HostpotActivity.class);
        getView().startActivity(intent);
    }

    /**
     * 提示侧拉
     */
    public void doSidePullAction() {
        ToastUtils.showToastSafe(mActivity, mActivity.getResources().getString(R.string.loading_wait));
    }

    /**
     * 开始定时更新指定的数据
     */
    public void doStartSetTwentyfourHostpotandAlarmandHotjob() {
        //定时任务
        try {
            // Disposing the old timer first means a second call restarts polling instead of
            // running two timers side by side.
            if(hotspotIntervalDisposable!=null){
                hotspotIntervalDisposable.dispose();
            }
            // Fires at once and then every RequestOnceTim seconds; the value is parsed as a long,
            // so a setting of 60 gives one refresh a minute.
            hotspotIntervalDisposable = Observable
                    .interval(0,Long.parseLong(ConfigSettings.RequestOnceTim), TimeUnit.SECONDS)
                    .timeInterval()
                    .map(new Function<Timed<Long>, Timed<Long>>() {
                        @Override
                        public Timed<Long> apply(@NonNull  Timed<Long> o)throws Exception {
                            return o;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Timed<Long>>() {
                        @Override
                        public void accept(@NonNull  Timed<Long> o)throws Exception {
                            // The four requests run on their own and do not wait for each other,
                            // so the counts and the hotspot markers can change in any order.
                            getHotspotNumByOneTime();
                            getHotSpotListByOneTime();
                            getNumByOneTime();
                            getHotjobOneTime();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull  Throwable throwable)throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run()throws Exception {
                        }
                    });
        } catch (NumberFormatException e) {
            // A RequestOnceTim value that is not a number lands here, and no polling starts at
            // all.
            e.printStackTrace();
        }
    }

    /**
     * 获取热点列表信息并绘制到地图上
     */
    private void getHotSpotListByOneTime() {
        // Fetches the hotspot list of the last 24 hours and, on the main thread, draws one red
        // marker per entry.
        GetTwentyfourHostpotService.getInstance().getTwentyfourHostpotData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotspotInfo>>() {
                    @Override
                    public void accept(@NonNull  List<HotspotInfo> datasList)throws Exception {
                        // A null or empty list changes nothing, so hotspot markers from an earlier
                        // fetch stay on the map.
                        if(datasList!=null&&datasList.size()>0){
                            List<HotspotInfo> infos = new ArrayList<>();
                            for(int i = 0;i<datasList.size();i++){
                                HotspotInfo item = datasList.get(i);
                                // Each fetched item gets a fresh random id. Marker replacement
                                // does not use this id; it uses the hotspot number.
                                String uuid = StringUtil.getUUID();
                                item.setId(uuid);
                                infos.add(item);
                            }
                            drawHotSpotMarker(infos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull  Throwable throwable)throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 绘制热点的点
     * @param datasList
     */
    private void drawHotSpotMarker(List<HotspotInfo> datasList) {
        // The incoming longitude and latitude are converted to the map's coordinate system before
        // a marker is placed.
        for(int i = 0;i<datasList.size();i++){
            HotspotInfo item = datasList.get(i);
            double longitude = item.getLongitude();
            double latitude = item.getLatitude();
            LatLng latlngByTransformToBD09 = getLatlngByTransformToBD09(latitude, longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.point_red);
            MarkerOptions options = new MarkerOptions();
            options.position(latlngByTransformToBD09)
                    .icon(bitmap);
            // The new marker is added first; any older marker with the same number is then removed
            // and the map entry is overwritten. If two items in one list share a number, only the
            // later marker survives.
            Marker addOverlay = (Marker) mBaiduMap.addOverlay(options);
            mBaiduMap.setOnMarkerClickListener(this);
            String no = item.getNo();
            Marker marker = hotspotMarkers.get(no);
            if(marker!=null){
                marker.remove();
            }
            hotspotMarkers.put(no,addOverlay);
            Bundle extraInfo = new Bundle();
            // The type tag and the serialized item let onMarkerClick rebuild the hotspot pop-up
            // without a new request.
            extraInfo.putString("type","TYPE_MARKER_HOTSPOTINFO");
            extraInfo.putSerializable("hotspotInfo",item);
            addOverlay.setExtraInfo(extraInfo);
        }
    }

    /**
     * 获取热点任务的数量
     */
    private void getHotjobOneTime() {
        // Shows the hot-job count. Where the request runs is left to the service, since only the
        // observe thread is set here.
        GetHotjobDataService.getInstance().getHotjobCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull  String integer)throws Exception {
                        // The count arrives as text; non-numeric text makes valueOf throw, and the
                        // empty error consumer absorbs it, so the badge keeps its old value.
                        getView().doSetHotJobCount(Integer.valueOf(integer));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     *开始定时从数据库中获取人员信息
     */
    public void startGetCheckedDatasAndUpDateUIAtTimes(String departmentCode){
        //定时任务
        if(checkedIntervalDisposable!=null){
            // Same restart rule as the hotspot timer: the previous timer is disposed so only one
            // polling loop runs.
            checkedIntervalDisposable.dispose();
        }
        // A RequestHLYOnceTime value that is not a number throws out of this method;
        // initLeftSideData, the caller shown here, catches it, so no person polling starts.
        checkedIntervalDisposable = Observable
                .interval(0,Long.parseLong(ConfigSettings.RequestHLYOnceTime), TimeUnit.SECONDS)
                .timeInterval()
                .map(new Function<Timed<Long>, Timed<Long>>() {
                    @Override
                    public Timed<Long> apply(@NonNull  Timed<Long> o)throws Exception {
                        return o;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Timed<Long>>() {
                    @Override
                    public void accept(@NonNull  Timed<Long> o)throws Exception {
                        // Each tick reads the current checked ids, so people checked or unchecked
                        // in the drawer between ticks are picked up on the next round.
                        List<String> checkedIds = checkedDataCache.getAllCheckedIds();
                        doGetCheckedDatasByIds(checkedIds);
                        getOnlineRangerByOneTime(departmentCode);
                        LogUtil.i(TAG,"启动了一次获取在线联系人的数据，间隔时间为:"+o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 获取在线联系人信息
     */
    public void getOnlineRangerByOneTime(String departmentCode) {
        // Asks the service for the online rangers under the root department code. The result only
        // serves as a signal that fresh online data is ready.
        GetHLYUsersService.getInstance().doGetOnlineRangers("T", departmentCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemOnlineData>>() {
                    @Override
                    public void accept(@NonNull List<ItemOnlineData> datasOnlineList)throws Exception {
                        // The received list itself is not used; the drawer is refreshed and the
                        // checked ids are re-applied so markers and icons reflect the new online
                        // state.
                        getView().notifyLeftDataChanged();
                        List<String> checkedIds = checkedDataCache.getAllCheckedIds();
                        // Marking the checked ids again passes them back through the check cache,
                        // which keeps their marker state matched to the new online data.
                        checkedDataCache.setCheckStateBatch(checkedIds,true,true);
                        getOnlineHLYCount();
                        moveOnlineHlyToTop();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        LogUtil.i(TAG,"onError");
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                        LogUtil.i(TAG,"onCompleted");
                    }
                });
    }

    /**
     * 把在线人员移动到其所属单位之后
     */
    public void moveOnlineHlyToTop(){
        // Waits for the service to finish with the online ids under the selected organization,
        // then rebuilds the list of online people from the drawer adapter rather than from those
        // ids.
        GetHLYUsersService.getInstance().getAllOnlineRangerIdsUnderSelectedOrz(selectedOrzCache.getSelectedOrz())
                .map(new Function<List<String>, String>() {
                    @Override
                    public String apply(List<String> strings)throws Exception {
                        // The placeholder string only carries the completion forward; the next
                        // step does not read it.
                        return "null";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<ItemData>>() {
                    @Override
                    public List<ItemData> apply(String s)throws Exception {
                        // Runs on the main thread because it reads the adapter. With no adapter it
                        // returns null, and moveItemData then does nothing.
                        List<ItemData> currentOnlineHlyItemList = null;
                        TreeHLYUsersAllAdapter treeHLYUsersAllAdapter = getView().getTreeHLYUsersAllAdapter();
                        if(treeHLYUsersAllAdapter!=null){
                            List<ItemData> currentItemDatasByAdapter = getView().getCurrentItemDatasByAdapter();
                            currentOnlineHlyItemList = new ArrayList<>();
                            if(currentItemDatasByAdapter!=null){
                                for(ItemData hlyitem:currentItemDatasByAdapter){
                                    HLYUser hlyUser = hlyitem.getHlyUser();//itemlist中的HLY
                                    if(hlyUser!=null){
                                        // A person counts as online only when the local
                                        // online-ranger table has a row for the ranger id.
                                        boolean isOnline = OnlineRangerSqlManager.isHasOnlineRanger(hlyUser.getRangerId());
                                        if(isOnline){
                                            currentOnlineHlyItemList.add(hlyitem);
                                        }
                                    }
                                }
                            }
                        }
                        return currentOnlineHlyItemList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemData>>() {
                    @Override
                    public void accept(@NonNull  List<ItemData> currentOnlineHlyItemList)throws Exception {
                        // Moves each online person to just below their organization row in the
                        // drawer.
                        moveItemData(currentOnlineHlyItemList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 获取预警信息
     */
    private void getNumByOneTime() {
        // Updates the 24-hour alarm badge; a null count leaves the badge as it is.
        GetAlarmDataService.getInstance().get24HAlarmCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull  String s)throws Exception {
                        if(s!=null){
                            getView().doSetAlarmCount(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 获取热点数量
     */
    private void getHotspotNumByOneTime() {
        // Updates the hotspot badge the same way; a null count is ignored.
        GetTwentyfourHostpotService.getInstance().getTwentyfourHostpotCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull  String s)throws Exception {
                        if(s!=null){
                            getView().doSetHotspotCount(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }
    /**
     * 经纬度复制
     */
    public void doOpenCoordinatePoine() {
        try {
            // A failure to start the coordinate page is only printed, so the map screen stays
            // usable.
            Intent intent = new Intent(mActivity, CoordinatePointActivity.class);
            getView().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1、设置地图  2、地图状态改变监听
     * @param baiduMap
     */
    public void doSetBaiduMap(BaiduMap baiduMap) {
        // Must be called before any method that draws, because every overlay goes through
        // mBaiduMap.
        mBaiduMap = baiduMap;
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Markers are rebuilt only when the zoom crosses labelMinMapZoomLevel. Going from
                // 15 to 13.5 crosses 14 and rebuilds them; going from 15 to 14.2 does not. The new
                // zoom is stored first, so the rebuild sees it.
                if((currentMapZoomLevel>=labelMinMapZoomLevel&&mapStatus.zoom<labelMinMapZoomLevel)||
                        (currentMapZoomLevel<labelMinMapZoomLevel&&mapStatus.zoom>=labelMinMapZoomLevel)){
                    currentMapZoomLevel = mapStatus.zoom;
                    //刷新所有人layer的样式即可
                    refreshAllHLYUserLayerAction();
                }
                // Stored on every change, so the next comparison starts from the latest zoom.
                currentMapZoomLevel = mapStatus.zoom;
            }
        });
    }

    /**
     * Redraws the icon of every ranger marker in place with current online state and name-label
     * visibility; positions are not changed.
     */
    private void refreshAllHLYUserLayerAction() {
        for(String userId:allUsersMarkers.keySet()){
            Marker marker = allUsersMarkers.get(userId);//原始的point

            //获取人员的信息
            HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
            String userName = "";
            if(forestRangerById!=null){
                userName = forestRangerById.getUserName();
            }
            int iconRes = R.drawable.location_hly_offline;
            boolean hasOnlineRanger = OnlineRangerSqlManager.isHasOnlineRanger(userId);

            if(hasOnlineRanger){
                OnlineRanger onlineRangerByRangerId = OnlineRangerSqlManager.getOnlineRangerByRangerId(userId);
                // Online rangers get the online icon when their position is valid and the invalid
                // icon when not; everyone else gets the offline icon.
                iconRes = onlineRangerByRangerId.isValid()?R.drawable.location_hly_online:R.drawable.location_hly_invalid;
            }

            // The layout is inflated once and shared, which is why each marker's bitmap is taken
            // before the next ranger's data is set.
            if(markerView==null){
                markerView = View.inflate(getView().getContext(), R.layout.marker_ranger, null);
            }
            TextView ranger_title = markerView.findViewById(R.id.ranger_title);
            ImageView ranger_icon = markerView.findViewById(R.id.ranger_icon);
            ranger_title.setText(userName);
            // Names show only when the zoom is strictly above the label level, which keeps a
            // zoomed-out map from filling up with text.
            if(currentMapZoomLevel>labelMinMapZoomLevel){
                ranger_title.setVisibility(View.VISIBLE);
            }
            else{
                ranger_title.setVisibility(View.GONE);
            }
            ranger_icon.setBackground(getView().getContext().getResources().getDrawable(iconRes));
            // The bitmap is a snapshot of the shared view, so changing the view later does not
            // alter markers already set.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
            marker.setIcon(bitmap);
        }
    }

    /**
     * Needs the client that initBaiduMapAndLocationStatus creates; called earlier, mLocationClient
     * is null.
     */
    public void requestLocationByOne() {
        mLocationClient.requestLocation();
    }

    /**
     * @param isShow
     * 初始化地图
     *               1、开定位，设定定位模式。
     *               2、添加点击marker的监听事件。
     *               3、video摄像头的定位，可见度。
     *               4、地图点击，infoWindow的隐藏。
     */
    public void initBaiduMapAndLocationStatus(boolean isShow){
        // Turns on the my-location layer, starts at zoom 14, creates and starts the location
        // client, and stores the camera flag in preferences.
        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14f);
        mBaiduMap.setMapStatus(msu);

        mLocationClient = new LocationClient(mActivity);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for a new fix every 5000 milliseconds; each fix reaches MyLocationListener.
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);

        //点击Marker的监听
        mBaiduMap.setOnMarkerClickListener(this);
        // The listener and options are set before start so that the first fix already goes to
        // MyLocationListener with these settings.
        mLocationClient.start();

        // The camera flag is saved as the string "true" or "false" under key "isshow" in the
        // "data" preferences file.
        SharedPreferences.Editor  edit = getView().getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        if (isShow)//视频打开，则定位地锚，否则清除
        {
            location_video = BitmapDescriptorFactory.fromResource(R.drawable.video_locat);
            // The camera marker is drawn only if a fix already exists. On the first call the
            // client has only just started, so mCurrentLatlng is still null and no marker appears.
            if(mCurrentLatlng!=null){
                MarkerOptions options = new MarkerOptions().position(mCurrentLatlng).icon(location_video);
                marker = (Marker) mBaiduMap.addOverlay(options);
                Bundle extraInfo = new Bundle();
                extraInfo.putString("type","TYPE_MARKER_SHIPIN");
                marker.setExtraInfo(extraInfo);
            }

            edit.putString("isshow",String.valueOf(isShow));
            edit.commit();
        }
        else
        {
            // Turning the camera off removes the marker from an earlier call, if there is one.
            if(marker!=null){
                marker.remove();
            }
            edit.putString("isshow",String.valueOf(false));
            edit.commit();
        }

        //点击地图，隐藏infowindow的监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map area closes any open info window.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * 点击按钮定位
     */
    public void doLocationSelf(){
        // Result code 1 starts the client if it is stopped. Code 2 is only logged. Code 6 and
        // every other code move the camera to the last known position, when one exists.
        try {
            int i = mLocationClient.requestLocation();
            if(i==1){
                if(!mLocationClient.isStarted()){
                    mLocationClient.start();
                }
            }
            else if(i==2){
                LogUtil.i(TAG,"无监听函数 ");
            }
            else if(i == 6){
                if(mCurrentLatlng!=null){
                    setToLatlng(mCurrentLatlng);
                }
            }
            else{
                if(mCurrentLatlng!=null){
                    setToLatlng(mCurrentLatlng);
                }
            }
        } catch (Exception e) {
            // Called before initBaiduMapAndLocationStatus, mLocationClient is null; the resulting
            // exception is printed and nothing else happens.
            e.printStackTrace();
        }
    }

    /**
     * 获取根单位
     */
    public Organization getRootOrz(){
        // The root is the organization whose id is the logged-in user's department id in the user
        // cache; null when the local table has no such row.
        Organization organizationById = OrganizationSqlManager
                .getOrganizationById(UserCacheImpl.getInstance()
                        .getUserCache().getDepartmentId());
        return organizationById;
    }

    /**
     * 初始化侧面弹出窗的数据
     */
    public void initLeftSideData() {
        try {
            // A null root makes the next line throw, and the outer catch ends the whole setup,
            // including person polling.
            Organization rootOrz = getRootOrz();
            int departmentLevel = rootOrz.getDepartmentLevel();
            String departmentCode = rootOrz.getDepartmentCode();//根单位的编号，用作在线人员的查询
            //定时获取选中的人员信息
            startGetCheckedDatasAndUpDateUIAtTimes(departmentCode);
            // The root's department code starts polling; the drawer content then depends on the
            // root level.
            ISelectedOrzCache selectedOrzCache = SelectedOrzCacheImpl.getInstance();
            // At level 16 or below, a previous choice in the selection cache wins. Without one,
            // the root is marked as its own direct-staff unit and cached, so the drawer lists only
            // its own people.
            if(departmentLevel<=16){//选择最近的一次"选择单位"。若未进行选择单位，则默认选择根单位的直属并记录到缓存中
                Organization selectedOrz = selectedOrzCache.getSelectedOrz();
                if(selectedOrz!=null){
                    doSetLeftDrawerDatasByOrz(selectedOrz);
                }
                else{
                    rootOrz.setBenji(true);
                    selectedOrzCache.setSelectedOrz(rootOrz);
                    doSetLeftDrawerDatasByOrz(rootOrz);
                }
            }
            else{//直接加载根单位
                // Above level 16 the root itself becomes the selected organization, unmarked, so
                // its child units are listed.
                selectedOrzCache.setSelectedOrz(rootOrz);
                doSetLeftDrawerDatasByOrz(rootOrz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param currentOnlineHlyItemList 全部为在线的人员数据
     */
    public synchronized void  moveItemData(List<ItemData> currentOnlineHlyItemList) {
        // Each online row is deleted from its current place and inserted one row after the last
        // organization row whose department id matches the person's. If no organization row
        // matches, the row goes to the top.
        TreeHLYUsersAllAdapter treeHLYUsersAllAdapter = getView().getTreeHLYUsersAllAdapter();
        if(currentOnlineHlyItemList!=null&&treeHLYUsersAllAdapter!=null){
            List<ItemData> currentItemDatasByAdapter = getView().getCurrentItemDatasByAdapter();
            for(ItemData round:currentOnlineHlyItemList){
                //每一个在线人员，拿到其单位信息...
                HLYUser onlineHly = round.getHlyUser();
                String onlineUuid = round.getUuid();
                String roundDepartmentId = onlineHly.getDepartmentId();

                int onlineHlyCurrentPosition = treeHLYUsersAllAdapter.getCurrentPosition(onlineUuid);

                int insertIndex = 0;

                // Every row is scanned and the last match wins. An organization row at position 3
                // and a person at position 7 give an insertIndex of 4, so the person is removed
                // from 7 and added at 4.
                for(int i = 0;i<currentItemDatasByAdapter.size();i++){
                    ItemData roundItemData = currentItemDatasByAdapter.get(i);
                    Organization organization = roundItemData.getOrganization();
                    if(organization!=null){
                        if(roundDepartmentId.equals(organization.getDepartmentId())){
                            int currentPosition = treeHLYUsersAllAdapter.getCurrentPosition(roundItemData.getUuid());
                            insertIndex = currentPosition+1;
                        }
                    }
                }
                // Delete comes before add, so insertIndex is used against the list after the
                // removal.
                treeHLYUsersAllAdapter.deleteChild(onlineHlyCurrentPosition);
                treeHLYUsersAllAdapter.add(round,insertIndex);
            }
        }
    }

    /**
     * 根据根单位设置侧拉面板人员的数据
     * @param selectedOrz
     */
    private void doSetLeftDrawerDatasByOrz(Organization selectedOrz) {
        // Builds the drawer rows off the main thread from the local tables, then shows them
        // together with the unit name and boundary on the main thread.
        Observable.create(new ObservableOnSubscribe<List<ItemData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ItemData>> e) throws Exception {
                // With no organization nothing is emitted and the subscriber never runs, so the
                // drawer stays as it was.
                if(selectedOrz==null){
                    return;
                }
                boolean isBenji = selectedOrz.isBenji();
                int departmentLevel = selectedOrz.getDepartmentLevel();
                String departmentId = selectedOrz.getDepartmentId();

                // Direct-staff unit: one person row for each ranger whose department id equals the
                // unit's. The second ItemData argument is 1 for person rows and 0 for organization
                // rows.
                if(isBenji){//是直属，直接添加item，无正负图标
                    List<HLYUser> allHLYUsers = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);
                    List<ItemData> onlyBenjiHlyList = new ArrayList<>();
                    if(allHLYUsers!=null){
                        for(HLYUser hly:allHLYUsers){
                            ItemData item_temp = new ItemData(UUID.randomUUID().toString(),1, null,hly,0,null);
                            onlyBenjiHlyList.add(item_temp);
                        }
                    }
                    e.onNext(onlyBenjiHlyList);
                    e.onComplete();
                }
                else{
                    // At level 64 and above the unit's own rangers are listed as person rows, the
                    // same as the direct-staff case.
                    if(departmentLevel>=64){//若单位为"乡"，则只加载其自身的人员
                        List<ItemData> otherHlys = new ArrayList<>();
                        List<HLYUser> allHLYUsers = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);
                        if(allHLYUsers!=null){
                            for(HLYUser hly:allHLYUsers){
                                ItemData item_temp = new ItemData(UUID.randomUUID().toString(),1, null,hly,0,null);
                                otherHlys.add(item_temp);
                            }
                        }
                        e.onNext(otherHlys);
                        e.onComplete();
                    }
                    else {
                        //1、判断selectedOrz的直属是否有人，有人则加载，无人则不加载
                        //2、获取下属单位组装实体
                        List<ItemData> finalDatas_list = new ArrayList<>();
                        // For higher units, a copy of the selected unit is marked as direct staff
                        // and becomes the first row, so the unit's own people can be opened
                        // separately from its child units.
                        Organization btmOrzOfSelected = new Organization();
                        btmOrzOfSelected.setDepartmentId(selectedOrz.getDepartmentId());
                        btmOrzOfSelected.setDepartmentName(selectedOrz.getDepartmentName());
                        btmOrzOfSelected.setParentId(selectedOrz.getParentId());
                        btmOrzOfSelected.setDepartmentLevel(selectedOrz.getDepartmentLevel());
                        btmOrzOfSelected.setBenji(true);

                        ItemData item = new ItemData(UUID.randomUUID().toString(),0,btmOrzOfSelected,null,0,null);

                        List<HLYUser> benjiHLYs = HLYUserSqlManager.getHLYUsersByDepartmentId(departmentId);

                        // That first row is added only when the unit has people of its own; an
                        // empty unit shows only its child units.
                        if(benjiHLYs!=null&&benjiHLYs.size()>0){
                            finalDatas_list.add(item);
                        }

                        // Every child organization becomes a row; their people are not loaded
                        // here.
                        List<Organization> organizationsByParentId = OrganizationSqlManager.getOrganizationsByParentId(departmentId);
                        if(organizationsByParentId!=null){
                            for(Organization org:organizationsByParentId){
                                ItemData temp = new ItemData(UUID.randomUUID().toString(),0,org,null,0,null);
                                finalDatas_list.add(temp);
                            }
                        }
                        e.onNext(finalDatas_list);
                        e.onComplete();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemData>>() {
                    @Override
                    public void accept(List<ItemData> round)throws Exception {
                        // The name gets the direct-staff suffix when the unit is flagged as direct
                        // staff, matching the text the select dialog shows.
                        String departmentName = selectedOrz.getDepartmentName();
                        String suffix = selectedOrz.isBenji()?"直属":"";
                        //设置左拉数据之前，设置当前单位的名称
                        getView().setSelectedOrzName(departmentName+suffix);
                        /*加载显示投影区域*/
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The boundary is drawn one second after the rows arrive, from the
                                // main-thread Handler created in this callback.
                                setDepartmentWkt(selectedOrz.getDepartmentId());
                            }
                        },1000);

                        // Replaces the drawer contents with the rows built above.
                        getView().setLeftDrawerRvAdapter(round);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 选择单位弹出框
     * @param orz 左侧列表中的根单位
     */
    public void alertSelectAddressDialog(Organization orz) {
        // Opens the unit picker. The chosen unit is validated, stored in the selection cache, and
        // its people are fetched before the drawer is rebuilt.
        try {
            IUserCache iUserCache = UserCacheImpl.getInstance();
            // The chosen path is built only when there is none yet; after a confirmed choice the
            // dialog's own list is kept and reused.
            if(newcheckedlist == null|| newcheckedlist.size()==0){
                newcheckedlist = new ArrayList<>();
                //首先显示"左侧列表加载的"的根单位...
                this.orz = new Organization();
                ISelectedOrzCache selectedOrzCache = SelectedOrzCacheImpl.getInstance();
                Organization selectedOrz = selectedOrzCache.getSelectedOrz();
                // When the cached selection is the unit the drawer shows, the path is just that
                // unit. This needs a non-null cached selection, or the catch below swallows the
                // exception and no dialog opens.
                if(selectedOrz.getDepartmentId().equals(orz.getDepartmentId())){
                    //1、把左侧列表的根单位加进去
                    //2、显示的根单位为左侧列表的单位
                    newcheckedlist.add(orz);
                    this.orz = orz;
                }
                else{
                    this.orz = selectedOrz;
                    // Otherwise the cached unit is the dialog root; it joins the path only at
                    // level 32 or below, and then its ancestors are placed in front of it.
                    if(selectedOrz.getDepartmentLevel()<=32){
                        newcheckedlist.add(selectedOrz);
                    }
                    getParentOrz(selectedOrz);
                }
            }

            View inflate = View.inflate(getView().getActivity(), R.layout.dialog_layout_address_select, null);
            // The dialog gets the current root, the path and the showbenji flag; doSelect below
            // runs when the user confirms.
            selectAddressDialog = new SelectAddressDialog(getView().getActivity(), this.orz, newcheckedlist, showbenji,inflate) {
                @Override
                public void doSelect(ShowOwnViewDialog dialog, Organization select, List<Organization> checkedList) {
                    try {
                        // Nothing selected keeps the dialog open with a prompt.
                        if(select==null){
                            ToastUtils.showToastSafe(getView().getActivity(),"请选中县级及以下部门");
                            return;
                        }
                        //如果选取到的不是县级以上，则让其重新选择：
                        int departmentLevel = select.getDepartmentLevel();
                        boolean benji = select.isBenji();
                        // A unit at level 16 or below is rejected unless it is a direct-staff
                        // unit; the dialog stays open.
                        if(departmentLevel<=16){
                            if(benji){
                                //直属算作县级及以下部门...
                            }
                            else{
                                ToastUtils.showToastSafe(getView().getActivity(),"请选中县级及以下部门");
                                return;
                            }
                        }

                        //每次变换单位，点击确定时当前单位设置为新选的单位。可是不选，则一直为最初的一个单位。
                        SatelitePresenter.this.orz = select;
                        // At level 64 or above the last path entry is dropped and the dialog root
                        // moves up to the parent, while the selection cache still gets the chosen
                        // unit further down.
                        if(select.getDepartmentLevel()>=64){//若为乡镇，则返回到县级上
                            checkedList.remove(checkedList.size()-1);
                            Organization organizationById = OrganizationSqlManager.getOrganizationById(select.getParentId());
                            SatelitePresenter.this.orz = organizationById;
                        }
                        // The dialog's list becomes the stored path, so reopening the picker shows
                        // the last choice.
                        SatelitePresenter.this.newcheckedlist = checkedList;
                        boolean benji1 = select.isBenji();

                        String departmentName = select.getDepartmentName();
                        if(benji1){
                            departmentName+="直属";
                        }

                        ToastUtils.showToastSafe(getView().getActivity(),"选中的单位是:"+departmentName);
                        getView().setSelectedOrzName(departmentName);

                        /*加载显示投影区域*/
                        setDepartmentWkt(select.getDepartmentId());

                        //加载新单位时，取消"全部选中"
                        getView().setCheckAllGroupUICheckedState(false);
                        Organization organizationById1 = OrganizationSqlManager.getOrganizationById(iUserCache.getUserCache().getDepartmentId());
                        ProgressTools.showProgressDialog(getView().getActivity(), "正在加载，请稍等...");

                        // The department code for the people fetch comes from the local copy of
                        // the chosen unit; "F" is passed to the service as given.
                        String departmentCode = OrganizationSqlManager.getOrganizationById(select.getDepartmentId()).getDepartmentCode();
                        GetHLYUsersService.getInstance().doGetAllForestRangers(departmentCode,"F")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<HLYUser>>() {
                                    @Override
                                    public void accept(@NonNull  List<HLYUser> hlyUsers)throws Exception {
                                        //首先关闭进度...
                                        ProgressTools.closeProgressDialog();
                                        // Only a successful fetch rebuilds the drawer, caches the
                                        // new selection and updates the count; on error the
                                        // progress dialog closes and the old selection stays.
                                        doSetLeftDrawerDatasByOrz(select);
                                        SelectedOrzCacheImpl.getInstance().setSelectedOrz(select);
                                        getOnlineHLYCount();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable)throws Exception {
                                        ProgressTools.closeProgressDialog();
                                    }
                                }, new Action() {
                                    @Override
                                    public void run()throws Exception {
                                        ProgressTools.closeProgressDialog();
                                    }
                                });
                        // The picker closes right after the request starts, without waiting for
                        // the fetch to finish.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void dismiss() {
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取父级单位
     * @param orz_parent
     */
    public void getParentOrz(Organization orz_parent) {
        // Walks up the parent chain by recursion and puts each ancestor at the front of the path.
        // With parent chain C to B to A, where A has an empty parent id, the path ends as A, B, C.
        String parentId = orz_parent.getParentId();
        if(!TextUtils.isEmpty(parentId)){
            Organization organizationById = OrganizationSqlManager.getOrganizationById(parentId);
            newcheckedlist.add(0,organizationById);
            getParentOrz(organizationById);
        }
    }

    /**
     * Fills the drawer header with "在线(online/total人)", for example "在线(3/10人)".
     */
    private void getOnlineHLYCount() {
        try {
            int onlineCount = 0;
            int allCount = 0;

            Organization selectedOrz = selectedOrzCache.getSelectedOrz();

            if(selectedOrz!=null){
                boolean benji1 = selectedOrz.isBenji();
                // A direct-staff unit counts only its own department. Any other unit uses the
                // cache's under-organization totals.
                if(benji1){
                    String departmentId = selectedOrz.getDepartmentId();
                    onlineCount = onlineDataCache.getOnlineCountByDepartmentId(departmentId);
                    allCount = onlineDataCache.getAllCountByDepartmentId(departmentId);
                }
                else{
                    onlineCount = onlineDataCache.getAllOnlineCountUnderOrz(selectedOrz);
                    allCount = onlineDataCache.getAllRangerCountUnderOrz(selectedOrz);
                }
                getView().setOnlineCountAll("在线("+onlineCount+"/"+allCount+"人)");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the checked ids by whether the local online table has a row. Online ids are marked
     * checked on the UI thread at once; offline ids are sent on so their last positions can be
     * fetched.
     */
    public void doGetCheckedDatasByIds(List<String> checkedIds) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e)throws Exception {
                if(e.isDisposed()){
                    return;
                }
                // A null or empty id list emits nothing, so the subscriber below does not run.
                if(checkedIds!=null&&checkedIds.size()>0){
                    List<String> datasOnline = new ArrayList<>();
                    List<String> datasOffline = new ArrayList<>();
                    for(String userId:checkedIds){
                        OnlineRanger onlineRangerByRangerId = OnlineRangerSqlManager.getOnlineRangerByRangerId(userId);
                        if(onlineRangerByRangerId!=null){
                            datasOnline.add(userId);
                        }else{
                            datasOffline.add(userId);
                        }
                    }
                    if(datasOnline.size()>0){
                        // Check-state updates are posted to the UI thread because this block runs
                        // on an io thread.
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                checkedDataCache.setCheckStateBatch(datasOnline,true,true);
                            }
                        });
                    }
                    // The offline ids travel down the stream; an empty list is dropped in the
                    // subscriber.
                    e.onNext(datasOffline);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(@NonNull List<String> strings)throws Exception {
                        // Only offline ids with no online row reach getNewDataByIds.
                        if(strings!=null){
                            if(strings.size()>0){
                                getNewDataByIds(strings);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        try {
                            throwable.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 根据list获取最新的人员信息
     * @param checkedIds
     */
    public void getNewDataByIds(List<String> checkedIds) {
        // Empty input returns before any request is made.
        if(checkedIds==null||checkedIds.size()==0){
            return;
        }
        GetHLYUsersService.getInstance().doGetLastedPositionInfo(checkedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LastedPositonInfo>>() {
                    @Override
                    public void accept(@NonNull List<LastedPositonInfo> lastedPositonInfoList)throws Exception {
                        try {
                            if(lastedPositonInfoList!=null&&lastedPositonInfoList.size()>0){
                                // Only the rangers the server returned a position for are marked
                                // checked; ids with no position stay as they were.
                                List<String> usersListFromLastedPositionInfoList = new ArrayList<>();
                                for(LastedPositonInfo lastedPositonInfo:lastedPositonInfoList){
                                    String rangerId = lastedPositonInfo.getRangerId();
                                    usersListFromLastedPositionInfoList.add(rangerId);
                                }
                                checkedDataCache.setCheckStateBatch(usersListFromLastedPositionInfoList,true,true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 批量绘制地图点（在地图上绘制）
     * @param userList
     * 只用来添加新选中的
     */
    public synchronized void addPersonPointLayerAction(List<String> userList) {
        // Adds or replaces one marker per id. Each single draw catches its own errors, so one bad
        // id does not stop the rest.
        try {
            for(String userId:userList){
                addAllHLYUserLayerAction(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制单个的点
     * @param userId
     * 非批量添加，效率较低
     */
    private synchronized void addAllHLYUserLayerAction(String userId) {
        // Position and icon come from the online table when the ranger is online, else from the
        // last-position table. With neither, nothing is drawn and any existing marker stays.
        try{
            double latitude;
            double longitude;
            String type;
            int iconRes = R.drawable.location_hly_offline;
            boolean hasOnlineRanger = OnlineRangerSqlManager.isHasOnlineRanger(userId);
            boolean isValid = false;
            // Online markers get the online type tag and an icon that shows whether the position
            // is valid.
            if(hasOnlineRanger){//是在线的
                OnlineRanger onlineRangerByRangerId = OnlineRangerSqlManager.getOnlineRangerByRangerId(userId);
                latitude = onlineRangerByRangerId.getLatitude();
                longitude = onlineRangerByRangerId.getLongitude();
                type = "TYPE_MARKER_ONLINERANGER";
                isValid = onlineRangerByRangerId.isValid();
                iconRes = isValid?R.drawable.location_hly_online:R.drawable.location_hly_invalid;
            }
            else{//是离线的
                LastedPositonInfo lastedPositionInfoByUserId = LastedPositonSqlManager.getLastedPositionInfoByUserId(userId);
                // Offline rangers without a stored last position are skipped.
                if(lastedPositionInfoByUserId==null){
                    return;
                }
                latitude = lastedPositionInfoByUserId.getLatitude();
                longitude = lastedPositionInfoByUserId.getLongitude();
                type = "TYPE_MARKER_OFFLINERANGER";
                iconRes = R.drawable.location_hly_offline;
            }
            String userName = "";
            HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
            if(forestRangerById!=null){
                userName = forestRangerById.getUserName();
            }
            // Stored coordinates are converted to the map's coordinate system before drawing.
            LatLng latlngByTransformToBD09 = getLatlngByTransformToBD09(latitude, longitude);

            // Same shared view and label rule as refreshAllHLYUserLayerAction, so a new marker
            // looks like the restyled ones.
            if(markerView==null){
                markerView = View.inflate(getView().getContext(), R.layout.marker_ranger, null);
            }
            TextView ranger_title = markerView.findViewById(R.id.ranger_title);
            ImageView ranger_icon = markerView.findViewById(R.id.ranger_icon);
            ranger_title.setText(userName);
            if(currentMapZoomLevel>labelMinMapZoomLevel){
                ranger_title.setVisibility(View.VISIBLE);
            }
            else{
                ranger_title.setVisibility(View.GONE);
            }

            ranger_icon.setBackground(getView().getContext().getResources().getDrawable(iconRes));

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);

            MarkerOptions options = new MarkerOptions();
            options.position(latlngByTransformToBD09)
                    .icon(bitmap);
            // The type and userId extras let onMarkerClick look the ranger up again on a tap.
            Marker addOverlay = (Marker) mBaiduMap.addOverlay(options);

            Bundle extraInfo = new Bundle();
            extraInfo.putString("type",type);
            extraInfo.putString("userId",userId);
            addOverlay.setExtraInfo(extraInfo);

            // The new marker is added before the old one is removed, so a ranger never has two
            // entries in the map, only briefly two markers on screen.
            if(allUsersMarkers.containsKey(userId)){
                allUsersMarkers.get(userId).remove();
                allUsersMarkers.remove(userId);
            }
            allUsersMarkers.put(userId, addOverlay);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Converts through GCJ02ToWGS84Util.wgs84_bd09 and reads the "lon" and "lat" entries of the
     * returned map into a LatLng.
     */
    @android.support.annotation.NonNull
    private LatLng getLatlngByTransformToBD09(double latitude, double longitude) {
        Map<String,Double> gs84_bd09 = GCJ02ToWGS84Util.wgs84_bd09(latitude,longitude);
        Double lng_bd = gs84_bd09.get("lon");
        Double lat_bd = gs84_bd09.get("lat");
        return new LatLng(lat_bd,lng_bd);
    }

    /**
     * 分组，全部选择的点击事件...
     * @param isChecked
     */
    public void checkAllLeftSide(boolean isChecked) {
        //获取当前已选中的单位...

        Organization selectedOrz = selectedOrzCache.getSelectedOrz();
        // Loads all person ids under the selected organization, then checks or unchecks them in
        // one go.
        GetHLYUsersService.getInstance().getAllHlyUserIdsUnderSelectedOrz(selectedOrz)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(@NonNull List<String> usersUnderSelected)throws Exception {
                        try {
                            if(isChecked){//全选
                                //已有最新位置的人员直接选中，其余的人员先选中再获取最新位置
                                List<String> willGetNewIds = new ArrayList<>();
                                List<String> allHaveIds = new ArrayList<>();
                                // Ids are split by whether a last position is already stored
                                // locally.
                                for(String userId:usersUnderSelected){
                                    boolean hasLastedPositionInfo = LastedPositonSqlManager.isHasLastedPositionInfo(userId);
                                    if(hasLastedPositionInfo){
                                        allHaveIds.add(userId);
                                    }
                                    else{
                                        willGetNewIds.add(userId);
                                    }
                                }

                                //设置选中
                                checkedDataCache.setCheckStateBatch(willGetNewIds,true,false);
                                //获取没有位置的人员的新数据
                                doGetCheckedDatasByIds(willGetNewIds);
                                // People without a stored position are checked with the second
                                // flag false and passed to doGetCheckedDatasByIds first; people
                                // with one are checked with the flag true.
                                checkedDataCache.setCheckStateBatch(allHaveIds,true,true);
                            }
                            else{
                                // Unchecking applies to every id under the selection at once.
                                checkedDataCache.setCheckStateBatch(usersUnderSelected,false,true);
                            }
                            getView().notifyLeftDataChanged();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 绘制点的InfoWindow...
     *  @param collectTime
     * @param latitude
     * @param longitude
     * @param userId
     * @param marker
     * @param isOnline
     */
    private void showHLYInfoWindow(String collectTime, double latitude, double longitude, String userId, Marker marker, String isOnline) {
        // Builds and shows the bottom detail pop-up for one ranger. Contact rows are filled first
        // from the local user table and filled again when the server copy arrives.
        try {
            View inflate = View.inflate(getView().getActivity(), R.layout.infowindow_hlyuser_info, null);

            TextView tv_name_alarm = inflate.findViewById(R.id.tv_name_alarm);
            TextView tv_isonline = inflate.findViewById(R.id.tv_isonline);
            TextView tv_latitude_alarm = inflate.findViewById(R.id.tv_latitude_alarm);
            TextView tv_longitude_alarm = inflate.findViewById(R.id.tv_longitude_alarm);
            LinearLayout tv_date_first = inflate.findViewById(R.id.tv_date_first);
            TextView tv_offline_gps = inflate.findViewById(R.id.tv_offline_gps);
            TextView tv_location_time = inflate.findViewById(R.id.tv_location_time);
            TextView tv_hlyaddress = inflate.findViewById(R.id.tv_hlyaddress);
            TextView tv_phone_alarm = inflate.findViewById(R.id.tv_phone_alarm);
            LinearLayout ll_hlyphone = inflate.findViewById(R.id.ll_hlyphone);
            LinearLayout ll_sdutyphone = inflate.findViewById(R.id.ll_sdutyphone);
            LinearLayout ll_xdutyphone = inflate.findViewById(R.id.ll_xdutyphone);
            LinearLayout ll_zdutyphone = inflate.findViewById(R.id.ll_zdutyphone);
            LinearLayout ll_cdutyphone = inflate.findViewById(R.id.ll_cdutyphone);

            LinearLayout ll_sduty = inflate.findViewById(R.id.ll_sduty);
            TextView tv_sname = inflate.findViewById(R.id.tv_sname);
            TextView tv_sdutyphone = inflate.findViewById(R.id.tv_sdutyphone);
            LinearLayout ll_xduty = inflate.findViewById(R.id.ll_xduty);
            TextView tv_xname = inflate.findViewById(R.id.tv_xname);
            TextView tv_xdutyphone = inflate.findViewById(R.id.tv_xdutyphone);
            LinearLayout ll_zduty = inflate.findViewById(R.id.ll_zduty);
            TextView tv_zname = inflate.findViewById(R.id.tv_zname);
            TextView tv_zdutyphone = inflate.findViewById(R.id.tv_zdutyphone);
            LinearLayout ll_cduty = inflate.findViewById(R.id.ll_cduty);
            TextView tv_cname = inflate.findViewById(R.id.tv_cname);
            TextView tv_cdutyphone = inflate.findViewById(R.id.tv_cdutyphone);
            LinearLayout ll_patrol = inflate.findViewById(R.id.ll_patrol);
            LinearLayout ll_patrolarea = inflate.findViewById(R.id.ll_patrolarea);
            LinearLayout ll_videocall = inflate.findViewById(R.id.ll_videocall);
            LinearLayout ll_noticeone = inflate.findViewById(R.id.ll_noticeone);

            Button logo_btn_redo = inflate.findViewById(R.id.btn_call);
            // "0" marks an offline ranger and shows the rows that apply only to an offline
            // position.
            if(isOnline.equals("0")){
                tv_isonline.setVisibility(View.VISIBLE);
                tv_date_first.setVisibility(View.VISIBLE);
                tv_offline_gps.setVisibility(View.VISIBLE);
            }

            // Tapping the pop-up body only hides the map's info window; the pop-up itself stays.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏infowindow
                    mBaiduMap.hideInfoWindow();
                }
            });
            //手机
            ll_hlyphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number is read at tap time from the local table, so an update
                    // saved meanwhile is used.
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
                    if(forestRangerById!=null){
                        String phone_num = forestRangerById.getPhone_num();
                        String userName = forestRangerById.getUserName();
                        showPhoneAndMSNDialog(phone_num,userName);
                    }
                }
            });

            //巡护区域
            ll_patrolarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pop!=null&&pop.isShowing()){
                        pop.dismiss();
                    }
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
                    if(forestRangerById!=null){
                        // The empty string is passed as the deadline. Any drawn track line is
                        // cleared so only the area shows.
                        getPatrolRoute("",userId);
                        clearTrackLine();
                    }
                }
            });
            //轨迹
            ll_patrol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pop!=null&&pop.isShowing()){
                        pop.dismiss();
                    }
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
                    if(forestRangerById!=null){
                        // Patrol areas are removed before the calendar opens, so only the chosen
                        // day's track will show.
                        cleanPatrolArea();
                        //显示日历
                        alertCalenderWindow(userId);
                    }
                }
            });
            //视频通话(先直接设置头像，姓名等)

            ll_videocall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pop!=null&&pop.isShowing()){
                        pop.dismiss();
                    }
                    List<UserModel> userModels = new ArrayList<>();
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
                    UserModel userModel = new UserModel();
                    // Both the call id and the phone field carry the phone number, and the
                    // signature is made from that same number.
                    userModel.userId = forestRangerById.getPhone_num();
                    userModel.phone = forestRangerById.getPhone_num();
                    userModel.userName = forestRangerById.getUserName();
                    userModel.userSig = GenerateTestUserSig.genTestUserSig(forestRangerById.getPhone_num());//身份标识
                    userModel.userAvatar = getAvatarUrl(forestRangerById.getPhone_num());
                    userModels.add(userModel);
                    //先添加为好友
                    addFriend(userModel.userId);
                    // The friend request is sent without waiting for its callback before the call
                    // screen opens.
                    TRTCVideoCallActivity.startCallSomeone(getView().getActivity(), userModels);
                }
            });
            //通知某人
            ll_noticeone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
                    if(forestRangerById!=null){
                        // The ranger id goes to the notice page under the "userid" extra.
                        Intent intent = new Intent(getView().getActivity(), AddOneNoticeActivity.class);
                        intent.putExtra("userid",forestRangerById.getRangerId());
                        getView().startActivity(intent);
                    }
                }
            });

            ///详细信息的展示
            Consumer<HLYUser> userConsumer;
            // The server copy of the ranger is saved to the local table, then the contact rows are
            // filled again with its data.
            GetHLYUsersService.getInstance().getOneHLYuserByUserId(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userConsumer =  new Consumer<HLYUser>() {
                        @Override
                        public void accept(@NonNull  HLYUser hlyUser)throws Exception {
                            if(hlyUser!=null){
                                HLYUserSqlManager.insertHLYUser(hlyUser);
                                List<ContactsOfLevelEntity> contactsOfLevels = hlyUser.getContactsOfLevels();
                                if(contactsOfLevels!=null&&contactsOfLevels.size()>0){
                                    // Only the first contact entry is shown. A section with both
                                    // name and phone empty is hidden; otherwise its phone is
                                    // underlined and tapping it opens the call or SMS dialog.
                                    ContactsOfLevelEntity contactsOfLevelEntity = contactsOfLevels.get(0);
                                    if(TextUtils.isEmpty(contactsOfLevelEntity.getSdutyphone())&&TextUtils.isEmpty(contactsOfLevelEntity.getSname())){
                                        ll_sduty.setVisibility(View.GONE);
                                    }
                                    else{
                                        setUnderLine(tv_sdutyphone,contactsOfLevelEntity.getSdutyphone());
                                        tv_sname.setText(contactsOfLevelEntity.getSname()+"值班电话");
                                        ll_sdutyphone.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPhoneAndMSNDialog(contactsOfLevelEntity.getSdutyphone(),contactsOfLevelEntity.getSname()+"值班电话");
                                            }
                                        });
                                    }
                                    if(TextUtils.isEmpty(contactsOfLevelEntity.getXdutyphone())&&TextUtils.isEmpty(contactsOfLevelEntity.getXname())){
                                        ll_xduty.setVisibility(View.GONE);
                                    }
                                    else{
                                        setUnderLine(tv_xdutyphone,contactsOfLevelEntity.getXdutyphone());
                                        tv_xname.setText(contactsOfLevelEntity.getXname()+"值班电话");
                                        ll_xdutyphone.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPhoneAndMSNDialog(contactsOfLevelEntity.getXdutyphone(),contactsOfLevelEntity.getXname()+"值班电话");
                                            }
                                        });
                                    }
                                    if(TextUtils.isEmpty(contactsOfLevelEntity.getTowncontact())&&TextUtils.isEmpty(contactsOfLevelEntity.getTowncontactphone())){
                                        ll_zduty.setVisibility(View.GONE);
                                    }
                                    else{
                                        setUnderLine(tv_zdutyphone,contactsOfLevelEntity.getTowncontactphone());
                                        tv_zname.setText("镇责任人"+contactsOfLevelEntity.getTowncontact());
                                        ll_zdutyphone.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPhoneAndMSNDialog(contactsOfLevelEntity.getTowncontactphone(),contactsOfLevelEntity.getTowncontact());
                                            }
                                        });
                                    }
                                    if(TextUtils.isEmpty(contactsOfLevelEntity.getVillagecontact())&&TextUtils.isEmpty(contactsOfLevelEntity.getVillagecontactphone())){
                                        ll_cduty.setVisibility(View.GONE);
                                    }
                                    else{
                                       setUnderLine(tv_cdutyphone,contactsOfLevelEntity.getVillagecontactphone());
                                        tv_cname.setText("村责任人"+contactsOfLevelEntity.getVillagecontact());
                                        ll_cdutyphone.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showPhoneAndMSNDialog(contactsOfLevelEntity.getVillagecontactphone(),contactsOfLevelEntity.getVillagecontact());
                                            }
                                        });
                                    }
                                }
                                else{
                                    // With no contact entries all four phone fields read "未知" and
                                    // their rows keep no click handler.
                                    tv_cdutyphone.setText("未知");
                                    tv_sdutyphone.setText("未知");
                                    tv_xdutyphone.setText("未知");
                                    tv_zdutyphone.setText("未知");
                                }
                                tv_hlyaddress.setText(hlyUser.getAddress());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull  Throwable throwable)throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run()throws Exception {
                        }
                    });

            // The local copy fills the same views right away, so the pop-up does not wait for the
            // request above.
            HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
            //设置信息
            if(forestRangerById!=null){
                tv_name_alarm.setText(forestRangerById.getUserName());
                setUnderLine(tv_phone_alarm,forestRangerById.getPhone_num());
            }
            // A ranger missing from the local table counts as having no contact entries.
            List<ContactsOfLevelEntity> contactsOfLevels = forestRangerById!=null?forestRangerById.getContactsOfLevels():null;
            if(contactsOfLevels!=null&&contactsOfLevels.size()>0){
                ContactsOfLevelEntity contactsOfLevelEntity = contactsOfLevels.get(0);
                if(TextUtils.isEmpty(contactsOfLevelEntity.getSdutyphone())&&TextUtils.isEmpty(contactsOfLevelEntity.getSname())){
                    ll_sduty.setVisibility(View.GONE);
                }
                else{
                    setUnderLine(tv_sdutyphone,contactsOfLevelEntity.getSdutyphone());
                    tv_sname.setText(contactsOfLevelEntity.getSname()+"值班电话");
                    ll_sdutyphone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhoneAndMSNDialog(contactsOfLevelEntity.getSdutyphone(),contactsOfLevelEntity.getSname()+"值班电话");
                        }
                    });
                }
                if(TextUtils.isEmpty(contactsOfLevelEntity.getXdutyphone())&&TextUtils.isEmpty(contactsOfLevelEntity.getXname())){
                    ll_xduty.setVisibility(View.GONE);
                }
                else{
                    setUnderLine(tv_xdutyphone,contactsOfLevelEntity.getXdutyphone());
                    tv_xname.setText(contactsOfLevelEntity.getXname()+"值班电话");
                    ll_xdutyphone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhoneAndMSNDialog(contactsOfLevelEntity.getXdutyphone(),contactsOfLevelEntity.getXname()+"值班电话");
                        }
                    });
                }
                if(TextUtils.isEmpty(contactsOfLevelEntity.getTowncontact())&&TextUtils.isEmpty(contactsOfLevelEntity.getTowncontactphone())){
                    ll_zduty.setVisibility(View.GONE);
                }
                else{
                    setUnderLine(tv_zdutyphone,contactsOfLevelEntity.getTowncontactphone());
                    tv_zname.setText("镇责任人"+contactsOfLevelEntity.getTowncontact());
                    ll_zdutyphone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhoneAndMSNDialog(contactsOfLevelEntity.getTowncontactphone(),contactsOfLevelEntity.getTowncontact());
                        }
                    });
                }
                if(TextUtils.isEmpty(contactsOfLevelEntity.getVillagecontact())&&TextUtils.isEmpty(contactsOfLevelEntity.getVillagecontactphone())){
                    ll_cduty.setVisibility(View.GONE);
                }
                else{
                    setUnderLine(tv_cdutyphone,contactsOfLevelEntity.getVillagecontactphone());
                    tv_cname.setText("村责任人"+contactsOfLevelEntity.getVillagecontact());
                    ll_cdutyphone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhoneAndMSNDialog(contactsOfLevelEntity.getVillagecontactphone(),contactsOfLevelEntity.getVillagecontact());
                        }
                    });
                }
            }
            else{
                tv_cdutyphone.setText("未知");
                tv_sdutyphone.setText("未知");
                tv_xdutyphone.setText("未知");
                tv_zdutyphone.setText("未知");
            }
            if(forestRangerById!=null){
                tv_hlyaddress.setText(forestRangerById.getAddress());
            }
            // Latitude and longitude are shown in sexagesimal form through
            // MathTools.convertToSexagesimal.
            tv_latitude_alarm.setText(MathTools.convertToSexagesimal(latitude));
            tv_longitude_alarm.setText(MathTools.convertToSexagesimal(longitude));
            tv_location_time.setText(collectTime);
            // The map is centred on the ranger at zoom 18 before the pop-up opens.
            LatLng latLng = getLatlngByTransformToBD09(latitude,longitude);
            setToLatlng(latLng);
            //创建弹出窗显示具体的信息
            pop = new PopupWindow(inflate, RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Outside touch plus focus let a tap outside close the pop-up; the transparent
            // background drawable goes with that setup.
            pop.setOutsideTouchable(true);//可以点空白处分消失
            pop.setFocusable(true);
            pop.setBackgroundDrawable(new ColorDrawable(0));
            pop.setAnimationStyle(R.style.popup_mapdetail);
            View view = mActivity.findViewById(R.id.mapView_detail_map);//附加到view
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            logo_btn_redo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call button reads the number again at tap time and uses callAction to
                    // choose between a direct call and the dialer.
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(userId);
                    if(forestRangerById!=null){
                        String phone_num = forestRangerById.getPhone_num();
                        Intent intent = new Intent(callAction(), Uri.parse("tel:" + phone_num));
                        getView().startActivity(intent);
                    }
                }
            });
            // showAsDropDown runs only if showAtLocation did not leave the pop-up showing.
            if(!pop.isShowing()){
                pop.showAsDropDown(mActivity.findViewById(R.id.mapView_detail_map),0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A direct call needs CALL_PHONE; without it the dialer opens with the number. */
    private String callAction() {
        return getView().getActivity().checkPermission(android.Manifest.permission.CALL_PHONE,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
    }

    /**
     * Underlines in two ways, with the paint flag and an HTML u tag. A null number shows the text
     * "null", from string concatenation.
     */
    private void setUnderLine(TextView tv_phone_alarm, String phone_num) {
        tv_phone_alarm.getPaint().setFlags (Paint.UNDERLINE_TEXT_FLAG );    //下划线
        tv_phone_alarm.getPaint().setAntiAlias(true);//抗锯齿
        tv_phone_alarm.setText(Html.fromHtml("<u>"+phone_num+"</u>"));
    }

    /**
     * Sends a friend request for the given id; success and failure are both ignored.
     */
    private void addFriend(String userId) {
        TIMFriendRequest request = new TIMFriendRequest(userId);
        TIMFriendshipManager.getInstance().addFriend(request, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMFriendResult result) {

            }
        });
    }

    /**
     * 展示电话、短信的弹出框
     * @param phonenum
     * @param title
     */
    private void showPhoneAndMSNDialog(String phonenum,String title) {
        // A number matching the mobile pattern gets both call and SMS buttons; any other number
        // gets only the call button.
        AlertDialog.Builder alertDialog = DialogFactory.getInstance().getAlertDialog(getView().getActivity());
        // Matches 11 characters: a 1, then one character from the bracket set, then nine digits.
        String regExp =  "^[1][3,4,5,7,8][0-9]{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phonenum);
        if (m.matches()) {
            alertDialog.setTitle(title+ "  " + phonenum)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //拨打电话
                            Intent intent = new Intent(callAction(), Uri.parse("tel:" + phonenum));
                            getView().startActivity(intent);
                        }
                    }).setNegativeButton("发送短信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonenum));
                    getView().startActivity(intent);
                }
            }).show();
        } else {
            alertDialog.setTitle(title + "  " + phonenum)
                    .setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //拨打电话
                            Intent intent = new Intent(callAction(), Uri.parse("tel:" + phonenum));
                            getView().startActivity(intent);
                        }
                    }).show();
        }
    }

    /**
     *  @param deadline
     * @param userId
     */
    private void getPatrolRoute(String deadline,String userId) {
        // A new service object is made for each request. The areas are listed in the fragment, all
        // drawn, and the camera is fitted to the first one.
        GetPatrolRouteService getPatrolRouteService = new GetPatrolRouteService();
        getPatrolRouteService.doGetPatrolRouteByDate(deadline,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PatrolRouteEntity>>() {
                    @Override
                    public void accept(@NonNull  List<PatrolRouteEntity> patrolDataList)throws Exception {
                        try {
                            // An empty or null result shows a toast and leaves earlier areas on
                            // the map.
                            if (patrolDataList != null && patrolDataList.size() > 0) {
                                //放入adapter，以展示列表
                                getView().showPatrolDataList(patrolDataList);
                                //默认全部绘制
                                drawAllPatrolRoute(patrolDataList);

                                //移动视野
                                showPatrolAreaCenter(patrolDataList.get(0));
                            } else {
                                ToastUtils.showToastSafe(getView().getActivity(),"该护林员没有巡护区域");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * 缩放中心
     */
    public void showPatrolAreaCenter(PatrolRouteEntity patrolRouteEntity) {
        // Fits the camera to the bounding box of every ring of one patrol area, after converting
        // each point from GPS to map coordinates.
        try {
            String drawQYGeometry = patrolRouteEntity.getDrawQYGeometry();
            // The geometry is JSON: a list of rings, each a list of two-number arrays with
            // longitude at index 0 and latitude at index 1.
            List<List<double[]>> lists = JsonUtility.fromJson(drawQYGeometry, new TypeToken<List<List<double[]>>>() {}.getType());

            double minX = 0;
            double minY = 0;
            double maxX = 0;
            double maxY = 0;
            // The minimum starts from the first converted point. An empty geometry throws here,
            // and the catch leaves the camera where it is.
            List<double[]> list_0=lists.get(0);
            double[] x_y = list_0.get(0);
            CoordinateConverter converter0 = new CoordinateConverter();
            converter0.from(CoordinateConverter.CoordType.GPS);
            converter0.coord(new LatLng(x_y[1],x_y[0]));
            LatLng latLng_gps = converter0.convert();
            minX = latLng_gps.latitude;
            minY = latLng_gps.longitude;
            //边框的确定
            for(List<double[]> list:lists){
                // Each point is converted on its own, and its latitude and longitude widen the
                // box.
                for(int i = 0;i < list.size();i++){
                    double[] doubles = list.get(i);
                    double x = doubles[1];
                    double y = doubles[0];

                    LatLng gps_start = new LatLng(x,y);
                    CoordinateConverter converter1 = new CoordinateConverter();
                    converter1.from(CoordinateConverter.CoordType.GPS);
                    converter1.coord(gps_start);
                    LatLng latLng_bd09 = converter1.convert();

                    if(latLng_bd09.latitude < minX){
                        minX =  latLng_bd09.latitude;
                    }

                    if(latLng_bd09.longitude < minY){
                        minY = latLng_bd09.longitude;
                    }

                    if(latLng_bd09.latitude > maxX)
                    {
                        maxX = latLng_bd09.latitude;
                    }
                    if(latLng_bd09.longitude > maxY)
                    {
                        maxY = latLng_bd09.longitude;
                    }
                }
            }
            // The corners are built as latitude and longitude pairs: minimum corner first, maximum
            // corner second.
            LatLng gps_corner1 = new LatLng(minX,minY);
            LatLng gps_corner2 = new LatLng(maxX,maxY);

            setZoomMap(gps_corner1,gps_corner2);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 画所有的巡护区域
     */
    public void drawAllPatrolRoute(List<PatrolRouteEntity> datas) {
        // Clears earlier areas, then draws each ring of each entity as its own polygon, after
        // converting every point from GPS to map coordinates.
        try {
            cleanPatrolArea();
            if(datas==null||datas.size()<1){
                return;
            }
            mDrawedPolygonList = new ArrayList<>();
            // Each entity has its own try, so one unparsable geometry skips only that entity.
            for(PatrolRouteEntity dataitem:datas){
                List<LatLng> latLngList = new ArrayList<>();
                PolygonOptions options = new PolygonOptions().stroke(new Stroke(2, 0xAA00FF00)).fillColor(0x6000FF00);
                try {
                    String drawQYGeometry = dataitem.getDrawQYGeometry();
                    List<List<double[]>> lists = JsonUtility.fromJson(drawQYGeometry, new TypeToken<List<List<double[]>>>() {}.getType());
                    for(List<double[]> list:lists){
                        for(double[] x_y:list){
                            // The array order is swapped into LatLng, latitude from index 1 and
                            // longitude from index 0, before conversion.
                            LatLng latLng_gps = new LatLng(x_y[1],x_y[0]);
                            CoordinateConverter converter1 = new CoordinateConverter();
                            converter1.from(CoordinateConverter.CoordType.GPS);
                            converter1.coord(new LatLng(latLng_gps.latitude,latLng_gps.longitude));
                            LatLng gps_start = converter1.convert();
                            latLngList.add(gps_start);
                        }
                        options.points(latLngList);
                        Polygon addOverlay = (Polygon) mBaiduMap.addOverlay(options);
                        mDrawedPolygonList.add(addOverlay);
                        // The point list is cleared after the polygon is added, so the next ring
                        // starts empty.
                        latLngList.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画hly巡护区域
     * @param patrolRouteEntity
     */
    public void drawPatrolRoute(PatrolRouteEntity patrolRouteEntity) {
        // Draws one entity's rings. Unlike drawAllPatrolRoute, its points are used as parsed, with
        // no GPS conversion.
        cleanPatrolArea();
        mDrawedPolygonList = new ArrayList<>();
        List<LatLng> latLngList = new ArrayList<>();
        PolygonOptions options = new PolygonOptions().stroke(new Stroke(2, 0xAA00FF00)).fillColor(0x6000FF00);
        try {
            String drawQYGeometry = patrolRouteEntity.getDrawQYGeometry();
            List<List<double[]>> lists = JsonUtility.fromJson(drawQYGeometry, new TypeToken<List<List<double[]>>>() {}.getType());
            for(List<double[]> list:lists){
                for(double[] x_y:list){
                    // Same index swap: index 1 is latitude, index 0 is longitude.
                    LatLng latLng_gps = new LatLng(x_y[1],x_y[0]);
                    latLngList.add(latLng_gps);
                }
                options.points(latLngList);
                Polygon addOverlay = (Polygon) mBaiduMap.addOverlay(options);
                mDrawedPolygonList.add(addOverlay);
                latLngList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有区域
     */
    public void cleanPatrolArea()
    {
        // Removes the polygons from the map but keeps the list. The draw methods replace the list
        // with a new one before drawing.
        try{
            if(mDrawedPolygonList==null){
                return;
            }
            if(mDrawedPolygonList!=null&&mDrawedPolygonList.size() > 0)
            {
                for(Polygon polygon : mDrawedPolygonList)
                {
                    polygon.remove();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 轨迹查询,
     * @param rangerId
     * @param postdate
     */
    private void doGetTrackDataByDate(String rangerId, String postdate) {
        // Loads one ranger's tracks for one day, given as a date without dashes, and shows the
        // totals and track list in the fragment.
        try {
            ProgressTools.showProgressDialog(getView().getActivity(),"请稍等");
            GetTrackDataService.getInstance().getTrackDataByDateAndUserToken(rangerId, postdate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<TrackLineEntity>>() {
                        @Override
                        public void accept(@NonNull  List<TrackLineEntity> trackDateList)throws Exception {
                            try {
                                if (trackDateList != null && trackDateList.size() > 0) {
                                    //统计所有的时间，里程
                                    double totalTime = 0;
                                    double totalMileage = 0;
                                    //剔除点数少于2的轨迹
                                    for (int i = 0; i < trackDateList.size(); i++) {
                                        TrackLineEntity trackLineEntity = trackDateList.get(i);
                                        List<GPSInfoEntity> gpsInfoList = trackLineEntity.getGpsInfoList();
                                        // Tracks with fewer than 2 points are removed, and the
                                        // index steps back so the item that moves into this slot
                                        // is checked too; totals add up only the kept tracks.
                                        if (gpsInfoList.size() < 2) {
                                            trackDateList.remove(i);
                                            i--;
                                        } else {
                                            totalTime+=trackLineEntity.getTotalTime();
                                            totalMileage+=trackLineEntity.getTotalMileage();
                                        }
                                    }
                                    int trackCount = trackDateList.size();
                                    if(trackCount>0){
                                        // substring(11) keeps the text from index 11 on. For a
                                        // timestamp laid out as a 10-character date, a space and a
                                        // time, that is the time part.
                                        String startTime = trackDateList.get(0).getStartDateTime().substring(11);
                                        String endTime = trackDateList.get(trackDateList.size()-1).getEndDateTime().substring(11);
                                        getView().setTrackUIWihthTackValue(trackCount,startTime,endTime,totalTime,totalMileage);
                                        //放入adapter，以展示列表
                                        getView().setRvTrackLineListAdapter(trackDateList,rangerId,postdate);
                                    }

                                } else {
                                    ToastUtils.showToastSafe(getView().getActivity(),"没有查询到数据");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)throws Exception {
                            // The progress dialog closes on error or on completion; the success
                            // callback does not close it.
                            ProgressTools.closeProgressDialog();
                        }
                    }, new Action() {
                        @Override
                        public void run()throws Exception {
                            ProgressTools.closeProgressDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绘制单个巡护区域的人员轨迹
     * @param trackLine
     */
    public synchronized void  drawPatrolTrack(TrackLineEntity trackLine) {
        // Draws one whole track: start and end markers, a coloured line through all points, the
        // camera fitted to the points, and the seek bar reset for playback.
        try {
            if(trackLine==null){
                ToastUtils.showToastSafe(getView().getActivity(),"没有数据");
                return;
            }
            // The GPS list and mBDPointList are filled in the same order, so the colour lookup by
            // index lines up with the drawn points.
            currentGpsInfoList = trackLine.getGpsInfoList();
            getView().setTrackLineEntity(trackLine);

            clearTrack();
            if(mDrawedLineList==null){
                mDrawedLineList = new ArrayList<>();
            }
            if(mDrawedPointList==null){
                mDrawedPointList = new ArrayList<>();
            }
            if(mBDPointList==null){//初始化，经纬度集合
                mBDPointList = new ArrayList<>();
            }
            else{
                mBDPointList.clear();//当前有数据，则清除后再操作...
            }

            // The minimum starts from the first point. An empty point list throws here after the
            // old track is already cleared, and the catch swallows it.
            double x = currentGpsInfoList.get(0).getLongitude();
            double y = currentGpsInfoList.get(0).getLatitude();
            LatLng latLng = new LatLng(y, x);
            double min_y = latLng.latitude;
            double min_x = latLng.longitude;
            double max_y = 0;
            double max_x = 0;

            // Points are used as stored, with no coordinate conversion; the maximum starts at 0,
            // so the box grows from there.
            for (int i = 0; i < currentGpsInfoList.size(); i++) {
                GPSInfoEntity gpsInfoEntity = currentGpsInfoList.get(i);
                x = gpsInfoEntity.getLongitude();
                y = gpsInfoEntity.getLatitude();
                if(y<=min_y)
                {
                    min_y = y;
                }
                if(x<=min_x)
                {
                    min_x = x;
                }
                if(y > max_y)
                {
                    max_y = y;
                }
                if(x > max_x)
                {
                    max_x = x;
                }
                //点
                LatLng ll = new LatLng(y, x);
                mBDPointList.add(ll);
            }

            //起始点,终点
            Marker startLabel = addTrackStartLabel(0);
            // Both labels are kept in mDrawedPointList so cleanTrackLabel can remove them.
            Marker endLabel = addTrackEndLabel(mBDPointList.size() - 1);

            mDrawedPointList.add(startLabel);
            mDrawedPointList.add(endLabel);

            //绘制线和信息窗口信息
            addTrackLine(mBDPointList.size()-1);
            //设置具体信息窗口可见
            getView().setBottomTrackInfoWindowVisibility(true);

            //包含所有点（自动缩放到合适级别）
            LatLng leftBottom = new LatLng(min_y,min_x);
            LatLng rightTop = new LatLng(max_y,max_x);
            //更新进度条的最大索引
            getView().setSeekBarMax(mBDPointList.size()-1);
            //先直接显示到进度条的最末端...
            getView().setSeekBarProgress(mBDPointList.size()-1);
            // The seek bar shows the end of the track, while the play index goes back to 0 so
            // playback starts from the first point.
            getView().setmPointIndex(0);
            //设置播放的可见性,与栈栏关闭的监听也需要相对应...
            getView().setBtnPalyVisible(true);

            // The camera is fitted to the bounding box of the track.
            setZoomMap(leftBottom,rightTop);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Puts two invisible markers at the corners and calls zoomToSpan, so the camera fits both
     * corners; setData replaces the corners of the previous fit.
     */
    private synchronized  void setZoomMap(LatLng leftBottom, LatLng rightTop) {
        try {
            //自动缩放
            BitmapDescriptor option_benji2 = BitmapDescriptorFactory.fromResource(R.drawable.transparent);
            MarkerOptions markerOptions1 = new MarkerOptions().position(leftBottom).icon(option_benji2);
            MarkerOptions markerOptions2 = new MarkerOptions().position(rightTop).icon(option_benji2);
            List<OverlayOptions> options = new ArrayList<>();
            options.add(markerOptions1);
            options.add(markerOptions2);
            // The manager is created lazily and reused, so clearTrack can take its markers off the
            // map.
            if(mOverlayManager==null){
                mOverlayManager = new LiOverlayManager(mBaiduMap);
            }
            mOverlayManager.setData(options);
            mOverlayManager.addToMap();
            mOverlayManager.zoomToSpan();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 展示轨迹的顶部信息栏
     */
    public void showTrackTextInfo() {
        // Opens the movable info pop-up below the toolbar; it does nothing while the pop-up is
        // already showing.
        try {
            if(mTrackInfoPW!=null&&mTrackInfoPW.isShowing()){
                return;
            }
            View view = LayoutInflater.from(getView().getActivity()).inflate(R.layout.track_textinfo_layout, null);

            tv_longtitude = view.findViewById(R.id.tv_longtitude);
            tv_latitude = view.findViewById(R.id.tv_latitude);
            tv_time = view.findViewById(R.id.tv_time);
            tv_address = view.findViewById(R.id.tv_address);

            mTrackInfo_Close = view.findViewById(R.id.trackinfo_btn_close);

            // Closing disposes the pop-up, resets the fragment's track UI, and redraws the
            // fragment's current track in full, which is also how playback ends.
            mTrackInfo_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mTrackInfoPW!=null&&mTrackInfoPW.isShowing()){
                        mTrackInfoPW.dismiss();
                        mTrackInfoPW = null;
                    }
                    getView().doTrackInfoCloseUI();
                    clearTrack();
                    TrackLineEntity trackLineEntity = getView().getTrackLineEntity();
                    drawPatrolTrack(trackLineEntity);
                }
            });
            // Not focusable, so the map behind it keeps receiving touches.
            mTrackInfoPW = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,false);
            mTrackInfoPW.showAsDropDown(getView().getToolbar(),20,20);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // The down point is kept in view coordinates, as the grab offset
                            // inside the pop-up.
                            xDownScreen = (int) event.getX();
                            yDownScreen = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            xScreen = (int) event.getRawX();
                            yScreen = (int) event.getRawY();
                            // The pop-up moves to the raw finger position minus the grab offset,
                            // so the grabbed point stays under the finger; -1 keeps its size.
                            mTrackInfoPW.update(xScreen - xDownScreen, yScreen - yDownScreen, -1, -1, false);
                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态添加线
     * @param position
     */
    public void dynamicDrawTrackLine(int position) {
        // Redraws the track up to one point during playback. It needs drawPatrolTrack to have run,
        // because it uses mDrawedPointList and mBDPointList.
        try {
            clearTrackLine();
            if(mMarker_end!=null){
                mMarker_end.remove();
                mMarker_end = null;
            }
            //如果position为0，再加一个起点...或者是position小于末尾,加一个终点...
            //为0时，重复添加起点
            if(position == 0){
                //起始点
                Marker startLabel = addTrackStartLabel(0);
                // Position 0 adds one more start marker on top of the existing one, and it is kept
                // for cleanup.
                mDrawedPointList.add(startLabel);
            }
            if(position>0){
                addTrackLine(position);
                if(position<(mBDPointList.size()-1)){
                    // For a middle position the moving end marker is kept only in mMarker_end, so
                    // the next call removes it through that field.
                    addTrackEndLabel(position);
                }
            }
            // At the last point the end marker is also stored in the list, so it outlives later
            // steps until the track is cleared.
            if(position==(mBDPointList.size()-1)){
                Marker endLabel = addTrackEndLabel(mBDPointList.size() - 1);
                mDrawedPointList.add(endLabel);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    //初始化PopW，以及点
    public void initTrackInfoPW()
    {
        //清除已有的所有
        clearTrack();
        // The existing track overlays are cleared before the pop-up opens.
        showTrackTextInfo();
    }

    /**
     * 清除轨迹
     */
    public void clearTrack()
    {
        // Removes start and end markers, lines, the moving end marker and the zoom corner markers.
        // The point lists and the area polygons are left as they are.
        try {
            cleanTrackLabel();
            clearTrackLine();
            if(mMarker_end!=null){
                mMarker_end.remove();
                mMarker_end = null;
            }
            if(mOverlayManager!=null){
                mOverlayManager.removeFromMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除制定的点
     */
    private void cleanTrackLabel() {
        // The list is emptied after removal, so a second call does nothing.
        try {
            if (mDrawedPointList != null && mDrawedPointList.size() > 0) {
                for (Marker marker : mDrawedPointList) {
                    marker.remove();
                }
                mDrawedPointList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除指定的线
     */
    private void clearTrackLine() {
        // Same pattern for the lines: remove every one, then empty the list.
        try {
            if (mDrawedLineList != null && mDrawedLineList.size() > 0) {
                for (Polyline polyline : mDrawedLineList) {
                    polyline.remove();
                }
                mDrawedLineList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //实时显示bar的条目点信息
    public void setTrackPWInfo(GPSInfoEntity gpsInfoEntity)
    {
        // Does nothing until showTrackTextInfo has created the views.
        if(tv_longtitude!=null){
            tv_longtitude.setText(MathTools.convertToSexagesimal(gpsInfoEntity.getLongitude()));
            tv_latitude.setText(MathTools.convertToSexagesimal(gpsInfoEntity.getLatitude()));
            // The collect time is cut from index 11 on, the same rule as the start and end times.
            tv_time.setText(gpsInfoEntity.getCollectTime().substring(11));
            tv_address.setText(gpsInfoEntity.getAddress());
        }
    }
    /**
     * 在指定位置添加起始点
     */
    private Marker addTrackStartLabel(int position) {
        // Also stores the marker in mMarker_start; the caller decides whether it is added to
        // mDrawedPointList.
        MarkerOptions options = new MarkerOptions().icon(mLocation_start);
        options.position(mBDPointList.get(position));
        mMarker_start = (Marker) mBaiduMap.addOverlay(options);
        return mMarker_start;
    }

    /**
     * 在指定位置添加结束点
     */
    private Marker addTrackEndLabel(int position) {
        // Also stores the marker in mMarker_end, which clearTrack and dynamicDrawTrackLine remove
        // later.
        MarkerOptions options = new MarkerOptions().icon(mLocation_end);
        options.position(mBDPointList.get(position));
        mMarker_end = (Marker) mBaiduMap.addOverlay(options);
        return mMarker_end;
    }

    /**
     * 在list的0---position中划线
     *
     */
    private void addTrackLine(int position) {

        // Takes points 0 to position inclusive; position 3 gives 4 points. The colour list has one
        // entry per point, built from the same range of the GPS list.
        List<LatLng> polyLinePointList = mBDPointList.subList(0, position + 1);
        List<Integer> polyLineColorValues = getPolyLineColorValues(position);
        // With a null colour list no line is drawn for this step.
        if(polyLineColorValues!=null){
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.colorsValues(polyLineColorValues);
            polylineOptions.points(polyLinePointList);
            polylineOptions.visible(true);
            Polyline addOverlay = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            mDrawedLineList.add(addOverlay);

        }else{
            polyLineColorValues = getPolyLineColorValues(position);
        }
    }

    /**
     * 获取颜色的值,以显示其有效性
     * @param position
     * @return
     */
    private List<Integer> getPolyLineColorValues(int position) {
        // Walks points 0 to position and adds a colour for each point from the second one on, plus
        // one more for the last, so n points give n colours. GREEN needs the point valid and the
        // flag still true; once a point is invalid the flag stays false, so every later entry is
        // RED.
        List<Integer> polyLineColorValues = null;
        try {
            List<GPSInfoEntity> gpsFromZeroToPosition = currentGpsInfoList.subList(0, position + 1);
            if(gpsFromZeroToPosition.size()>0){
                polyLineColorValues = new ArrayList<>();
                boolean isvalid = true;

                // Validity T, T, F, T gives: i=0 adds nothing; i=1 adds GREEN; i=2 adds RED; i=3
                // is valid but the flag is false, so it adds RED and then the extra RED. Result:
                // GREEN, RED, RED, RED.
                for(int i = 0;i<gpsFromZeroToPosition.size();i++){
                    boolean isvalid_current = gpsFromZeroToPosition.get(i).isvalid();
                    if(isvalid_current&&isvalid){//当前有效，且上一个点有效
                        if(i!=0){
                            polyLineColorValues.add(Color.GREEN);
                        }
                        if(i==gpsFromZeroToPosition.size()-1){
                            polyLineColorValues.add(Color.GREEN);
                        }
                        isvalid = true;
                    }else{
                        if(i!=0){
                            polyLineColorValues.add(Color.RED);
                        }
                        if(i==gpsFromZeroToPosition.size()-1){
                            polyLineColorValues.add(Color.RED);
                        }
                        isvalid = false;
                    }
                }
               return polyLineColorValues;
          }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return polyLineColorValues;
    }

    //handler分发拉此处的处理方式
    public void handleTrackPlay(Handler mPlayHandler) {
        //当前已经到达position
        int mPointIndex = getView().getPointIndex();

        // Reaching an index equal to the point count means every point has been drawn. The close
        // button is clicked in code, which clears and redraws the full track, so showTrackTextInfo
        // must have run first.
        if(mPointIndex == mBDPointList.size()){
            //清除所有数据并关闭底部栈栏...
            mTrackInfo_Close.performClick();
            ToastUtils.showToastSafe(getView().getActivity(),"播放完毕");

        }
        else{
            //根据position动态划线
            dynamicDrawTrackLine(mPointIndex);
            //设置bar的显示position...
            getView().setSeekBarProgress(mPointIndex);
            // One step: draw up to the index, move the seek bar, store index plus one, and
            // schedule the next step after mPlayTime. With 4 points, indices 0 to 3 are drawn and
            // the fifth message finishes playback.
            getView().setmPointIndex(mPointIndex+1);
            mPlayHandler.sendEmptyMessageDelayed(TRACK_PLAY,mPlayTime);
        }
    }

    /**
     * Replaces the point list that playback and the labels index into; it must stay in step with
     * currentGpsInfoList for the colours.
     */
    public void setmBDPointList(List<LatLng> mBDPointList) {
        this.mBDPointList = mBDPointList;
    }

    /**
     * 点back发现轨迹框显示，则进行隐藏
     */
    public void dissMissTrackInfoPW() {
        // The field is cleared, so a later showTrackTextInfo builds a new pop-up.
        if(mTrackInfoPW!=null&&mTrackInfoPW.isShowing()){
            mTrackInfoPW.dismiss();
            mTrackInfoPW = null;
        }
    }

    // 显示日历
    private void alertCalenderWindow(final String userId) {
        // Opens the month calendar for one ranger. Tapping a day loads that day's tracks, and
        // arrows or swipes move one month at a time.
        try {
            if(mPopupWindow!=null){
                mPopupWindow.dismiss();
            }
            View popView = LayoutInflater.from(getView().getActivity()).inflate(R.layout.track_calendar, null);
            popView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrows rely on mPager, which is assigned a few lines below but before
                    // any click can happen.
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                }
            });
            popView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            });
            mPager = (ViewPager) popView.findViewById(R.id.viewpager);
            mTxtMonthTitle = (TextView) popView.findViewById(R.id.txt_title_month);

            // Today becomes the selected date, and its month becomes the first page shown.
            String currDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int index = getIndexByDateStr(currDateStr);
            setSelectedDate(currDateStr);

            mPagerAdapter = new CalendarPagerAdapter(userId);
            mPager.setAdapter(mPagerAdapter);
            mPager.setOnPageChangeListener(new PageChangeListener(userId));
            // Jumping to today's page also fires the page listener, which fetches that month's
            // data into the page's view when the view exists.
            mPager.setCurrentItem(index);// 传递当前日期，初始化
            mPagerAdapter.notifyDataSetChanged();
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            // A tap outside the pop-up closes it and consumes the event.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mPopupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            View map_view = mActivity.findViewById(R.id.mapView_detail_map);
            mPopupWindow.showAtLocation(map_view, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前点击的日期
     * @param currDateStr
     */
    public void setSelectedDate(String currDateStr) {
        // Read by every calendar page so all of them highlight the same day.
        mSelectedDate = currDateStr;
    }

    // 根据页数得到年月
    private int[] getYearMonthByIndex(int index) {
        // Index 27 gives year FIRST_YEAR + 2 and month 4, because months on pages are counted from
        // 0 and shown from 1.
        int year = index / 12 + FIRST_YEAR;
        int month = index % 12 + 1;
        return new int[]{year, month};
    }

    public String getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * Page 0 is January of FIRST_YEAR; the 1200 pages cover FIRST_YEAR through FIRST_YEAR + 99.
     */
    private static final int FIRST_YEAR = 2014;
    // 共100年
    private static final int TOTAL_MONTH_COUNT = 100 * 12;

    /**
     * The inverse of getYearMonthByIndex: a date in April of FIRST_YEAR + 2 gives (2 × 12) + 3 =
     * 27, since Calendar.MONTH counts from 0. A date before FIRST_YEAR would give a negative page.
     */
    private int getIndexByDateStr(String currDateStr) {
        Date date = DateTools.parseDate(currDateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        return (year - FIRST_YEAR) * 12 + month;
    }

    private static final String TAG = SatelitePresenter.class.getSimpleName();

    /**
     * 打开热点任务页面
     */
    public void doOpenHotJob(){
        // Started for a result with REPLY_CUDE, so the activity's result handler receives the
        // hot-job page's answer.
        Intent intent = new Intent(mActivity, HotJobActivity.class);
        mActivity.startActivityForResult(intent,REPLY_CUDE);
    }

    /**
     * 开启方向传感器
     */
    public void initOritationListener() {
        // Each heading change rebuilds the location data from the last fix and accuracy, so the
        // arrow turns between fixes.
        myOrientationListener = new MyOrientationListener(getView().getActivity().getApplicationContext());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                try {
                    mXDirection = (int) x;
                    // 构造定位数据
                    if( mCurrentLatlng!=null){
                        // Nothing is drawn until a first fix has set mCurrentLatlng.
                        MyLocationData locData = new MyLocationData.Builder().direction(mXDirection).latitude(mCurrentLatlng.latitude).longitude(mCurrentLatlng.longitude).accuracy(mCurrentAccuracy).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void startOrientationListener() {
        // Both require initOritationListener to have run first, since myOrientationListener is
        // null before it.
        myOrientationListener.start();
    }

    public void stopOrientationListener() {
        myOrientationListener.stop();
    }

    /**
     * 跳转到综合数据界面
     */
    public void openTotal() {
        Intent intent = new Intent(mActivity, TotalActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Removes and forgets each unchecked ranger's marker; ids without a marker are skipped.
     */
    public synchronized void removeMarkersPointsLayerAction(List<String> deCheckedList) {
        try {
            if(deCheckedList == null||deCheckedList.size()==0){
                return;
            }
            for(String userId:deCheckedList){
                if(allUsersMarkers.containsKey(userId)){
                    allUsersMarkers.get(userId).remove();
                    allUsersMarkers.remove(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //定位SDK的定位服务
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stores each usable fix as the current position and accuracy and pushes it to the map
            // with the arrow icon.
            if(bdLocation==null){
                return;
            }
            try {
                // Types other than GPS, offline and network are dropped only when they are server,
                // network or criteria errors; any other type still goes on to update the position.
                if(bdLocation.getLocType()!=BDLocation.TypeGpsLocation
                        && bdLocation.getLocType()!=BDLocation.TypeOffLineLocation
                        && bdLocation.getLocType()!=BDLocation.TypeNetWorkLocation){
                    if(bdLocation.getLocType()==BDLocation.TypeServerError){
                        return;
                    }
                    if(bdLocation.getLocType()==BDLocation.TypeNetWorkException){
                        return;
                    }
                    if(bdLocation.getLocType()==BDLocation.TypeCriteriaException){
                        return;
                    }
                }
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();

                // The fix is stored as given, and the client was set to return map coordinates, so
                // no conversion is needed.
                mCurrentLatlng = new LatLng(latitude,longitude);
                mCurrentAdd = bdLocation.getAddrStr();
                MyLocationData data = new MyLocationData.Builder()
                        .direction(mXDirection)
                        .latitude(latitude)
                        .longitude(longitude)
                        .accuracy(bdLocation.getRadius())
                        .build();
                mCurrentAccuracy = bdLocation.getRadius();
                mBaiduMap.setMyLocationData(data);

                // The configuration is rebuilt on every fix with NORMAL mode and the arrow icon,
                // so the camera does not follow the user.
                mLocationConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true, location_navi);
                //配置设定
                mBaiduMap.setMyLocationConfigeration(mLocationConfig);
                if (isFirstLoc) {
                    isFirstLoc = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 移动到定位点
     * @param latLng1
     */
    private void setToLatlng(LatLng latLng1) {
        // Animates to the point at zoom 18. Ranger pop-ups, hotspots and locate-me all use this
        // level.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latLng1.latitude, latLng1.longitude), 18f);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 释放数据
     */
    public void releaseDataWhenDestroyActivity() {
        // Stops both timers and location, then clears every overlay. mLocationClient must exist,
        // so initBaiduMapAndLocationStatus must have run.
        if(hotspotIntervalDisposable!=null){
            hotspotIntervalDisposable.dispose();
        }
        if(checkedIntervalDisposable!=null){
            checkedIntervalDisposable.dispose();
        }
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        // Clearing the map also removes the markers held in allUsersMarkers and hotspotMarkers,
        // though the maps keep their entries.
        mBaiduMap.clear();
    }

    /**
     * Dispatches on the marker's type tag. Online rangers read from the online table, offline
     * rangers from the last-position table, and hotspots from the serialized extra; the
     * camera-marker type has no case and does nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if(mInfoWindow!=null&&flag_show_infowindow)
            {
                mBaiduMap.hideInfoWindow();
            }

            Bundle extraInfo = marker.getExtraInfo();
            if(extraInfo!=null){
                String type =  extraInfo.getString("type");
                // A marker whose extras lack a type makes the switch throw on null, and the catch
                // absorbs it.
                switch (type){
                    case "TYPE_MARKER_ONLINERANGER":
                        String userId = extraInfo.getString("userId");
                        OnlineRanger onlineRangerByRangerId = OnlineRangerSqlManager.getOnlineRangerByRangerId(userId);
                        showHLYInfoWindow(onlineRangerByRangerId.getCollectTime(),onlineRangerByRangerId.getLatitude(),onlineRangerByRangerId.getLongitude(),userId,marker, "1");
                        break;
                    case "TYPE_MARKER_OFFLINERANGER":
                        userId = extraInfo.getString("userId");
                        LastedPositonInfo lastedPositionInfoByUserId = LastedPositonSqlManager.getLastedPositionInfoByUserId(userId);
                        showHLYInfoWindow(lastedPositionInfoByUserId.getCollectTime(),lastedPositionInfoByUserId.getLatitude(),lastedPositionInfoByUserId.getLongitude(),userId,marker, "0");
                        break;
                    case "TYPE_MARKER_HOTSPOTINFO":
                        HotspotInfo hotspotInfo = (HotspotInfo) extraInfo.getSerializable("hotspotInfo");
                        ShowHotSpotPop(hotspotInfo);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 展示热点信息
     * @param hotspotInfo
     */
    private void ShowHotSpotPop(HotspotInfo hotspotInfo) {
        // Fills a hotspot pop-up from the item stored on the marker and centres the map on the
        // hotspot.
        View inflate = View.inflate(getView().getActivity(), R.layout.infowindow_hotspot_info, null);
        //  编号  纬度  经度  面积  云
        //  地址  类型  接收时间  报告时间  推送时间
        //  护林员 地址

        TextView tv_id = inflate.findViewById(R.id.tv_id);
        TextView tv_latitude = inflate.findViewById(R.id.tv_latitude);
        TextView tv_longtitude = inflate.findViewById(R.id.tv_longtitude);
        TextView tv_acreage = inflate.findViewById(R.id.tv_acreage);
        TextView tv_cloud = inflate.findViewById(R.id.tv_cloud);
        TextView tv_address = inflate.findViewById(R.id.tv_address);
        TextView tv_sittype = inflate.findViewById(R.id.tv_sittype);
        TextView tv_receivers_time = inflate.findViewById(R.id.tv_receivers_time);
        TextView tv_report_time = inflate.findViewById(R.id.tv_report_time);
        TextView tv_publish_time = inflate.findViewById(R.id.tv_publish_time);
        TextView tv_hyl = inflate.findViewById(R.id.tv_hyl);
        TextView hly_address = inflate.findViewById(R.id.hly_address);
        LinearLayout btn_close = inflate.findViewById(R.id.btn_close);

        tv_id.setText("编号："+hotspotInfo.getNo());
        tv_latitude.setText("纬度："+MathTools.convertToSexagesimal(hotspotInfo.getLatitude()));
        tv_longtitude.setText("经度："+MathTools.convertToSexagesimal(hotspotInfo.getLongitude()));
        tv_acreage.setText("面积："+hotspotInfo.getFireArea()+"像素");
        tv_cloud.setText("烟云："+hotspotInfo.getContinueFlag());
        tv_address.setText("所属地区："+hotspotInfo.getHotspotSite());
        tv_sittype.setText("所属地类："+hotspotInfo.getSiteType());
        tv_receivers_time.setText("接收时间："+hotspotInfo.getReciveTime());
        tv_report_time.setText("报告时间："+hotspotInfo.getReportTime());
        tv_publish_time.setText("推送时间："+hotspotInfo.getPushTime());

        // The hotspot's stored coordinates go through the same conversion as its marker, so the
        // camera lands on the marker.
        LatLng latLng = getLatlngByTransformToBD09(hotspotInfo.getLatitude(), hotspotInfo.getLongitude());
        setToLatlng(latLng);
        String rangerNames = hotspotInfo.getRangerNames();
        if(rangerNames!=null){
            // Brackets and quotes are stripped and ASCII commas become full-width ones: ["A","B"]
            // shows as A，B. A null value shows as "null".
            String replace = rangerNames.replace("[", "").replace("]", "").replace("\"","").replace(",","，");
            rangerNames = replace;
        }

        tv_hyl.setText("护林员："+rangerNames);

        // An empty or null district leaves only the label; otherwise "附近" is added after the
        // district name.
        hly_address.setText("地址："+((hotspotInfo.getDistrictName()==null||hotspotInfo.getDistrictName().equals(""))?"":hotspotInfo.getDistrictName()+"附近"));

        //创建弹出窗显示具体的信息
        PopupWindow pop = new PopupWindow(inflate, RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A local pop-up, separate from the pop field, so it does not replace the ranger pop-up
        // that other handlers dismiss.
        pop.setOutsideTouchable(true);//可以点空白处分消失
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setAnimationStyle(R.style.popup_mapdetail);
        View view = mActivity.findViewById(R.id.mapView_detail_map);//附加到view
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop!=null&&pop.isShowing()){
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * Centres on the ranger's marker and closes the drawer; without a marker only a toast is
     * shown.
     */
    public void scaleToThePointwhereIfIsExist(String userId) {
        if(allUsersMarkers.containsKey(userId)){
            Marker marker = allUsersMarkers.get(userId);
            setToLatlng(marker.getPosition());
            getView().doCloseDrawer();
        }else{
            ToastUtils.showToastSafe(getView().getActivity(),"不存在该人员巡护数据");
        }
    }

    /**
     * 释放选择单位弹出框
     */
    public void releaseData() {
        // Only the select-address dialog is released here; the timers and the map are released by
        // releaseDataWhenDestroyActivity.
        if(selectAddressDialog!=null){
            selectAddressDialog.releaseDialog();
        }
    }

    /**
     * Picks one of ten avatars from the last byte of the phone string modulo 10; for a last digit
     * 7 the byte is 55, giving index 5 and the name avatar5_100. An empty phone gives null.
     */
    private String getAvatarUrl(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        byte[] last_num_arry = phone.getBytes();
        int last_num = last_num_arry[last_num_arry.length - 1];
        int index = last_num % 10;
        String s = "avatar" + index + "_100";
        return "https://imgcache.qq.com/qcloud/public/static//"+s+".20191230.png";
    }

    /**
     * 检查当前的根单位的投影是否已经存在，存在直接添加，不存在则网络获取并保存
     * @param departmentId
     */
    public void setDepartmentWkt(String departmentId) {
        // Boundary WKT is cached in the "wkt" preferences file under the department id; a hit
        // draws at once and a miss fetches from the server.
        IUserCache iUserCache = UserCacheImpl.getInstance();
        SharedPreferences departmentwkt = getView().getActivity().getSharedPreferences("wkt", Context.MODE_PRIVATE);
        String id_wkt = departmentwkt.getString(departmentId, "");
        // A missing or empty cached value counts as a miss, and the server is asked again.
        if(TextUtils.isEmpty(id_wkt)){
            getDepartmentWkt(departmentId);
        }
        else{
            setDepartmentWktInMap(id_wkt);
        }
    }

    /**
     * 远程获取服务器端的图斑数据
     * @param departmentId
     */
    public void getDepartmentWkt(String departmentId) {
        // Fetches the department's boundary WKT, caches a non-empty result and draws it.
        GetHLYUsersService.getInstance().getCurrentDepartmentWkt(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull  String s)throws Exception {
                        // An empty response is neither cached nor drawn, so the next call asks the
                        // server again.
                        if(!TextUtils.isEmpty(s)){
                            SharedPreferences departmentwkt = getView().getActivity().getSharedPreferences("wkt",Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = getView().getActivity().getSharedPreferences("wkt",Context.MODE_PRIVATE).edit();
                            edit.putString(departmentId,s);
                            edit.commit();
                            setDepartmentWktInMap(s);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull  Throwable throwable)throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {
                    }
                });
    }

    /**
     * Parses WKT, draws the outer ring of each polygon as a red outline with a transparent fill,
     * and fits the camera to all rings.
     */
    public void setDepartmentWktInMap(String previewTuban) {
        try {
            if (TextUtils.isEmpty(previewTuban)) {
                return;
            }
            PolygonOptions options = new PolygonOptions().stroke(new Stroke(4, 0xFFFF0000)).fillColor(0x00000000);
            // The previous boundary is removed first, so only one department's outline is on the
            // map.
            if(drawedPolygonList!=null){
                for(Polygon pgn_courses:drawedPolygonList){
                    pgn_courses.remove();
                }
            }
            drawedPolygonList = new ArrayList<>();
            // The factory uses floating precision and SRID 4326; each WKT x is read as longitude
            // and y as latitude.
            GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(PrecisionModel.FLOATING), 4326);

            WKTReader wktReader = new WKTReader(geometryFactory);
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);

            Geometry geometry = wktReader.read(previewTuban);

            List<LatLng> latLngList = new ArrayList<>();

            double maxY = 0;
            double maxX = 0;
            // The minimum starts at 300, above any real degree value, and the maximum at 0, so the
            // first converted point sets both bounds.
            double minY = 300;
            double minX = 300;

            List<LatLng> baseLatlngList = new ArrayList<>();

            // MultiPolygon and Polygon are drawn; any other geometry type draws nothing.
            boolean whetherMultiPolygonType = geometry.getGeometryType().equals("MultiPolygon");
            if(whetherMultiPolygonType){
                MultiPolygon multiPolygon = (MultiPolygon) geometry;

                for(int i = 0;i<multiPolygon.getNumGeometries();i++){
                    Geometry geometryN = multiPolygon.getGeometryN(i);
                    com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) geometryN;
                    // Only exterior rings are drawn; holes are not.
                    LineString exteriorRing = polygon.getExteriorRing();
                    Coordinate[] coordinates = exteriorRing.getCoordinates();
                    for(int j = 0 ;j<coordinates.length;j++){
                        Coordinate coordinateItem = coordinates[j];
                        double x = coordinateItem.x;
                        double y = coordinateItem.y;
                        baseLatlngList.add(new LatLng(y,x));
                        // Each WKT point is treated as GPS and converted to map coordinates before
                        // drawing and before the bounds are updated.
                        converter.coord(new LatLng(y,x));
                        LatLng convert = converter.convert();
                        latLngList.add(convert);

                        if(convert.latitude<=minY){
                            minY = convert.latitude;
                        }
                        if(convert.longitude<=minX){
                            minX = convert.longitude;
                        }

                        if(convert.latitude>=maxY){
                            maxY = convert.latitude;
                        }
                        if(convert.longitude>=maxX){
                            maxX = convert.longitude;
                        }
                    }
                    // The list is replaced after each part, so each polygon gets only its own
                    // ring.
                    options.points(latLngList);
                    Polygon addOverlay = (Polygon) mBaiduMap.addOverlay(options);
                    drawedPolygonList.add(addOverlay);
                    latLngList = new ArrayList<>();
                }
            }
            else if(geometry.getGeometryType().equals("Polygon")){
                com.vividsolutions.jts.geom.Polygon multiPolygon = (com.vividsolutions.jts.geom.Polygon) geometry;
                // In JTS a single Polygon reports one geometry, itself, so this loop runs once.
                for(int i = 0;i<multiPolygon.getNumGeometries();i++){
                    Geometry geometryN = multiPolygon.getGeometryN(i);
                    com.vividsolutions.jts.geom.Polygon polygon = (com.vividsolutions.jts.geom.Polygon) geometryN;
                    LineString exteriorRing = polygon.getExteriorRing();
                    Coordinate[] coordinates = exteriorRing.getCoordinates();
                    for(int j = 0 ;j<coordinates.length;j++){
                        Coordinate coordinateItem = coordinates[j];
                        double x = coordinateItem.x;
                        double y = coordinateItem.y;
                        baseLatlngList.add(new LatLng(y,x));
                        converter.coord(new LatLng(y,x));
                        LatLng convert = converter.convert();
                        latLngList.add(convert);

                        if(convert.latitude<=minY){
                            minY = convert.latitude;
                        }
                        if(convert.longitude<=minX){
                            minX = convert.longitude;
                        }

                        if(convert.latitude>=maxY){
                            maxY = convert.latitude;
                        }
                        if(convert.longitude>=maxX){
                            maxX = convert.longitude;
                        }
                    }
                    options.points(latLngList);
                    Polygon addOverlay = (Polygon) mBaiduMap.addOverlay(options);
                    drawedPolygonList.add(addOverlay);
                }
            }

            // The corners are latitude and longitude pairs: the minimum corner as bottom-left, the
            // maximum corner as top-right.
            LatLng leftBottomLatlng = new LatLng(minY,minX);
            LatLng rightTopLatlng = new LatLng(maxY,maxX);
            setZoomMap(leftBottomLatlng,rightTopLatlng);
        } catch (ParseException e) {
            // Malformed WKT is printed and nothing more is drawn, but the old boundary has already
            // been removed.
            e.printStackTrace();
        }
    }

    /**
     * 内部类，创建日历
     */
    class CalendarPagerAdapter extends PagerAdapter {

        /**
         * Views of the pages now in the pager, by page index, so the page listener can reach the
         * view of the page that was just selected.
         */
        Map<Integer, CalendarView> views = new HashMap<>();
        private final String userId;

        public CalendarPagerAdapter(String userId) {
            this.userId = userId;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Matches TOTAL_MONTH_COUNT: 100 years of months.
            return 100 * 12;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Both the container and the map drop the page, so the page listener gets null for
            // pages no longer held.
            container.removeView(views.get(position));
            views.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every new page makes a calendar for its month, highlighting the currently selected
            // date.
            int[] arr = getYearMonthByIndex(position);
            final CalendarView cv = new CalendarView(getView().getActivity(), arr[0], arr[1], getSelectedDate());//当前点击的日期，而非选中的日期

            // The month's strings for this ranger come back asynchronously and are handed to the
            // view with setDataList once they arrive.
            GetTrackDataService.getInstance().getTrackTagData(arr[0],arr[1],userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(@NonNull  List<String> datasStrings)throws Exception {
                            LogUtil.i(TAG,"datasStrings"+datasStrings);
                            if(datasStrings ==null){
                                return;
                            }
                            if(cv!=null){
                                cv.setCurrentSelectedDate(getSelectedDate());
                                cv.setDataList(datasStrings);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run()throws Exception {
                        }
                    });
            // Tapping a day stores it and loads that day's tracks at once.
            cv.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStr) {
                    setSelectedDate(dateStr);
                    loadCurrDayData();
                }
            });
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cv.setLayoutParams(flp);
            container.addView(cv, flp);
            views.put(position, cv);
            return cv;
        }

        /**
         * Closes the calendar and asks for the selected day's tracks, with the dashes removed.
         */
        private void loadCurrDayData() {
            try {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // A date written with dashes, for example year-month-day, turns into plain digits
                // for the track query.
                String replace = mSelectedDate.replace("-","").toString().trim();
                doGetTrackDataByDate(userId,replace);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 日历滑动事件
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final String userId;

        public PageChangeListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onPageSelected(int position) {
            // The title shows year and month, for example "2年4月" style text with the real year
            // first.
            int[] arrs = getYearMonthByIndex(position);
            mTxtMonthTitle.setText(arrs[0] + "年" + arrs[1] + "月");
            // The view is null when the selected page has not been created yet; the fetch then
            // runs but nothing is updated.
            final CalendarView cv = mPagerAdapter.views.get(position);
            GetTrackDataService.getInstance().getTrackTagData(arrs[0],arrs[1],userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(@NonNull  List<String> datasStrings)throws Exception {
                            if(datasStrings ==null){
                                return;
                            }
                            LogUtil.i(TAG,"datasStrings"+datasStrings);
                            if(cv!=null){
                                cv.setCurrentSelectedDate(getSelectedDate());
                                cv.setDataList(datasStrings);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable)throws Exception {
                        }
                    });
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
