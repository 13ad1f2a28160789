/*
 * Shows the area of one fire alarm on a Baidu map. onCreate binds the layout, reads the serialized
 * AlarmInfo extra and sends its fire-ground list to ShowAlarmMapPresenter. It then registers the
 * toolbar handler and asks the presenter to fill the screen from the same AlarmInfo. The MapView
 * is told of each resume, pause and destroy.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ShowAlarmMapPresenter;

/**
 * 用于显示报警区域
 */

public class ShowAlarmMapActivity extends BaseActivity {
  @BindView(R.id.ll_top_detailMap)
  LinearLayout llTopDetailMap;
  @BindView(R.id.activity_show_alarm_map)
  LinearLayout activityShowAlarmMap;
  /**
   * Created lazily by whichever of init() or initMap() runs first; both check for null, so only
   * one instance exists.
   */
  private ShowAlarmMapPresenter mShowAlarmMapPrenster;
  @BindView(R.id.toolbar)
  RtlToolbar toolbar;
  @BindView(R.id.mapView_alarm_detail)
  MapView mapViewAlarmDetail;
  private BaiduMap mBaiduMap;
  private AlarmInfo alarmInfo;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // initView must come first, because init() reads the map from the bound MapView.
    initView();
    init();
    initData();
  }

  private void init() {
    mBaiduMap = mapViewAlarmDetail.getMap();
    try {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        //传递过来的报警信息，其中包含过火区域的Json数据
        alarmInfo = (AlarmInfo) extras.getSerializable("AlarmInfo");
        String alarmFireGroundList = alarmInfo.getAlarmFireGroundList();
        // With no fire-ground data, the progress dialog is closed and no area is requested; the
        // presenter is then created only later, in initMap.
        if (alarmFireGroundList == null) {
          ProgressTools.closeProgressDialog();
          return;
        }
        if (null == mShowAlarmMapPrenster) {
          mShowAlarmMapPrenster = new ShowAlarmMapPresenter(this);
          mShowAlarmMapPrenster.doSetBaiduMap(mBaiduMap);
        }
        mShowAlarmMapPrenster.getAlarmAreaJson(alarmFireGroundList);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initView(){
    setContentView(R.layout.activity_show_alarm_map);
    ButterKnife.bind(this);
  }

  private void initData(){
    //设置toolbar的菜单选项的点击监听事件回调
    toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
    initMap();
  }

  private void initMap() {
    if (null == mShowAlarmMapPrenster) {
      mShowAlarmMapPrenster = new ShowAlarmMapPresenter(this);
    }
    mShowAlarmMapPrenster.doSetBaiduMap(mBaiduMap);
    // alarmInfo is passed even when init() could not set it, so it may be null here.
    mShowAlarmMapPrenster.initUIWithData(alarmInfo);
  }

  private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
    @Override public boolean onMenuItemClick(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
        mShowAlarmMapPrenster.doExitActivity();
      }
      return true;
    }
  }


  /**
   * Forwards each lifecycle change to the MapView, which relies on these calls to run and release
   * its map rendering.
   */
  @Override protected void onResume() {
    mapViewAlarmDetail.onResume();
    super.onResume();
  }

  @Override protected void onPause() {
    mapViewAlarmDetail.onPause();
    super.onPause();
  }

  @Override protected void onDestroy() {
    mapViewAlarmDetail.onDestroy();
    super.onDestroy();
  }
}
