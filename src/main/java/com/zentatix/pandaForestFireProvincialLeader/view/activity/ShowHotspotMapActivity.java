/*
 * Displays one hotspot on a Baidu map. onCreate first reads the HotspotInfo extra, then inflates
 * and binds the layout, then gives ShowHotspotMapPresenter the BaiduMap and afterwards the
 * hotspot. The activity's resume, pause and destroy callbacks are forwarded to the MapView. The
 * toolbar home item exits through the presenter.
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
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ShowHotspotMapPresenter;

public class ShowHotspotMapActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	RtlToolbar toolbar;
	@BindView(R.id.ll_top_detailMap)
	LinearLayout llTopDetailMap;
	@BindView(R.id.mapView_hotspot_detail)
	MapView mapViewHotspotDetail;
	@BindView(R.id.activity_show_alarm_map)
	LinearLayout activityShowAlarmMap;

	private ShowHotspotMapPresenter showHotspotMapPresenter;
	/**
	 * Stays null when there are no extras or reading fails, and is still passed on to
	 * initUIWithData.
	 */
	private HotspotInfo hotspotInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 接收传递过来的参数
		init();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is resumed after the activity, paused before it, and destroyed before it, so
		// the map follows the activity's lifecycle.
		mapViewHotspotDetail.onResume();
	}

	@Override
	protected void onPause() {
		mapViewHotspotDetail.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapViewHotspotDetail.onDestroy();
		super.onDestroy();
	}

	/**
	 * 接受传值过来的参数
	 */
	private void init() {
		try {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				// A failed cast or read is caught and only logged, so the screen opens with a null
				// hotspot.
				hotspotInfo = (HotspotInfo) b.getSerializable("HotspotInfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页面初始化
	 */
	private void initView() {
		setContentView(R.layout.activity_show_hotspot_map);
		// Binding must follow setContentView, because the binding searches the window's decor view
		// for the ids.
		ButterKnife.bind(this);
	}

	/**
	 * 服务初始化
	 */
	private void initData() {
		toolbar.setOnMenuItemClickListener(new MyOnMenuItemClick());
		showHotspotMapPresenter = new ShowHotspotMapPresenter(this);
		initMap();
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// 设置地图属性
		BaiduMap baiduMap = mapViewHotspotDetail.getMap();
		// The presenter receives the map first and the hotspot second.
		showHotspotMapPresenter.doSetBaiduMap(baiduMap);
		showHotspotMapPresenter.initUIWithData(hotspotInfo);
	}

	/**
	 * 菜单点击监听事件
	 */
	private class MyOnMenuItemClick implements RtlToolbar.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == android.R.id.home) {
				showHotspotMapPresenter.doExitActivity();
			}
			// true is returned for every item, even non-home ones, so all clicks count as
			// consumed.
			return true;
		}

	}
}
