/*
 * Drives a map screen built on the Baidu map SDK: a left drawer lists rangers under the selected
 * organization, and the screen shows alarm, hotspot and hot-job counters, plus panels for track
 * playback and patrol areas. Most work is handed to SatelitePresenter, which calls back into the
 * public setters here to fill lists, counters and the track panel. Track playback shares
 * mIsPlaying, mPointIndex and mTrackLineEntity between the play button, the seek bar listener and
 * the handler that steps the animation. initData needs the views bound by onCreateView and
 * registers this fragment as an observer; onDestroyView removes both registrations again.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlActionBarDrawerToggle;
import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.PatrolAreaAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.TrackListAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.TreeHLYUsersAllAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ChildViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.ICheckedDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.ISelectedOrzCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.CheckedDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.CoordinatePointDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.SelectedOrzCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ItemDataCompatator;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SoftResource;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolRouteEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TrackLineEntity;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;
import com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter.SatelitePresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotJobActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.BorderImageView;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.RecycleViewDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's view and as an observer: dateUpdate receives check-state changes from
 * the checked-data cache and zoom requests that this fragment posts itself from the drawer.
 */
public class SateliteFragment extends BaseFragment implements IObserver {

    @BindView(R.id.mapView_detail_map)
    MapView mapViewDetailMap;

    @BindView(R.id.navigation)
    NavigationView navigation;
    @BindView(R.id.ll_top_detailMap)
    LinearLayout llTopDetailMap;
    @BindView(R.id.iv_location_action)
    ImageView ivLocationAction;
    @BindView(R.id.iv_control_bg)
    ImageView ivControlBg;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.tv_selected_name_orz)
    TextView tvSelectedNameOrz;
    @BindView(R.id.tv_online_count_all)
    TextView tvOnlineCountAll;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.rv_persons_online)
    RecyclerView rvPersonsOnline;
    @BindView(R.id.btn_arrows)
    ImageButton btnArrows;
    @BindView(R.id.btn_play)
    ImageButton btnPlay;
    @BindView(R.id.btn_track_list_close)
    ImageButton btnTrackListClose;
    @BindView(R.id.tv_start_end)
    TextView tvStartEnd;
    @BindView(R.id.tv_track_num)
    TextView tvTrackNum;
    @BindView(R.id.tv_totallength)
    TextView tvTotallength;
    @BindView(R.id.tv_totaltime)
    TextView tvTotaltime;
    @BindView(R.id.ll_list_info)
    LinearLayout llListInfo;
    @BindView(R.id.rv_track)
    RecyclerView rvTrack;
    @BindView(R.id.track_info_window)
    LinearLayout trackInfoWindow;
    @BindView(R.id.ll_select_address)
    LinearLayout llSelectAddress;
    @BindView(R.id.tv_patrol_num)
    TextView tvPatrolNum;
    @BindView(R.id.rv_patrol)
    RecyclerView rvPatrol;
    @BindView(R.id.ll_patrollist_info)
    LinearLayout llPatrollistInfo;
    @BindView(R.id.btn_patrol_open)
    ImageButton btnPatrolOpen;
    @BindView(R.id.btn_patrol_close)
    ImageButton btnPatrolClose;
    @BindView(R.id.patrol_info_window)
    LinearLayout patrolInfoWindow;

    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;

    @BindView(R.id.track_progress)
    SeekBar trackProgress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_mapchange)
    CoordinatorLayout llmapchange;
    @BindView(R.id.iv_mapchange)
    ImageView iv_change;
    @BindView(R.id.iv_hot_job)
    ImageView ivHotJob;
    @BindView(R.id.tv_hot_job)
    TextView tvHotJob;
    @BindView(R.id.ll_hot_job)
    CoordinatorLayout llHotJob;
    @BindView(R.id.iv_alarm_content)
    ImageView ivAlarmContent;
    @BindView(R.id.tv_count_alarm)
    TextView tvCountAlarm;
    @BindView(R.id.ll_alrm_area)
    CoordinatorLayout llAlrmArea;
    @BindView(R.id.iv_tw_hostpot)
    ImageView ivTwHostpot;
    @BindView(R.id.tv_hostpot)
    TextView tvHostpot;
    @BindView(R.id.ll_tw_hostpot)
    CoordinatorLayout llTwHostpot;

    @BindView(R.id.ll_total)
    CoordinatorLayout lltotal;
    @BindView(R.id.llcontrol)
    LinearLayout llcontrol;
    @BindView(R.id.layers_close)
    LinearLayout ll_layersclose;
    @BindView(R.id.btn_layers_close)
    Button btn_layers_close;
    @BindView(R.id.rv_bac)
    RelativeLayout rv_bac;
    @BindView(R.id.ll_check_all_group)
    LinearLayout llCheckAllGroup;

    @BindView(R.id.cl_video)
    CoordinatorLayout cl_video;

    /**
     * Created on the first drawer fill and reused afterwards; later fills only reset its data.
     */
    private TreeHLYUsersAllAdapter treeHLYUsersAllAdapter;
    private BaiduMap mBaiduMap;
    /**
     * Created once by setRvTrackLineListAdapter; its click listeners are attached only then.
     */
    private TrackListAdapter trackListAdapter;
    private PatrolAreaAdapter patrolAdapter;
    private SatelitePresenter mDetailMapPresenter;
    /**
     * True while the track animation runs; set by the play button before the first step is queued,
     * and cleared by the handler when it processes TRACK_STOP.
     */
    private boolean mIsPlaying;
    /**
     * Index into mTrackLineEntity's point list for the current playback position; the seek bar,
     * the play button and doTrackInfoCloseUI all write it, and the presenter reads it through
     * getPointIndex.
     */
    private int mPointIndex;
    /**
     * Number of track lines from the last setTrackUIWihthTackValue call; the arrow button uses it
     * to decide whether the track panel grows to 3/7 of the screen height.
     */
    private int mCurrentLineNum;
    private Organization rootOrz; //当前登录用户所属单位的根单位
    private TrackLineEntity mTrackLineEntity; //当前显示的轨迹线数据集合
    private ISelectedOrzCache selectedOrzCache;
    private ICheckedDataCache checkedDataCache;
    private LinearLayout layers_layout;
    private BorderImageView ivSatellite_Map;
    private BorderImageView iv3d_Map;
    private BorderImageView iv2d_Map;
    private PopupWindow mPopupWindow;
    private Context mactivity;

    /**
     * Message codes for mHandler: TRACK_PLAY asks the presenter for one playback step, TRACK_STOP
     * ends playback.
     */
    private final int TRACK_PLAY = 1001;
    private final int TRACK_STOP = 1002;
    /**
     * Filled from the "isshow" preference in initData, flipped by the monitor toggle, and passed
     * to the presenter whenever initMap runs.
     */
    private boolean showJKMarker;
    private ToggleButton tb_monitor;
    private MapStatusUpdate mapStatusUpdate;
    private MapStatus mapStatus;
    private boolean isBackground;
    /**
     * Selected layer: 1 is the flat normal map, 2 is satellite, 3 is the normal map tilted by -45.
     * It starts at 2 because initMap always switches to satellite.
     */
    private int curmap = 2;
    /**
     * Department level of the logged-in user; it stays 0 when the department is not found, and the
     * address picker opens only while it is below 64.
     */
    private int organ_level = 0;
    private ProgressDialog proDialog;

    //轨迹回放的播放与停止消息处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRACK_PLAY:
                    // mHandler is passed to the presenter so that it can queue the next step on
                    // this same handler.
                    mDetailMapPresenter.handleTrackPlay(mHandler);
                    break;
                case TRACK_STOP:
                    // Drops any step that is already queued, so no further point is drawn after a
                    // stop even if the presenter had scheduled one.
                    mHandler.removeMessages(TRACK_PLAY);
                    mIsPlaying = false;
                    break;
                default:
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_satelite, container, false);
        // Binding must happen before initData, which touches the toolbar, drawer, map view and
        // lists through these fields.
        ButterKnife.bind(this, view);
        getOrganLevel();
        return view;
    }

    public MapView getMapViewDetailMap() {
        return mapViewDetailMap;
    }

    /**
     * Reads the user's department from the local database twice, once through getRootOrz for
     * rootOrz and once here for the level. If no row is found, rootOrz is null and organ_level
     * keeps its previous value.
     */
    public void getOrganLevel() {
        rootOrz = getRootOrz();
        Organization orgunban = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance()
                .getUserCache()
                .getDepartmentId());
        if (orgunban != null) {
            organ_level = orgunban.getDepartmentLevel();
        }
    }

    /**
     * 初始化数据函数，在该函数中完成
     * 界面初始化
     * 方法初始化
     * 以及第一次从服务器获取数据，第一次从数据库获取数据都在该函数中完成
     */
    @Override
    public void initData() {
        // The presenter and both caches are set up first because every later step in this method
        // calls into them.
        mDetailMapPresenter = new SatelitePresenter(this);
        selectedOrzCache = SelectedOrzCacheImpl.getInstance();
        checkedDataCache = CheckedDataCacheImpl.getInstance();
        //初始化toolbar
        initToolBar();
        //初始化Drawer
        initDrawer();
        //获取地图图层选择的缓存值
        SharedPreferences monitor = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        String monitors = monitor.getString("isshow", "");
        // getString returns the empty default when the key is missing. parseBoolean turns that,
        // and any text other than "true" (case ignored), into false.
        if (monitors != null) {
            showJKMarker = Boolean.parseBoolean(monitors);
        } else {
            showJKMarker = false;
        }

        //初始化百度地图
        initMap();
        /*开始设置全部单位的24小时内火点和告警数量,以及今日火警接警数量*/

        mDetailMapPresenter.doStartSetTwentyfourHostpotandAlarmandHotjob();
        // The department code, not the department id, is what the periodic position request is
        // keyed by.
        String userOrganizationId = UserCacheImpl.getInstance().getUserCache().getDepartmentCode();
        /* 上来初始进入时，定时从服务器请求用户位置信息状态，并更新UI*/
        mDetailMapPresenter.startGetCheckedDatasAndUpDateUIAtTimes(userOrganizationId);

        /* 初始化左侧抽屉中的数据*/
        initSideLeftData();
        //初始化其他监听事件
        initOtherListener();
        //观察者注册
        resigtListener();
    }


    @OnClick({R.id.ll_mapchange, R.id.iv_location_action, R.id.ll_select_address, R.id.btn_arrows, R.id.rl_close,
            R.id.btn_play, R.id.btn_track_list_close, R.id.ll_hot_job, R.id.ll_alrm_area, R.id.ll_tw_hostpot, R.id.ll_total,
            R.id.btn_patrol_open, R.id.btn_patrol_close, R.id.cb_check_all,R.id.ll_check_all_group, R.id.btn_layers_close})
    public void onClickView(View v) {
        // Both size getters are called for their side effects only; their results are not used
        // here.
        SoftResource.getListSize();
        SoftResource.getAdapterListSize();
        switch (v.getId()) {
            case R.id.iv_location_action: //定位自己
                mDetailMapPresenter.doLocationSelf();
                break;
            case R.id.ll_select_address: //跳转选择行政区域
                // Only users whose department level is below 64 get the region picker. With the
                // default level 0 (department not found) the dialog still opens, with rootOrz
                // possibly null.
                if (organ_level < 64) {
                    mDetailMapPresenter.alertSelectAddressDialog(rootOrz);
                }
                break;
            case R.id.btn_patrol_open:
                // Default height is wrap-content. Because it is applied in both branches,
                // collapsing the list also resets any earlier 3/7 height.
                LinearLayout.LayoutParams paramsPatrolUp = new LinearLayout
                        .LayoutParams
                        (
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                if (llPatrollistInfo.getVisibility() == View.VISIBLE) {
                    llPatrollistInfo.setVisibility(View.GONE);

                    btnPatrolOpen.setBackgroundResource(R.drawable.arrows_top);
                } else {
                    llPatrollistInfo.setVisibility(View.VISIBLE);
                    btnPatrolOpen.setBackgroundResource(R.drawable.arrows_bottom);

                    // The height follows the number of patrol areas currently in the list.
                    if (patrolAdapter != null && patrolAdapter.getItemCount() > 2) {
                        DisplayMetrics dm = new DisplayMetrics();

                        // Multiplying before dividing keeps integer precision: a 1920-pixel screen
                        // gives 1920 * 3 / 7 = 5760 / 7 = 822 pixels.
                        int screenHeight = mapViewDetailMap.getContext().getResources()
                                .getDisplayMetrics().heightPixels;
                        paramsPatrolUp
                                = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 3 / 7);
                    }

                }
                llPatrollistInfo.setLayoutParams(paramsPatrolUp);
                break;
            case R.id.btn_patrol_close:
                // Closing the patrol panel also resets its list to the expanded state, so the
                // arrow icon matches the next time the panel is shown.
                try {
                    patrolInfoWindow.setVisibility(View.GONE);
                    llPatrollistInfo.setVisibility(View.VISIBLE);
                    btnPatrolOpen.setBackgroundResource(R.drawable.arrows_bottom);
                    patrolInfoWindow.setVisibility(View.GONE);
                    mDetailMapPresenter.dissMissTrackInfoPW();
                    mDetailMapPresenter.cleanPatrolArea();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cb_check_all: //全选或者全不选 的checkBox
                boolean nowIsCheckedFlag = cbCheckAll.isChecked();
                // Reads the state after the click has already toggled the box, so the value passed
                // is the new state.
                mDetailMapPresenter.checkAllLeftSide(nowIsCheckedFlag);
                break;
            case R.id.ll_check_all_group://总的checkbox布局
                boolean flag = cbCheckAll.isChecked();
                // setChecked() does not fire the OnClick binding, so the row applies the new
                // state to the rangers itself.
                cbCheckAll.setChecked(!flag);
                mDetailMapPresenter.checkAllLeftSide(!flag);
                break;
            case R.id.btn_arrows:  //打开 关闭 轨迹PopupWidget
                // Same sizing rule as the patrol panel, but applied to the outer trackInfoWindow,
                // with the threshold at more than two lines taken from mCurrentLineNum.
                LinearLayout.LayoutParams paramsUp
                        = new LinearLayout.LayoutParams
                        (
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                if (llListInfo.getVisibility() == View.VISIBLE) {
                    llListInfo.setVisibility(View.GONE);
                    btnArrows.setBackgroundResource(R.drawable.arrows_top);

                } else {
                    llListInfo.setVisibility(View.VISIBLE);
                    btnArrows.setBackgroundResource(R.drawable.arrows_bottom);
                    //判断轨迹线条数是否超过两条，如果超过两条 动态改变高度为屏幕高度的3/7
                    if (mCurrentLineNum > 2) {
                        DisplayMetrics dm = new DisplayMetrics();
                        // For example, three lines on a 1280-pixel screen give 1280 * 3 / 7 = 548
                        // pixels.
                        int screenHeight = mapViewDetailMap.getContext().getResources()
                                .getDisplayMetrics().heightPixels;
                        paramsUp
                                = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 3 / 7);
                    }

                }
                trackInfoWindow.setLayoutParams(paramsUp);
                break;
            case R.id.btn_play: //轨迹回放动画 播放 还是 暂停
                try {
                    // Stopping goes through the handler, so mIsPlaying is cleared only once
                    // TRACK_STOP is processed, not here.
                    if (mIsPlaying) {
                        mHandler.sendEmptyMessage(TRACK_STOP);
                        btnPlay.setBackgroundResource(R.drawable.play);
                    } else {
                        // Set before the first TRACK_PLAY is queued, so a second tap during
                        // playback takes the stop branch.
                        mIsPlaying = true;
                        //判断当前轨迹是否结束，如果结束，重设起始点位置
                        if (mPointIndex == mTrackLineEntity.getGpsInfoList().size() - 1) {
                            mPointIndex = 0;
                        }
                        mHandler.sendEmptyMessage(TRACK_PLAY);
                        btnPlay.setBackgroundResource(R.drawable.pause);
                        //动画播放隐去弹出窗口
                        mDetailMapPresenter.initTrackInfoPW();
                        trackInfoWindow.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_track_list_close: //关闭轨迹PopWidget
                try {
                    // The track entity is dropped both here and in the presenter's point list, so
                    // the next track starts from a clean state.
                    trackInfoWindow.setVisibility(View.GONE);
                    mDetailMapPresenter.clearTrack();
                    mTrackLineEntity = null;
                    mDetailMapPresenter.setmBDPointList(null);
                    // The list part is left expanded with the down arrow, matching what the arrow
                    // button expects the next time the window opens.
                    llListInfo.setVisibility(View.VISIBLE);
                    btnArrows.setBackgroundResource(R.drawable.arrows_bottom);
                    rlControl.setVisibility(View.GONE);
                    mDetailMapPresenter.dissMissTrackInfoPW();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_hot_job:
                mDetailMapPresenter.doOpenHotJob();
                break;
            case R.id.ll_alrm_area:
                mDetailMapPresenter.doOpenAlarmInfo();
                break;
            case R.id.ll_tw_hostpot:
                mDetailMapPresenter.doOpenTwentyfourHostpot();
                break;
            case R.id.ll_total:
                mDetailMapPresenter.openTotal();
                break;
            case R.id.ll_mapchange:
                // The backdrop and the close button are shown alongside the popup;
                // btn_layers_close hides them again.
                showMapChange(v);
                rv_bac.setVisibility(View.VISIBLE);
                ll_layersclose.setVisibility(View.VISIBLE);
                iv_change.setVisibility(View.GONE);
                break;
            case R.id.btn_layers_close:
                // The views are restored only while the popup is actually showing; otherwise the
                // tap does nothing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    iv_change.setVisibility(View.VISIBLE);
                    ll_layersclose.setVisibility(View.GONE);
                    rv_bac.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Builds a fresh layer-picker popup on every call; the previous one is dismissed first, so at
     * most one is open at a time.
     */
    private void showMapChange(View v) {

        try {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View customView = inflater.inflate(R.layout.maplayer_change_layout, null);
            RelativeLayout rl = (RelativeLayout) customView
                    .findViewById(R.id.rl_monitor);

            tb_monitor = (ToggleButton) customView
                    .findViewById(R.id.tb_monitor);
            tb_monitor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the monitor flag and rebuilds the map state with it. The flag lives
                    // only in this field here; nothing in this method writes it back to
                    // preferences. The current view and the chosen layer are kept.
                    MapStatus keptStatus = mBaiduMap.getMapStatus();
                    // initMap recenters the map and forces the satellite layer, so the view saved
                    // above is restored right after it.
                    if (!showJKMarker) {
                        showJKMarker = true;
                        tb_monitor.setChecked(true);
                        initMap();
                    } else {
                        showJKMarker = false;
                        tb_monitor.setChecked(false);
                        initMap();
                    }
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(keptStatus));
                    // keptStatus already carries the tilt of the 3D layer; only the map type needs
                    // reapplying for layers 1 and 3.
                    if (curmap != 2) {
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    }
                }
            });

            layers_layout = (LinearLayout) customView
                    .findViewById(R.id.maplayers_change);
            ivSatellite_Map = (BorderImageView) customView.findViewById(R.id.map_satellite);
            iv2d_Map = (BorderImageView) customView.findViewById(R.id.map_2d);
            iv3d_Map = (BorderImageView) customView.findViewById(R.id.map_3d);

            ivSatellite_Map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Satellite keeps whatever tilt the map currently has; only the 2D and 3D
                    // choices set the overlook.
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    ivSatellite_Map.setSelectStatus(true);
                    iv2d_Map.setSelectStatus(false);
                    iv3d_Map.setSelectStatus(false);
                    curmap = 2;
                }
            });

            iv2d_Map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    ivSatellite_Map.setSelectStatus(false);
                    iv3d_Map.setSelectStatus(false);
                    iv2d_Map.setSelectStatus(true);
                    curmap = 1;
                /*初始化地图层3D关*/
                    mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).overlook(0).build();
                    mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                    mBaiduMap.setMapStatus(mapStatusUpdate);
                }
            });

            iv3d_Map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    ivSatellite_Map.setSelectStatus(false);
                    iv2d_Map.setSelectStatus(false);
                    iv3d_Map.setSelectStatus(true);
                    curmap = 3;
                /*初始化地图3D层*/
                    mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).overlook(-45).build();
                    mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                    mBaiduMap.setMapStatus(mapStatusUpdate);
                }
            });
            // Highlights the tile that matches the current layer; curmap survives between popups
            // even though the views are inflated again.
            if (curmap == 1) {
                iv2d_Map.setSelectStatus(true);
                iv3d_Map.setSelectStatus(false);
                ivSatellite_Map.setSelectStatus(false);
            } else if (curmap == 2) {
                ivSatellite_Map.setSelectStatus(true);
                iv2d_Map.setSelectStatus(false);
                iv3d_Map.setSelectStatus(false);
            } else if (curmap == 3) {
                iv3d_Map.setSelectStatus(true);
                iv2d_Map.setSelectStatus(false);
                ivSatellite_Map.setSelectStatus(false);
            }
            // The final false makes the popup non-focusable; it opens 20 pixels below the
            // layer-change button.
            mPopupWindow = new PopupWindow(customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mPopupWindow
                    .setAnimationStyle(R.style.popup_maplayers_style);
            mPopupWindow.showAsDropDown(llmapchange, 0, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the user's department id has no row in the local organization table.
     */
    public Organization getRootOrz() {
        //获取当前登录用户所属单位
        return OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
    }

    /**
     * 巡护区域列表数据显示
     *
     * @param trackLineList
     */
    public void showPatrolDataList(List<PatrolRouteEntity> trackLineList) {
        // The track controls are hidden even when the list is null, before the early return.
        llcontrol.setVisibility(View.GONE);

        if (trackLineList == null) {
            return;
        }
        //显示巡护 PopupWidget
        patrolInfoWindow.setVisibility(View.VISIBLE);
        //隐藏轨迹PopWidget底部控制按钮
        doTrackInfoCloseUI();

        //设置上部信息显示
        tvPatrolNum.setText("总巡护区域：" + trackLineList.size() + " 块");

        // Adapter, layout manager, divider and click listener are set up only once; adding the
        // divider on every call would stack one more decoration each time.
        if (patrolAdapter == null) {
            patrolAdapter = new PatrolAreaAdapter(getActivity(), trackLineList);
            rvPatrol.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Divider with thickness argument 2, drawn in the divider_gray color.
            RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    2,
                    getActivity().getResources().getColor(R.color.divider_gray));
            //接口回调实现展示完整区域点的功能
            patrolAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    try {
                        //绘制巡护中心点
                        PatrolRouteEntity areaData = patrolAdapter.getPatrolAreaEntityByPosition(position);
                        mDetailMapPresenter.showPatrolAreaCenter(areaData);
                        //隐藏 左侧PopupWidget看不到中心标记点，需要重新出现
                        patrolInfoWindow.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rvPatrol.addItemDecoration(recycleViewDivider);
            rvPatrol.setAdapter(patrolAdapter);

        } else {
            patrolAdapter.resetData(getActivity(), trackLineList);
        }
    }

    /**
     * 设置上部UI信息
     *
     * @param TRSTotalNum
     * @param TRSStartTS
     * @param TRSEndTS
     * @param TRSTotalDur
     * @param TRSTotalMile
     */
    public void setTrackUIWihthTackValue(int TRSTotalNum, String TRSStartTS,
                                         String TRSEndTS, double TRSTotalDur,
                                         double TRSTotalMile) {
        patrolInfoWindow.setVisibility(View.GONE);

        // Saved for the arrow button, which applies its own more-than-two rule when the list is
        // reopened.
        mCurrentLineNum = TRSTotalNum;
        tvTrackNum.setText("总巡护条数：" + TRSTotalNum + "条");

        tvStartEnd.setText("起止时间：" + TRSStartTS + " - " + TRSEndTS);

        // Duration is formatted by FormatUtils.fmtDurWork; mileage is shown with 2 decimals.
        tvTotaltime.setText("总巡护时长：" + FormatUtils.fmtDurWork(TRSTotalDur));
        tvTotallength.setText("总巡护里程：" + FormatUtils.decimalNum(2, TRSTotalMile) + "米");
        llcontrol.setVisibility(View.VISIBLE);
        trackInfoWindow.setVisibility(View.VISIBLE);
        // The playback bar stays hidden until a line in the list is tapped.
        rlControl.setVisibility(View.GONE);

        LinearLayout.LayoutParams paramsUp = null;
        // This path resizes only above three lines: four lines on a 1280-pixel screen give 1280 *
        // 3 / 7 = 548 pixels, and three lines keep wrap-content.
        if (mCurrentLineNum > 3) {
            DisplayMetrics dm = new DisplayMetrics();
            int screenHeight = mapViewDetailMap.getContext().getResources()
                    .getDisplayMetrics().heightPixels;
            paramsUp
                    = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 3 / 7);
        } else {
            paramsUp
                    = new LinearLayout.LayoutParams
                    (
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        trackInfoWindow.setLayoutParams(paramsUp);
    }

    /**
     * 初始化地图上部 轨迹界面中 seekbar监听
     */
    private void initOtherListener() {
        // Called once from initData; the listener reads mTrackLineEntity on every change, so a
        // track must be set before progress moves.
        trackProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a user's drag redraws the line up to the new point and pauses playback;
                // progress set by code from setSeekBarProgress skips both.
                if (fromUser) {
                    mDetailMapPresenter.dynamicDrawTrackLine(progress);
                    if (mIsPlaying) {
                        // performClick goes through the btn_play branch, which queues TRACK_STOP
                        // and switches the icon back to play.
                        btnPlay.performClick();
                    }
                }
                // Progress is used directly as a list index, so the bar's maximum must not exceed
                // the last index of the point list.
                mPointIndex = progress;
                mDetailMapPresenter.setTrackPWInfo(mTrackLineEntity.getGpsInfoList().get(mPointIndex));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar shows the text info first, so the per-point updates in
                // onProgressChanged have a place to appear.
                mDetailMapPresenter.showTrackTextInfo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * 显示轨迹地图上部信列表界面
     * 给轨迹列表绑定子项的点击事件
     *
     * @param tracklineList
     */
    public void setRvTrackLineListAdapter(List<TrackLineEntity> tracklineList, String trSTs, String trETs) {
        // A null list leaves the current adapter and its data unchanged.
        if (tracklineList == null) {
            return;
        }
        try {
            // Created once; later calls only swap the data, so both click listeners and the single
            // divider stay in place.
            if (trackListAdapter == null) {
                trackListAdapter = new TrackListAdapter(getActivity(), tracklineList);
                rvTrack.setLayoutManager(new LinearLayoutManager(getActivity()));
                RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getActivity(),
                        LinearLayoutManager.HORIZONTAL,
                        2,
                        getActivity().getResources().getColor(R.color.divider_gray));
                //接口回调实现轨迹动态绘制
                trackListAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        try {
                            // Tapping a line draws it and shows the playback bar; play, seek and
                            // stop then work on the line the presenter has drawn.
                            TrackLineEntity lineData = trackListAdapter.getTrackLineEntityByPosition(position);
                            //用另一种绘制方式添加轨迹
                            mDetailMapPresenter.drawPatrolTrack(lineData);
                            rlControl.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                trackListAdapter.setOnPointListItemClick(new TrackListAdapter.SelectPointListItemClick() {
                    @Override
                    public void SelectPointListItemClick(View itemView, final int position) {
                        //点击选点
                        List<GPSInfoEntity> pointPos = trackListAdapter.getTrackLineEntityByPosition(position).getGpsInfoList();
                        CoordinatePointDataCache.getInstance().setCoordinatePoint(pointPos);
                        mDetailMapPresenter.doOpenCoordinatePoine();
                    }
                });


                rvTrack.addItemDecoration(recycleViewDivider);
                rvTrack.setAdapter(trackListAdapter);
            } else {
                trackListAdapter.resetData(getActivity(), tracklineList);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers with both the checked-data cache and the base-class observer list; onDestroyView
     * removes both again, so they must stay paired.
     */
    private void resigtListener() {
        //将自己注册为模型的观察者
        checkedDataCache.registerObserver(this);
        registObserver(this);
    }

    /**
     * 百度地图初始化时所作的初始化方法
     */
    private void initMap() {
        // Called from initData and from the monitor toggle; each call hands the current map to the
        // presenter again and reruns its setup with the current showJKMarker.
        this.mBaiduMap = mapViewDetailMap.getMap();
        mDetailMapPresenter.doSetBaiduMap(mBaiduMap);
        //初始化方向传感器
        mDetailMapPresenter.initOritationListener();
        //初始化百度地图和定位的相关状态变量
        mDetailMapPresenter.initBaiduMapAndLocationStatus(showJKMarker);
        //请求定位一次
        mDetailMapPresenter.requestLocationByOne();
        // A status built only with a target replaces the whole status, so callers that want to
        // keep the user's view must save and restore it, as the monitor toggle does.
        MapStatus.Builder builder = new MapStatus.Builder();
        // 成都
        LatLng cd = new LatLng(30.660000, 104.070000); // 设置中心点为四川
        builder.target(cd);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Always ends on the satellite layer, which matches the initial curmap of 2.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
    }

    /**
     * 左侧抽屉界面初始化
     */
    private void initSideLeftData() {
        //初始化左侧抽屉数据
        CheckedDataCacheImpl.getInstance().resetMapState(null);
        mDetailMapPresenter.initLeftSideData();
    }

    /**
     * 抽屉初始化
     */
    private void initDrawer() {
        RtlActionBarDrawerToggle toggle = new RtlActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // An ARGB color: the high byte 0x99 (153 of 255) is the alpha of the dark gray scrim.
        drawerLayout.setScrimColor(0x99404040); //设置抽屉打开后覆盖住其他内容的灰暗的遮罩层的颜色
        // syncState aligns the toolbar icon with the drawer's current open or closed state.
        toggle.syncState();
    }

    /**
     * toolbar初始化
     */
    private void initToolBar() {
        toolbar.setOnMenuItemClickListener(new MyMenuItemClick());
        toolbar.setNavigationIcon(R.drawable.ic_menu);/*设置导航栏图标*/
    }

    /**
     * Sets only the box; setChecked does not fire the click binding, so no ranger states change.
     */
    public void setCheckAllGroupUICheckedState(boolean isAllCheckFlag) {
        cbCheckAll.setChecked(isAllCheckFlag);
    }

    /**
     * 设置告警数
     *
     * @param size
     */
    public void doSetAlarmCount(String size) {
        tvCountAlarm.setText("" + size);
        // Compares the exact text "0", so "00" or an empty string still shows the badge. Both
        // branches set the same icon; only the badge visibility differs.
        if ("0".equals(size)) {
            ivAlarmContent.setImageResource(R.drawable.alarm_iconnew);
            tvCountAlarm.setVisibility(View.GONE);

        } else {
            ivAlarmContent.setImageResource(R.drawable.alarm_iconnew);
            tvCountAlarm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置火点数
     *
     * @param size
     */
    public void doSetHotspotCount(String size) {
        tvHostpot.setText("" + size);
        // Same rule as the alarm badge: only the exact string "0" hides the count.
        if ("0".equals(size)) {
            ivTwHostpot.setImageResource(R.drawable.hotspot_iconnew);
            tvHostpot.setVisibility(View.GONE);


        } else {
            ivTwHostpot.setImageResource(R.drawable.hotspot_iconnew);
            tvHostpot.setVisibility(View.VISIBLE);

        }
    }

    public void doSetHotJobCount(int size) {
        tvHotJob.setText("" + size);
        // An integer count: 0 hides the badge and any other value shows it, negatives included.
        if (size == 0) {
            ivTwHostpot.setImageResource(R.drawable.hotspot_iconnew);
            tvHotJob.setVisibility(View.GONE);
        } else {
            ivTwHostpot.setImageResource(R.drawable.hotspot_iconnew);
            tvHotJob.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开启方向传感器
        try {
            // Start is wrapped in try/catch; the matching stop in onStop is not.
            mDetailMapPresenter.startOrientationListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        //停止方向传感器
        mDetailMapPresenter.stopOrientationListener();
    }


    /**
     * Returns true for every item, so unknown ids are consumed too. The settings item finishes the
     * hosting activity.
     */
    private class MyMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.person_settings:
                    getActivity().finish();
                    break;
                case android.R.id.home:
                    mDetailMapPresenter.doSidePullAction();
                    break;
            }
            return true;
        }
    }


    public void doCloseDrawer() {
        drawerLayout.closeDrawers();
    }

    public void setSelectedOrzName(String selectedOrzName) {
        // String concatenation turns a null name into the text "null" instead of throwing.
        tvSelectedNameOrz.setText("" + selectedOrzName);
    }

    public void setOnlineCountAll(String size) {
        tvOnlineCountAll.setText("" + size);
    }

    /**
     * A null list becomes an empty one. The selected organization must not be null, because
     * isBenji is called on it directly.
     */
    public void setLeftDrawerRvAdapter(List<ItemData> treeCityItemDatas) {
        if (treeCityItemDatas == null) {
            treeCityItemDatas = new ArrayList<>();
        }
        Organization organization = selectedOrzCache.getSelectedOrz();
        if (organization.isBenji()) {
            // Only sorted when isBenji is true; other organizations keep the order they arrived
            // in.
            Collections.sort(treeCityItemDatas, new ItemDataCompatator());
        }
        // The anonymous consumers below need an effectively final reference to the possibly
        // replaced list.
        final List<ItemData> finalItemDatas = treeCityItemDatas;
        // Ranger ids are fetched on the io scheduler and delivered on the main thread. The adapter
        // is filled before moveOnlineHlyToTop() and resetMapState(), so both of those act on the
        // new list. On error the new list is still shown and the check states are cleared.
        GetHLYUsersService.getInstance().getAllHlyUserIdsUnderSelectedOrz(organization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(@NonNull List<String> checkedRanderIds) throws Exception {
                                   // The returned department id is not used.
                                   selectedOrzCache.getSelectedOrz().getDepartmentId();
                                   setOrRestDataToAdapter(finalItemDatas);
                                   mDetailMapPresenter.moveOnlineHlyToTop();
                                   // Runs after the adapter and reordering, so the observers
                                   // notified by resetMapState see the new list.
                                   checkedDataCache.resetMapState(checkedRanderIds);
                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        setOrRestDataToAdapter(finalItemDatas);
                        checkedDataCache.resetMapState(null);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * The first call creates the adapter and attaches both child listeners; later calls only hand
     * over new data.
     */
    private void setOrRestDataToAdapter(List<ItemData> treeCityItemDatas) {
        if (treeHLYUsersAllAdapter == null) {
            treeHLYUsersAllAdapter = new TreeHLYUsersAllAdapter(getActivity(), treeCityItemDatas);
            rvPersonsOnline.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvPersonsOnline.setAdapter(treeHLYUsersAllAdapter);
            treeHLYUsersAllAdapter.setOnChildItemLeftClickListener(new ChildViewHolder.ChildItemLeftClickListener() {
                @Override
                public void doChilItemLeftClick(View itemView, String userId) {
                    // The user id is mapped back to the current position, so a click still
                    // resolves correctly after a reorder or reset.
                    int position = treeHLYUsersAllAdapter.getCurrentPosition(userId);
                    ItemData itemData = treeHLYUsersAllAdapter.getItemDataByCurrentPosition(position);
                    if (itemData != null) {
                        String rangerId = itemData.getHlyUser().getRangerId();
                        // The cache returns something that Boolean.valueOf parses; any text other
                        // than "true" (case ignored) counts as unchecked.
                        boolean checkState = Boolean.valueOf(checkedDataCache.getCheckState(rangerId));
                        if (checkState) {
                            //点击跳转到detailMap
                            notifyDatasetChanged("DATA_ID_MAP_LONG_CLICK_ZOOM_TO_DETAIL",
                                    rangerId);
                        }
                    }
                }
            });
            treeHLYUsersAllAdapter.setOnChildItemRightClickListener(new ChildViewHolder.ChildRightItemClickListener() {
                @Override
                public void doChilItemRightClick(View itemView, String userId) {
                    try {
                        //添加之前首先去数据库中判断，该责任人是否拥有在线警翼设备，如果没有，首先从服务器获取加入到数据库中再添加
                        int position = treeHLYUsersAllAdapter.getCurrentPosition(userId);
                        ItemData itemData = treeHLYUsersAllAdapter.getItemDataByCurrentPosition(position);
                        if (itemData != null) {
                            String randerId = itemData.getHlyUser().getRangerId();
                            // isChecked is the new state: the opposite of the cached one.
                            Boolean isChecked = !Boolean.valueOf(checkedDataCache.getCheckState(randerId));
                            boolean hasONlineRanger = OnlineRangerSqlManager.isHasOnlineRanger(randerId);
                            // The single & evaluates both sides, so the database lookup runs on
                            // every click. The fetch runs only when checking a ranger that has no
                            // online row; the false third argument goes with that path, while
                            // every other case passes true.
                            if (!hasONlineRanger & isChecked) {
                                checkedDataCache.setCheckState(randerId, isChecked, false);
                                List<String> randerIdsList = new ArrayList<String>();
                                randerIdsList.add(randerId);
                                mDetailMapPresenter.getNewDataByIds(randerIdsList);
                            } else {
                                checkedDataCache.setCheckState(randerId, isChecked, true);
                            }

                        }
                        // The header box is checked only when no ranger is unchecked; an empty map
                        // counts as all checked.
                        if (checkedDataCache.getMapForCheckTag().values().contains(false)) {
                            cbCheckAll.setChecked(false);
                        } else {
                            cbCheckAll.setChecked(true);
                        }
                        // Refreshes every row, because the toggle can change more than the clicked
                        // child's check mark.
                        treeHLYUsersAllAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            treeHLYUsersAllAdapter.resetData((treeCityItemDatas));
        }
    }

    public RtlToolbar getToolbar() {
        return toolbar;
    }

    public void setBottomTrackInfoWindowVisibility(boolean isVisibility) {
        if (isVisibility) {
            trackInfoWindow.setVisibility(View.VISIBLE);
        } else {
            trackInfoWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Written by the presenter while stepping playback; the next btn_play tap uses it to decide
     * whether to rewind.
     */
    public void setmPointIndex(int mPointIndex) {
        this.mPointIndex = mPointIndex;
    }

    public int getPointIndex() {
        return mPointIndex;
    }

    /**
     * The seek bar's range must stay within the point list, because onProgressChanged uses
     * progress as an index into it.
     */
    public void setSeekBarMax(int max) {
        trackProgress.setMax(max);
    }

    public void setSeekBarProgress(int progress) {
        trackProgress.setProgress(progress);
    }

    public void setBtnPalyVisible(boolean isVisibile) {
        if (isVisibile) {
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Null checks guard the calls made before the views are bound; it also stops playback and
     * rewinds mPointIndex to 0.
     */
    public void doTrackInfoCloseUI() {
        if (rlControl != null) {
            if (rlControl.getVisibility() == View.VISIBLE) {
                rlControl.setVisibility(View.GONE);
            }
        }
        if (trackInfoWindow != null) {
            if (trackInfoWindow.getVisibility() == View.GONE) {
                trackInfoWindow.setVisibility(View.VISIBLE);
            }
        }

        // performClick goes through the btn_play branch, so stopping uses the same handler path as
        // a manual tap.
        if (mIsPlaying) {
            btnPlay.performClick();
        }
        mPointIndex = 0;
    }

    /**
     * Set by the presenter; the play button and the seek bar listener read the point list from it.
     */
    public void setTrackLineEntity(TrackLineEntity trackLineEntity) {
        this.mTrackLineEntity = trackLineEntity;
    }

    public TrackLineEntity getTrackLineEntity() {
        return mTrackLineEntity;
    }

    /**
     * 左侧抽屉列表数据改变
     */
    public void notifyLeftDataChanged() {
        // Safe to call before the drawer has been filled once; it does nothing then.
        if (treeHLYUsersAllAdapter != null) {
            treeHLYUsersAllAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Throws if called before the first drawer fill, because the adapter is created lazily.
     */
    public List<ItemData> getCurrentItemDatasByAdapter() {
        return treeHLYUsersAllAdapter.getCurrentItemDatas();
    }

    public TreeHLYUsersAllAdapter getTreeHLYUsersAllAdapter() {
        return treeHLYUsersAllAdapter;
    }


    @Override
    public void onPause() {
        // The MapView pauses before the fragment and resumes before the fragment, as the map SDK's
        // lifecycle calls require.
        mapViewDetailMap.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapViewDetailMap.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Both lists are cleared first, so the sizes written below are read after clearing; commit
        // writes synchronously.
        SoftResource.clearAdapterList();
        SoftResource.clearList();
        SharedPreferences mShared = getActivity().getSharedPreferences("list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mShared.edit();
        editor.putInt("list", SoftResource.getAdapterListSize());
        editor.putInt("adapterList", SoftResource.getListSize());
        editor.commit();
        mDetailMapPresenter.releaseDataWhenDestroyActivity();
        // The map is destroyed and the field nulled after the presenter's release, which may still
        // use the map.
        mapViewDetailMap.onDestroy();
        mapViewDetailMap = null;
        // Matches the two registrations made in resigtListener.
        checkedDataCache.unRegistObserver(this);
        unRegistObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //销毁时需要回复地图状态为空状态
        mDetailMapPresenter.releaseData();
        super.onDestroy();
    }


    @Override
    public void dateUpdate(String dataName, String dataId, Object data) {
        try {
            // Only "DATA_NAME_OTHER" updates are handled. A null name throws and is caught below,
            // and so does a payload of the wrong type that fails the unchecked casts.
            if (dataName.equals("DATA_NAME_OTHER")) {
                if ("DATA_ID_CHECK_ADD_USERIDS_CHANGE".equals(dataId)) { //根据id添加人员点位
                    if (data != null) {
                        List<String> idList = (List<String>) data;
                        // Empty id lists are ignored, so the presenter is never asked to add or
                        // remove nothing.
                        if (idList.size() > 0) {
                            mDetailMapPresenter.addPersonPointLayerAction(idList);
                        }
                    }

                } else if ("DATA_ID_CHECK_REMOVE_USERIDS_CHANGE".equals(dataId)) {
                    if (data != null) {
                        List<String> idList = (List<String>) data;
                        if (idList.size() > 0) {
                            mDetailMapPresenter.removeMarkersPointsLayerAction(idList);
                        }
                    }

                } else if ("DATA_ID_MAP_LONG_CLICK_ZOOM_TO_DETAIL".equals(dataId)) {
                    if (data != null) {
                        // This id carries a single ranger id, which the left-click listener posts
                        // in the drawer.
                        String rangeId = (String) data;
                        mDetailMapPresenter.scaleToThePointwhereIfIsExist(rangeId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotice(String j) {
        //创建通知
        NotificationManager manager = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder takes the activity, so this must be called while the fragment is attached.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
        builder.setContentTitle("您有" + j + "条反馈消息未查看");
        builder.setContentText("点击查看反馈消息");
        //设置图标
        builder.setSmallIcon(R.drawable.logo);
        // The notification disappears once tapped, and it opens HotJobActivity.
        builder.setAutoCancel(true);
        //设置提示声音
        builder.setDefaults(Notification.DEFAULT_SOUND);
        //设置跳转
        Intent intent = new Intent(getActivity(), HotJobActivity.class);
        //创建pengdingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, 0);
        // Request code 0 and flags 0; with the fixed notification id 1 below, each call replaces
        // the previous notice instead of adding another.
        builder.setContentIntent(pendingIntent);
        //通知管理器将通知推送
        manager.notify(1, builder.build());
    }


    public void setTitle(String areaName) {
        // As with the other setters, concatenation shows a null name as the text "null".
        tv_title.setText("" + areaName);
    }

}
