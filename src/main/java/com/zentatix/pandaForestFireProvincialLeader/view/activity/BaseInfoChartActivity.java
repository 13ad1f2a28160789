/*
 * Shows a full-screen, reverse-landscape combined bar and line chart of statistics per
 * organization unit. onCreate styles the chart in intView, then initData creates
 * BaseInfoChartPresenter and requests data for a unit. That unit is the one saved in a per-user
 * preference or, when none is saved, the user's own department. setData, setChoseName and
 * cleanChart are public entry points that take results, while the area picker opens the
 * presenter's selection dialog only when the user's department level is below 64.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.chartDataFormat.LeftData;
import com.zentatix.pandaForestFireProvincialLeader.model.chartDataFormat.RightData;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.BaseInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.BaseInfoChartPresenter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class BaseInfoChartActivity extends Activity {

    @BindView(R.id.chart1)
    CombinedChart mChart;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private BaseInfoChartPresenter baseInfoChartPresenter;
    @BindView(R.id.Tv_area_name)
    TextView TvAreaName;
    @BindView(R.id.tv_chose_area)
    TextView TvChoseArea;
    @BindView(R.id.ll_chose_area)
    LinearLayout llChoseArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar and forces the reverse-landscape orientation before the layout is
        // inflated in intView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

        intView();
        initData();
    }

    private void intView() {

        setContentView(R.layout.activity_baseinfochart);
        ButterKnife.bind(this);
        // This styling runs once; setData later adds axes and data to the same chart. Until data
        // arrives, the chart shows the no-data text set here.
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setNoDataText("没有护林员统计数据");
        mChart.animateXY(3000, 3000);
        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
    }

    @OnClick(R.id.ll_chose_area)
    public void onViewClicked() {
        //选择地区
        Organization organization = getRootOrz();
        //还得判断当前对象是什么权限
        int leveL = OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId()).getDepartmentLevel();
        // Levels below 64 open the unit picker rooted at the user's own organization; 64 or above
        // shows a toast instead.
        if (leveL < 64) {
            baseInfoChartPresenter.showSelectAddressDialog(organization);
        } else {
            ToastUtils.showToastSafe(BaseInfoChartActivity.this, "没有下一级单位");
        }
    }

    @OnClick(R.id.tv_back)
    public void onBack() {
        finish();
    }

    /**
     * 获取登录对象的信息
     *
     * @return
     */
    public Organization getRootOrz() {
        // Looks up the organization row for the cached user's department id; each call queries
        // again.
        return OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
    }

    private void initData() {
        baseInfoChartPresenter = new BaseInfoChartPresenter(this);
        IUserCache userCache = UserCacheImpl.getInstance();
        String usename = userCache.getUserCache().getUserName();
        // Preferences are kept per user, in a file named after the user name plus "basechart", so
        // each login remembers its own chosen unit.
        SpTools spTools = new SpTools(BaseInfoChartActivity.this, usename + "basechart");
        String orzid = spTools.getString("basechartselectorzid", "");
        String orzName = getRootOrz().getDepartmentName();
        // An empty saved id means no unit has been chosen yet, so the request falls back to the
        // user's department id and the name from getRootOrz.
        if (!TextUtils.isEmpty(orzid)) {
            orzName = OrganizationSqlManager.getOrganizationById(orzid).getDepartmentName();
        } else {
            orzid = userCache.getUserCache().getDepartmentId();
        }

        baseInfoChartPresenter.getBaseInfoChartData(orzid, orzName);
    }

    public void setData(final List<BaseInfoChartEntity> list) {
        //竖着的Y轴
        LeftData leftData = new LeftData();
        // Left axis: labels outside the chart, grid lines on, fixed at 0 at the bottom, with 0.5
        // percent of the range as extra space above the top value.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(4, false);
        leftAxis.setValueFormatter(leftData);//此处进行YLabel的设置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0.5f);
        leftAxis.setAxisMinimum(0f);

        //右侧的Y轴
        RightData rightData = new RightData();
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(4, false);
        rightAxis.setValueFormatter(rightData);//此处进行YLabel的设置
        rightAxis.setSpaceTop(0.0f);
        rightAxis.setAxisMinimum(0f);

        //底部的X轴
        XAxis xAxis = mChart.getXAxis();
        // One label per entry, centered and rotated 45 degrees so long unit names fit; granularity
        // 1 keeps labels at whole indexes.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(list.size(), false);
        xAxis.setAxisMaximum(list.size());
        xAxis.setLabelRotationAngle(45f);
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(7);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Maps an axis value to a list index by adding the size, taking the remainder and
                // truncating. With 5 entries, -1 gives 4, 6 gives 1 and 2.5 gives 2.
                return list.get((int) ((value + list.size()) % list.size())).getDepartmentName();
            }
        });

        CombinedData data = new CombinedData();

        // Line and bar data come from the same list through the presenter; the draw order set in
        // intView puts the bars behind the lines.
        data.setData(baseInfoChartPresenter.generateLineData(list));
        data.setData(baseInfoChartPresenter.generateBarData(list));

        // Replaces the earlier maximum of list.size() with the data's real largest x plus 0.32, so
        // the last group is not cut off at the right edge.
        xAxis.setAxisMaximum(data.getXMax() + 0.32f);

        mChart.setData(data);
        mChart.invalidate();
        // Repeats the 3-second animation on both axes so every new data set animates in.
        mChart.animateXY(3000, 3000);
    }

    /**
     * 设置当前地区以供刷新图表是用
     *
     * @param orzName
     */
    public void setChoseName(String orzName) {
        // Updates both the picker label and the chart title with the same unit name.
        TvChoseArea.setText("所属单位：" + orzName);
        TvAreaName.setText(orzName + "护林员基本信息统计图");
    }

    public void cleanChart() {
        // Removes the chart's data, so the no-data text from intView shows until setData runs
        // again.
        mChart.clear();
    }

    @Override
    protected void onDestroy() {
        // The presenter releases its data before the activity finishes its own teardown.
        baseInfoChartPresenter.releaseData();
        super.onDestroy();

    }

}
