/*
 * Draws hotspot areas on a Baidu map from a "geometryList" string extra, finding its views with
 * findViewById instead of a binding. onCreate sets the layout, then initView creates
 * ShowHotJobMapPresenter and gives it the map, and initData passes the geometry string on to it.
 * This order matters, because initData uses the presenter that initView creates.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ShowHotJobMapPresenter;

/**
 * 显示热点区域的界面
 */
public class ShowHotJobMapActivity extends BaseActivity {
  private ShowHotJobMapPresenter showHotJobMapPresenter;
  private RtlToolbar toolbar;
  private LinearLayout llTopDetailMap;
  private MapView mapViewAlarmDetail;
  private LinearLayout activityShowAlarmMap;
  private BaiduMap baiduMap;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_hotjob_map);
    initView();
    initData();
  }

  private void initData() {
    try {
      Bundle  extras = getIntent().getExtras();
      if (extras!=null) {
        String geometryList = extras.getString("geometryList");
        if (geometryList == null) {
          // Without extras, or without the geometry string, nothing is requested and the map stays
          // empty of areas.
          return;
        }
        showHotJobMapPresenter.getAreaJson(geometryList);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initView() {
    showHotJobMapPresenter = new ShowHotJobMapPresenter(this);

    toolbar = this.findViewById(R.id.toolbar);
    llTopDetailMap = this.findViewById(R.id.ll_top_detailMap);
    mapViewAlarmDetail = this.findViewById(R.id.mapView_alarm_detail);
    activityShowAlarmMap = this.findViewById(R.id.activity_show_alarm_map);

    toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
    baiduMap = mapViewAlarmDetail.getMap();
    showHotJobMapPresenter.doSetBaiduMap(baiduMap);
  }

  private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {
    @Override public boolean onMenuItemClick(MenuItem item) {
      // The home item closes the screen directly, without going through the presenter.
      if (item.getItemId() == android.R.id.home) {
        finish();
      }
      return true;
    }
  }

  /**
   * Forwards the lifecycle to the MapView; onDestroy also releases it.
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
