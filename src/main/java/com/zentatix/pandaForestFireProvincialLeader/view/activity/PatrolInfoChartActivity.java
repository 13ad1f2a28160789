/*
 * Shows a full-screen, reverse-landscape bar chart of patrol area per ranger for the subordinate
 * units of one organization, with a dashed line at that organization's own average. onCreate first
 * styles the chart in intView and then calls initData. initData picks an organization id, either a
 * saved per-user selection or the user's own department, and asks PatrolInfoChartPresenter to load
 * it. The presenter is expected to call back setData, cleanChart or setTextName to update the
 * screen. leftAxis and xAxis are kept as fields so each setData call can restyle them.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MyValueFormatter;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PatrolInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.PatrolInfoChartPresenter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class PatrolInfoChartActivity extends Activity {

    @BindView(R.id.tv_chose_area)
    TextView tvChoseArea;
    @BindView(R.id.average)
    TextView average;
    @BindView(R.id.chart1)
    BarChart mChart;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_chose_area)
    LinearLayout llChoseArea;
    /**
     * Axes are captured once in intView and reused by setData, which replaces the limit line and
     * label formatter on every reload.
     */
    private YAxis leftAxis;
    private XAxis xAxis;
    private PatrolInfoChartPresenter patrolInfoChartPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and locks the screen to reverse landscape before the layout is
        // inflated in intView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        // Views must be bound before initData, because the presenter it creates writes to mChart
        // and the text views.
        intView();
        initData();
    }

    @OnClick(R.id.tv_chose_area)
    public void onViewClicked() {
        Organization rootOrz = getRootOrz();
        // Both lookups use the same cached department id, so the dialog starts at the user's own
        // department. Only a level below 64 opens it; any other level shows a toast saying there
        // is no lower unit.
        Organization selfOrz = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
        //判断是否有下一级机构
        if (selfOrz.getDepartmentLevel() < 64) {
            patrolInfoChartPresenter.showSelectAddressDialog(rootOrz);
        } else {
            ToastUtils.showToastSafe(this, "没有下一级单位");
        }
    }

    /**
     * Looks up the logged-in user's department in the local organization store on every call. It
     * serves as the dialog root and as the default chart title.
     */
    public Organization getRootOrz() {
        return OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
    }

    /**
     * Restores the organization last chosen on this chart from preferences whose file name is the
     * user name plus "patrolchart", so each account keeps its own selection. The presenter created
     * here is the one onDestroy releases.
     */
    private void initData() {
        //初始化
        patrolInfoChartPresenter = new PatrolInfoChartPresenter(this);
        //读取当前用户名，
        IUserCache userCache = UserCacheImpl.getInstance();
        String theUserName = userCache.getUserCache().getUserName();
        SpTools sp = new SpTools(this, theUserName + "patrolchart");
        String selectorZid = sp.getString("patrolchartselectorzid", "");
        String selectorZName = getRootOrz().getDepartmentName();
        // An empty stored value, which is the default, means no selection was saved, so the user's
        // own department id and name are used instead.
        if (!TextUtils.isEmpty(selectorZid)) {
            // The saved id must still exist in the organization table, because getDepartmentName
            // is called on the result without a check.
            Organization organizationById = OrganizationSqlManager.getOrganizationById(selectorZid);
            selectorZName = organizationById.getDepartmentName();
        } else {
            selectorZid = userCache.getUserCache().getDepartmentId();
        }
        patrolInfoChartPresenter.getPatrolInfo(selectorZid, selectorZName);
    }

    /**
     * Applies the fixed chart style once: no bar shadow, pinch zoom or description, a centred
     * legend with circle markers at the bottom, X labels rotated 45 degrees, and only the left Y
     * axis, starting at zero with four labels.
     */
    private void intView() {
        setContentView(R.layout.activity_patrolinfochart);
        butterknife.ButterKnife.bind(this);
        mChart.setDrawBarShadow(false);

        mChart.setPinchZoom(false);

        // 是否绘制背景
        mChart.setDrawGridBackground(false);

        Description description = mChart.getDescription();
        description.setEnabled(false);

        //无数据时显示
        mChart.setNoDataText("没有巡护统计数据");

        // 逐步绘制动画，无挡操作
        mChart.animateXY(1000, 1000);

        //设置颜色图例
        Legend allLegend = mChart.getLegend();
        allLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        allLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        allLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        allLegend.setDrawInside(false);
        allLegend.setForm(Legend.LegendForm.CIRCLE);
        allLegend.setFormSize(9f);
        allLegend.setTextSize(11f);
        allLegend.setXEntrySpace(4f);

        // X轴
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 with centred labels puts each label midway between whole-number positions,
        // which matches the bars placed at i + 0.5 in setData.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(45);
        xAxis.setGranularity(1f);

        // 左Y轴
        leftAxis = mChart.getAxisLeft();
        //横向虚线
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(4, false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 12.9 is labelled 12 followed by the unit
                // text.
                return (int) value + "亩/人";
            }

        });

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置数据最大值上方空间，防止顶天...
        leftAxis.setSpaceTop(0f);
        // A fixed zero minimum keeps every bar anchored to the baseline, even when all values are
        // large.
        leftAxis.setAxisMinimum(0f);
        // 关闭右Y轴
        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setEnabled(false);

    }

    /**
     * Expects the first entry to be the selected organization itself and the rest to be its units,
     * so the list must not be empty. The first entry is removed from the caller's list in place.
     * Each remaining unit i becomes a bar at x = i + 0.5: with three units the bars sit at 0.5,
     * 1.5 and 2.5. The header text, limit line and bar data are all rebuilt on every call.
     */
    public void setData(final List<PatrolInfoChartEntity> list, String orzName) {
        //柱状图数据
        ArrayList<BarEntry> values = new ArrayList<>();
        //第一项为本单位的平均面积
        PatrolInfoChartEntity thisOrz = list.get(0);
        double patrolAreaPerRanger = thisOrz.getPatrolAreaPerRanger();
        //删除第一个
        list.remove(thisOrz);
        for (int i = 0; i < list.size(); i++) {
            double patrolAreaPerRanger1 = list.get(i).getPatrolAreaPerRanger();
            values.add(new BarEntry(0.5f + i, (float) patrolAreaPerRanger1));
        }
        tvChoseArea.setText("所属单位：" + orzName);
        String sta = orzName + "护林员巡护面积统计图(平均" + patrolAreaPerRanger + "亩/人)";
        average.setText(sta);
        //人均面积
        //画一条线
        LimitLine upLimitLine = new LimitLine((float) patrolAreaPerRanger, "人均巡护面积" + patrolAreaPerRanger + "亩");
        upLimitLine.setLineWidth(4f);
        upLimitLine.enableDashedLine(10f, 10f, 0f);
        upLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upLimitLine.setTextSize(10f);
        //先移除所有
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(upLimitLine);
        //X轴
        xAxis.setLabelCount(list.size(), false);
        // The formatter holds a reference to the trimmed list, so later changes to that list
        // change the labels. Adding the size before the modulo wraps negative values: with 4
        // units, -0.5 gives 3.5 % 4 = 3.5, which is index 3, and 2.5 gives 6.5 % 4 = 2.5, which is
        // index 2.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //加上长度后取余再转成int，负数也能循环对应到列表中
                int i = (int) ((value + list.size()) % list.size());
                // 返回x轴值
                return list.get(i).getDepartmentName();
            }
        });
        xAxis.setTextSize(7f);
        BarDataSet set = new BarDataSet(values, "人均巡护面积");
        set.setValueFormatter(new MyValueFormatter());
        set.setDrawIcons(false);
        set.setColors(new int[]{ColorTemplate.rgb("#ff9d00")});
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // A width of 0.5 on unit spacing leaves a gap of half a unit between neighbouring bars.
        data.setBarWidth(0.5f);
        mChart.animateY(1000);
        //添加
        mChart.setData(data);
        //重画
        mChart.invalidate();
        // notifyDataSetChanged makes the chart recompute its axis ranges from the newly set data.
        mChart.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_back)
    public void onBack() {
        finish();
    }

    /**
     * Removes the chart data, so the no-data text set in intView is drawn instead.
     */
    public void cleanChart() {
        mChart.clear();
    }

    /**
     * Sets the same header text as setData but with a fixed average of 0, and leaves the chart
     * untouched.
     */
    public void setTextName(String orzName) {
        tvChoseArea.setText("所属单位：" + orzName);
        String sta = orzName + "护林员巡护面积统计图(平均0亩/人)";
        average.setText(sta);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy tears down the activity.
        patrolInfoChartPresenter.releaseData();
        super.onDestroy();
    }
}
