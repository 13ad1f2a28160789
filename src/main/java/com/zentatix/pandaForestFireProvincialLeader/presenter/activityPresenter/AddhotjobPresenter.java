/*
 * Presenter for the add-hot-job screen. It sets up a Baidu map that follows the device location,
 * lets the user tap one point that is reverse-geocoded to an address, offers a dialog with a
 * department tree for picking receivers, and sends the job. initMap creates the map state and
 * pickedPoints, so taps and setData rely on it having run first. Map taps fill pickedPoints, and
 * openChoseHly builds the receiver dialog once and fills its adapter in the background. setData
 * gives the view's entity and pickedPoints to sendHotjob, which returns the saved entity to the
 * caller through setResult. releaseData dismisses the dialog and stops the location client.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.TreeSelectUsersAdapter;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ChildUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder.ParentUsersViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectChildrenByIdAndTreeDepth;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.KeyPointViewModel;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHotjobDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AddHotjobActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the marker click listener so that tapping a placed marker removes it from the map.
 */
public class AddhotjobPresenter extends RxPresenter<AddHotjobActivity> implements BaiduMap.OnMarkerClickListener {



    //-----------------------------------BaiduMap 地图zu--------------------------------------------//
    private BaiduMap mBaiduMap;
    /**
     * Stays true until the first usable location fix has centred the map. After that, fixes only
     * update mCurrentLatlng.
     */
    private boolean isFirstLoc = true;
    /**
     * Latest usable fix, replaced on each GPS, network or offline location.
     */
    private LatLng mCurrentLatlng;

    /**
     * Icon for the tapped point, loaded again from the drawable on each tap.
     */
    private BitmapDescriptor mLocation_start;
    /**
     * The one marker shown for the picked point. A new tap removes it before placing another, so
     * the map holds at most one.
     */
    private Marker mMarker_start;
    /**
     * Kept as a field so releaseData can unregister myLocationListener and stop updates.
     */
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    //--------------收件人控件设置--------------------------------------------//
    private RecyclerView rvContacts;
    private ShowOwnViewDialog dialog;//通讯录的dialog·
    /**
     * Created on the first doSetDialogDatasAdapter call and reset with new data afterwards. It
     * owns the check map that the sure button reads.
     */
    private TreeSelectUsersAdapter mTreeSelectUsersAdapter;


    /**
     * Holds at most one point, because it is cleared before each add. It is the list handed to
     * sendHotjob.
     */
    private ArrayList<KeyPointViewModel> pickedPoints;

    public AddhotjobPresenter(AddHotjobActivity addHotjobActivity) {
        super(addHotjobActivity);
    }


    /**
     * Stores the map and creates the listener before initBaiduMapAndLocationStatus, because that
     * method registers myLocationListener with the client. pickedPoints is only read when a tap or
     * marker click arrives, so creating it last still comes before any use.
     */
    public void initMap(MapView map_view) {

        this.mBaiduMap = map_view.getMap();

        myLocationListener = new MyLocationListener();

        //初始化 定位·
        initBaiduMapAndLocationStatus();

        pickedPoints = new ArrayList<KeyPointViewModel>();

    }

    /**
     * Enables the location layer, sets the starting zoom, wires marker and map clicks, and starts
     * repeating location requests.
     */
    private void initBaiduMapAndLocationStatus() {

        //使能定位图层·
        mBaiduMap.setMyLocationEnabled(true);
        //定义地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14);
        // Starts at zoom 14. The first location fix later zooms in to 18 through setToLatlng.
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(this);//标记点击监听·

        // 开启定位图层
        mLocationClient = new LocationClient(getView());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps

        // bd09ll asks for coordinates in the Baidu map's own system, so a fix can be placed on
        // mBaiduMap without conversion.
        option.setCoorType("bd09ll");

        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests a new fix every 5000 ms, so onReceiveLocation keeps firing about every 5
        // seconds until releaseData stops the client.
        option.setScanSpan(5000);
        this.mLocationClient.setLocOption(option);
        // 注册位置监听器
        mLocationClient.registerLocationListener(myLocationListener);
        //开启百度地图定位
        mLocationClient.start();
        //如果定位失败则再次设置·
        mLocationClient.requestLocation();

        // Each tap replaces the marker and starts a reverse geocode. The result arrives later and
        // sets both the view text and pickedPoints.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng latLng) {

                // Removes the previous tap's marker so only the newest one is visible.
                if(mMarker_start != null){
                    mMarker_start.remove();
                }
                // Cleared at once so that, if this tap's geocode fails, no point from an earlier
                // tap is left to be sent.
                pickedPoints.clear();

                mLocation_start = BitmapDescriptorFactory.fromResource(R.drawable.position_start);

                MarkerOptions options = new MarkerOptions().icon(mLocation_start);

                options.position(latLng);


                // The overlay is cast and kept so that onMarkerClick can tell this marker apart
                // from others.
                mMarker_start = (Marker) mBaiduMap.addOverlay(options);

                //实例化一个地理编码查询对象
                final GeoCoder geoCoder = GeoCoder.newInstance();

                //设置反地理编码位置坐标
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                // A new GeoCoder is made for each tap, and the request is sent before its listener
                // is attached. The coder is destroyed inside the callback.
                reverseGeoCodeOption.location(latLng);

                //发起反地理编码请求
                geoCoder.reverseGeoCode(reverseGeoCodeOption);

                //设置查询结果监听者
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                        // Frees this tap's coder as soon as its single answer arrives.
                        geoCoder.destroy();

                        // On a missing or failed result the view gets the coordinates with an
                        // empty address. pickedPoints stays empty because it was cleared when the
                        // tap began.
                        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                            getView().setContent(latLng, "");
                            return;
                        }

                        String address = result.getAddress();

                        // The view receives the tapped coordinates and the address the Baidu
                        // service returned.
                        getView().setContent(latLng, address);

                        KeyPointViewModel point = new KeyPointViewModel();

                        point.setIndex(1);
                        point.setLatitude(latLng.latitude);
                        point.setLongitude(latLng.longitude);
                        point.setName(address);

                        // Only a tap whose reverse geocode succeeds adds a point, always with
                        // index 1. It replaces any earlier point, so only the latest tap is kept.
                        pickedPoints.clear();
                        pickedPoints.add(point);
                    }
                });
            }

            // Returning false means POI taps are not handled here.
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {

                return false;
            }
        });
    }

    /**
     * 地图标记点击事件·
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {

        // Any clicked marker is removed. The picked point is discarded only when the clicked
        // marker is the current start marker.
        marker.remove();
        if (marker == mMarker_start) {
            pickedPoints.clear();
        }


        // Returning false leaves the default marker click handling in place.
        return false;
    }



    /**
     * Shows a progress dialog, sends the entity and points on the io scheduler, and handles the
     * outcome on the main thread. The method returns null right away, so callers learn the result
     * only through these callbacks.
     */
    public String sendHotjob(final HotjobEntity entity, final ArrayList<KeyPointViewModel> list) {

        ProgressTools.showProgressDialog(getView(), "正在发送请等待...");

        GetHotjobDataService.getInstance()
                .sendHotjob(entity, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> {
                            // The progress dialog is closed in the next, error and complete
                            // handlers, so every way the stream ends hides it.
                            ProgressTools.closeProgressDialog();
                            // A non-null value counts as success and is taken as the saved job's
                            // id. A null value shows a network failure toast and keeps the screen
                            // open.
                            if (s != null) {
                                //发送成功·
                                ToastUtils.showToastSafe(getView(), "发送成功");
                                LogUtil.e("紧急任务发送成功-------------   发送紧急 =");

                                // The id from the service is written into the entity before it is
                                // passed back, so the caller receives the stored id.
                                entity.setId(s);
                                doExitActivity(entity);

                            } else {
                                ToastUtils.showToastSafe(getView(), "发送失败，请检查网络");
                            }
                        },
                        (Throwable e) -> {
                            ProgressTools.closeProgressDialog();
                            // A thrown error only shows a toast. The screen stays open so the user
                            // can send again.
                            ToastUtils.showToastSafe(getView(), "请检查网络");},
                        () -> {
                            ProgressTools.closeProgressDialog();
                        });
        return null;
    }

    /**
     * Returns the entity to the calling activity under the key "hotjobentity" with RESULT_OK, then
     * closes this screen.
     */
    private void doExitActivity(HotjobEntity entity) {
        Intent intent = new Intent();

        intent.putExtra("hotjobentity", entity);
        getView().setResult( Activity.RESULT_OK, intent);
        getView().finish();


    }

    /**点击接受人dialog的弹框设置·*/
    public void openChoseHly() {

        // Only a missing resource is caught here. Other exceptions, such as a null organization
        // for the cached department id, pass to the caller.
        try {

            // The dialog is built once and then only shown again, so earlier checks stay until
            // releaseData clears the dialog.
            if (dialog != null) {
                dialog.show();
                return;
            }

            View customView_test = LayoutInflater.from(getView())
                    .inflate(R.layout.item_show_contacts_list, null);

            TextView tv_parents_msg = (TextView) customView_test.findViewById(R.id.tv_content_parent);

            LinearLayout ll_check_all_group = (LinearLayout) customView_test.findViewById(R.id.ll_check_all_group);
            CheckBox cb_check_all = (CheckBox) customView_test.findViewById(R.id.cb_check_all);

            // Shows the name of the department of the cached user in the dialog header.
            String userDepartmentId = UserCacheImpl.getInstance().getUserCache().getDepartmentId();
            Organization orz1 = OrganizationSqlManager.getOrganizationById(userDepartmentId);

            tv_parents_msg.setText("" + orz1.getDepartmentName());

            rvContacts = (RecyclerView) customView_test.findViewById(R.id.rv_all_contacts);

            // The dialog is built with the inflated list view. Title, buttons and the sure handler
            // are set below before the first show.
            dialog = DialogFactory.getInstance().getShowOwnViewDialog(getView(), customView_test, null);
            dialog.title(getView().getResources().getString(R.string.title_receiver_tips));
            dialog.titleTextColor(Color.BLACK);
            dialog.setCancelable(true);
            dialog.sureText(getView().getResources().getString(R.string.sure_str));
            dialog.setOnSureClickListener(new ShowOwnViewDialog.OnSureClickListener() {
                @Override
                public void doSureClick() {
                    // The dialog is hidden rather than dismissed, so a later openChoseHly can show
                    // it again with its checks intact.
                    dialog.hide();
                    // 提交接收人员数据·

                    try {
                        // Gathers the ids marked true in the adapter's check map on the io
                        // scheduler, turns them into user names, and shows the names on the main
                        // thread.
                        Observable.create(new ObservableOnSubscribe<List<String>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {

                                // Keys mapped to true are the checked entries. False entries are
                                // skipped.
                                HashMap<String, Boolean> mapForCheck = mTreeSelectUsersAdapter.getMapForCheck();

                                List<String> idLstChecked = new ArrayList<String>();

                                for (Map.Entry<String, Boolean> en : mapForCheck.entrySet()) {
                                    if (en.getValue()) {
                                        idLstChecked.add(en.getKey());
                                    }
                                }
                                e.onNext(idLstChecked);
                                e.onComplete();
                            }
                        })
                                .map(new Function<List<String>, List<String>>() {

                                    @Override
                                    public List<String> apply(@NonNull List<String> ids) throws Exception {

                                        if (ids != null) {
                                            List<String> names = new ArrayList<String>();

                                            for (String id : ids) {
                                                HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(id);
                                                if (forestRangerById != null) {
                                                    names.add(forestRangerById.getUserName());
                                                }
                                            }
                                            // This call runs inside map, which runs on the io
                                            // scheduler, not the main thread.
                                            getView().setSelectedHLYUserIds(ids);
                                            return names;
                                        } else {
                                            return null;
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<String>>() {
                                    @Override
                                    public void accept(@NonNull List<String> names) throws Exception {
                                        if (names != null && names.size() > 0) {
                                            // Gson gives a JSON array such as ["A","B"]. Removing
                                            // the brackets leaves "A","B", with the quotes still
                                            // in place, as the receiver text.
                                            String contents = GsonUtil.GsonString(names);
                                            if (contents != null) {
                                                contents = contents.replace("[", "").replace("]", "");
                                                getView().setReceiverTextviewContent(contents);
                                            }
                                        }else {
                                            getView().cleanTvHly();
                                            ToastUtils.showToastSafe(getView(),"您没有选中任何内容");
                                        }
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Cancel needs no handler. The dialog just closes and keeps its checks.
            dialog.cancelText(getView().getResources().getString(R.string.cacel_str));
            dialog.show();
            // Binds an empty adapter at once, so the list exists while the contacts load.
            // doGetContactsList then fills the same adapter through resetData.
            doSetDialogDatasAdapter(null, null, null, cb_check_all);

            doGetContactsList(cb_check_all);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private void setReceversNames(String ids) {

        if(TextUtils.isEmpty(ids))return;

        HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(ids);

        if(forestRangerById != null){
            String userName = forestRangerById.getUserName();
            getView().setReceiverTextviewContent(userName);
        }
    }

    /**
     * Loads the rangers from the local database on the io scheduler, builds all-false check maps
     * for users and departments, and shows a one-level tree below the first item's department.
     */
    private void doGetContactsList(final CheckBox cb_check_all) {

        GetHLYUsersService.getInstance()
                .doGetAllForestRangersBySqlite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<ItemData>>() {
                            @Override
                            public void accept(@NonNull List<ItemData> list) throws Exception {
                                // Nothing is shown unless both the item list and the user table
                                // come back non-null. The list must also hold at least one item,
                                // because its first entry gives the root department.
                                if (list != null) {
                                    List<HLYUser> allHLYUsers = HLYUserSqlManager.getAllHLYUsers();
                                    if (allHLYUsers != null) {

                                        HashMap<String, Boolean> usersChecked = new HashMap<String, Boolean>();
                                        HashMap<String, Boolean> ORZChecked = new HashMap<String, Boolean>();

                                        // Every user starts unchecked, keyed by ranger id. These
                                        // are the keys the sure handler later reads back as ids.
                                        for (HLYUser entity : allHLYUsers) {
                                            //设置默认一个全部没有选中的标识符集合信息·
                                            usersChecked.put(entity.getRangerId(), false);
                                        }

                                        List<Organization> allOrzs = OrganizationSqlManager.getAllOrzs();

                                        if (allOrzs != null) {
                                            for (Organization enty : allOrzs) {
                                                // The second map is keyed by department id, with
                                                // every entry false. If no organizations are stored,
                                                // it is passed on empty.
                                                ORZChecked.put(enty.getDepartmentId(), false);
                                            }
                                        }

                                        // Takes the children of the first item's department at
                                        // depth 1 as the rows for the tree.
                                        List<ItemData> treeItems = SelectChildrenByIdAndTreeDepth.getChildrendByIdAndTreeDepth(list.get(0).getOrganization().getDepartmentId(), 1);
                                        //设置适配器·
                                        doSetDialogDatasAdapter(treeItems, usersChecked, ORZChecked, cb_check_all);

                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed load only shows a toast. The dialog keeps its empty
                                // list.
                                ToastUtils.showToastSafe(getView(), "加载联系人失败");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }


    /**
     * The first call creates the adapter, binds it to rvContacts and attaches the click listeners.
     * Later calls only reset its data. Null datas or mapForCheck become empty, while
     * mapForzhedModel is passed through as given, so the first call from openChoseHly passes null
     * for it.
     */
    private void doSetDialogDatasAdapter(List<ItemData> datas,
                                         HashMap<String, Boolean> mapForCheck,
                                         HashMap<String, Boolean> mapForzhedModel,
                                         final CheckBox cb_check_all) {
        try {


            if (datas == null) datas = new ArrayList<ItemData>();
            if (mapForCheck == null) mapForCheck = new HashMap<String, Boolean>();


            // The listeners are attached only when the adapter is created, so they keep the
            // cb_check_all from the first call. Because the dialog is built once, that is the same
            // checkbox every time.
            if (mTreeSelectUsersAdapter == null) {

                mTreeSelectUsersAdapter = new TreeSelectUsersAdapter(getView(), datas, mapForCheck, mapForzhedModel, false, false);
                rvContacts.setLayoutManager(new LinearLayoutManager(getView()));
                rvContacts.setAdapter(mTreeSelectUsersAdapter);
                mTreeSelectUsersAdapter.setOnChildItemClickListener(new ChildUsersViewHolder.ChildItemClickListener() {
                    @Override
                    public void doChilItemClick(View view, String ortId) {

                        // Finds the row from the clicked id and flips that user's check by ranger
                        // id. A position with no item is ignored.
                        int cur_position = mTreeSelectUsersAdapter.getCurrentPosition(ortId);
                        ItemData itemDataByCurrentPosition = mTreeSelectUsersAdapter.getItemDataByCurrentPosition(cur_position);

                        if (itemDataByCurrentPosition != null) {
                            HLYUser hlyUser = itemDataByCurrentPosition.getHlyUser();
                            //表示选中用户·
                            String key = hlyUser.getRangerId();

                            //set current user check·
                            mTreeSelectUsersAdapter.setCheckedChangeByKey(key);
                        }
                    }
                });
                mTreeSelectUsersAdapter.setOnParentCheckAllListener(new ParentUsersViewHolder.CheckAllParentListener() {
                    @Override
                    public void doAllParentCheckListener(View view, String orzId) {

                        // Finds the department row from its id and toggles every user under it.
                        // The checkbox is passed so the adapter can update the select-all state as
                        // well.
                        int cur_position = mTreeSelectUsersAdapter.getCurrentPosition(orzId);
                        ItemData itemDataByCurrentPosition = mTreeSelectUsersAdapter.getItemDataByCurrentPosition(cur_position);

                        if (itemDataByCurrentPosition != null) {
                            Organization orz1 = itemDataByCurrentPosition.getOrganization();
                            String key = orz1.getDepartmentId();

                            //切换该机构下全部用户的选中状态·
                            mTreeSelectUsersAdapter.doSwitchCheckAllUnderORZ(key, cb_check_all);
                        }
                    }
                });
            } else {
                // Reuses the bound adapter, so the RecyclerView keeps the same instance and its
                // listeners.
                mTreeSelectUsersAdapter.resetData(datas, mapForCheck, mapForzhedModel);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    //----------------------------------------------------------------------百度地图和定位Utils 工具方法--------------------------------------------------------------------------------------//


    public void setData() {
        // Builds the entity from the view's fields and sends it with the current pickedPoints. The
        // list is empty if no tap has geocoded successfully or the marker was removed.
        HotjobEntity hotJobEntity = getView().buildHotJobEntity();
        sendHotjob(hotJobEntity,pickedPoints);



    }


    /**
     * 定位监听类
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null callback is ignored and leaves mCurrentLatlng unchanged.
            if (location == null) {
                return;
            }

            // Only the GPS, network and offline fixes go on to the coordinate code below. Every
            // other type is dropped.
            if (location.getLocType() == BDLocation.TypeGpsLocation

                    || location.getLocType() == BDLocation.TypeNetWorkLocation

                    || location.getLocType() == BDLocation.TypeOffLineLocation) {


            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                return;

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                return;
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                return;
            } else {
                return;
            }

            // Coordinates come in bd09ll, as requested in the client options, so they can be used
            // on the map directly.
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息

            mCurrentLatlng = new LatLng(latitude, longitude);

            // Only the first usable fix moves the camera. Later fixes every 5 seconds update
            // mCurrentLatlng but leave the user's panning alone.
            if (isFirstLoc) {
                isFirstLoc = false;
                setToLatlng(mCurrentLatlng);
            }

        }
    }


    /**
     * 设置地图中心坐标点为定位点
     *
     * @param latLng
     */
    private void setToLatlng(LatLng latLng) {

        // Animates to the fix at zoom 18, closer than the starting zoom of 14.
        MapStatusUpdate u5 = MapStatusUpdateFactory.newLatLngZoom(new LatLng
                (latLng.latitude
                        , latLng.longitude), 18);

        mBaiduMap.animateMapStatus(u5);
    }

    /**
     * Dismisses the dialog and drops the adapter together, so the next openChoseHly builds both
     * again. The location listener is unregistered before the client stops, so no further fixes
     * reach it.
     */
    public void releaseData() {
        try {
            if(dialog != null){
                dialog.superDismiss();
                dialog = null;
                // The adapter is bound to the dismissed dialog's list. Clearing it makes
                // doSetDialogDatasAdapter create a new one for the new dialog instead of resetting
                // the old one.
                mTreeSelectUsersAdapter = null;
            }
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(myLocationListener);
                mLocationClient.stop();
            }
        } catch (Exception e) {
            // Errors during release are only printed, so the caller's teardown goes on.
            e.printStackTrace();
        }
    }
}
