/*
 * Statistics screen for rangers, patrols, alarms, hotspots and attendance. onCreate binds the
 * views, creates TotalPresenter with this activity and calls getDate. The public setUI writes a
 * TotalInfoEntity into the text views with unit suffixes. The underlined online-detail text opens
 * OnlineDetailActivity. The toolbar home item closes the screen.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TotalInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.TotalPresenter;

public class TotalActivity extends BaseActivity {
	
	@BindView(R.id.toolbar)
	RtlToolbar toolbar;
	@BindView(R.id.tv_hly_total)
	TextView tvHlyTotal;
	@BindView(R.id.tv_online_ranger)
	TextView tvOnlineRanger;
	@BindView(R.id.tv_today_ranger)
	TextView tvTodayRanger;
	@BindView(R.id.tv_hly_z)
	TextView tvHlyZ;
	@BindView(R.id.tv_hly_j)
	TextView tvHlyJ;
	@BindView(R.id.tv_patrol_area)
	TextView tvPatrolArea;
	@BindView(R.id.tv_patrol_person)
	TextView tvPatrolPerson;
	@BindView(R.id.tv_patrol_count)
	TextView tvPatrolCount;
	@BindView(R.id.tv_alarm_count)
	TextView tvAlarmCount;
	@BindView(R.id.tv_alarm_fire)
	TextView tvAlarmFire;
	@BindView(R.id.tv_hotpot_count)
	TextView tvHotPotCount;
	@BindView(R.id.tv_alarm_month)
	TextView tvAlarmMonth;
	@BindView(R.id.tv_alarm_month_fire)
	TextView tvAlarmMonthFire;
	@BindView(R.id.tv_hotpot_month)
	TextView tvHotpotMonth;
	@BindView(R.id.tv_cql)
	TextView tvCql;
	@BindView(R.id.tv_cql_min)
	TextView tvCqlMin;
	@BindView(R.id.tv_cql_max)
	TextView tvCqlMax;
	@BindView(R.id.bt_online_detail)
	TextView bt_online_detail;
	
	private TotalPresenter totalPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		initData();
	}
	
	/**
	 * 页面初始化
	 */
	private void initView() {
		// Exceptions from inflating or binding are only printed, and execution continues to the
		// next line.
		try {
			setContentView(R.layout.activity_total);
			ButterKnife.bind(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Underlines the online-detail text so it reads as a link.
		bt_online_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	/**
	 * 初始化页面数据
	 */
	private void initData() {
		totalPresenter=new TotalPresenter(this);
		// getDate is called before the toolbar listener is attached. setUI is public so code
		// holding this activity can fill the screen.
		totalPresenter.getDate();
		initToolBar();
	}
	private void initToolBar() {
		toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
	}
	
	/**
	 * 菜单点击监听事件
	 *
	 */
	private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == android.R.id.home) {
				finish();
			}
			// true is returned for every item, so all clicks count as consumed, but only home
			// closes the screen.
			return true;
		}
	
	}
	@OnClick(R.id.bt_online_detail)
	public void bt_online_detail(){
		Intent intent=new Intent(this,OnlineDetailActivity.class);
		startActivity(intent);
	}
	/**
	 * 
	 * 设置数据
	 *
	 * @param entity 总的信息
	 */
	public void setUI(TotalInfoEntity entity) {
		// Counts are shown as given, with a unit suffix: a ranger count of 42 shows as "42名".
		tvHlyTotal.setText(entity.getRangerCount()+"名");
		tvHlyZ.setText(entity.getFulltimeRangerCount()+"名");
		tvHlyJ.setText(entity.getParttimeRangerCount()+"名");
		// The patrol area is divided by 10000 for the 万 unit. 250000 becomes 25.0, which is
		// formatted with 2 passed to decimalNum.
		double  patrolAreaWanMu=entity.getPatrolAreaCount()/10000d;
		tvPatrolArea.setText(FormatUtils.decimalNum(2, patrolAreaWanMu)+"万亩");
		// Dividing by 10000 and multiplying back restores the raw sum, up to floating-point
		// rounding. For example, 37 becomes 0.0037 and then 37.0 before formatting with the 块
		// suffix.
		double patrolSumInTenThousands=entity.getPatrolAreaSum()/10000d;
		double  patrolBlockCount=patrolSumInTenThousands*10000d;
		String patrolBlockCountText=FormatUtils.decimalNum(2, patrolBlockCount);
		tvPatrolCount.setText(patrolBlockCountText+"块");
		double  patrolAreaPerRangerWanMu=entity.getPatrolAreaPerHly()/10000d;
		tvPatrolPerson.setText(FormatUtils.decimalNum(2, patrolAreaPerRangerWanMu)+"万亩");
		tvAlarmCount.setText(entity.getAlarmCount()+"个");
		tvAlarmFire.setText(entity.getAlarmFireCount()+"个");
		tvHotPotCount.setText(entity.getHotspotCount()+"个");
		tvAlarmMonth.setText(entity.getMonthAlarmCount()+"个");
		tvAlarmMonthFire.setText(entity.getMonthAlarmFireCount()+"个");
		tvHotpotMonth.setText(entity.getMonthHotspotCount()+"个");
		// The rate is a fraction scaled to a percentage, e.g. 0.873 becomes 87.3, then formatted
		// with 1 passed to decimalNum.
		double attendancePercent=entity.getAttendancerRate()*100;
		tvCql.setText(FormatUtils.decimalNum(1, attendancePercent)+"%");
		// The max and min attendance fields show names, not rates.
		tvCqlMax.setText(entity.getMaxAttendancerRateName());
		tvCqlMin.setText(entity.getMinAttendancerRateName());

		// The today and online ranger counts go into views bound earlier in the layout, so the
		// order of these two lines does not matter.
		tvTodayRanger.setText(entity.getTodayUseHlyAppNum()+"人");
		tvOnlineRanger.setText(entity.getOnlineRangerNum()+"人");
	}
	
}
