/*
 * Shows alarm statistics for one organization over a date range as a pie chart plus per-type
 * counts. onCreate inflates and binds the layout first, then initData picks the organization (the
 * last saved choice, or else the user's own department) and asks AlarmInfoChartPresenter for the
 * month ending today. The click handlers read the two date text views and the departmentId field
 * to start new queries through the presenter. The presenter is built with this activity, and the
 * public methods setData, cleanChart, setTextName, setDepartmentId and the start and end time
 * accessors let it update the screen. departmentId and the date views are the state shared by
 * every query.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SpTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfoChartEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.AlarmInfoChartPresenter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmInfoChartActivity extends Activity {

    @BindView(R.id.tv_chose_area)
    TextView tvChoseArea;
    @BindView(R.id.ll_chose_area)
    LinearLayout llChoseArea;
    @BindView(R.id.timeQuantum)
    TextView timeQuantum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.search)
    Button search;
    @BindView(R.id.Tv_area_name)
    TextView TvAreaName;
    @BindView(R.id.chart1)
    PieChart mPieChart;
    @BindView(R.id.totalAlarm)
    TextView totalAlarm;
    @BindView(R.id.a_key_alarm)
    TextView aKeyAlarm;
    @BindView(R.id.fir)
    TextView fir;
    @BindView(R.id.deforstation)
    TextView deforstation;
    @BindView(R.id.destroy_forestry)
    TextView destroyForestry;
    @BindView(R.id.animal_and_plant)
    TextView animalAndPlant;
    @BindView(R.id.worm_harmful)
    TextView wormHarmful;
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.table)
    TableLayout table;

    private AlarmInfoChartPresenter alarmInfoChartPresenter;

    /**
     * Labels for the period dialog, in option order. In showChoseTimeDialog the index `which`
     * picks both the label and the matching week, month, quarter or year lookback, so reordering
     * this array breaks that mapping.
     */
    private String[] time = {"一个星期", "一个月","一个季度","一年"};

    /**
     * Set once in initData. Every period chosen later from the dialog is measured back from this
     * instant, not from the moment the dialog is used.
     */
    private Date nowDate;
    /**
     * End date string for the first query and for every period-dialog query. It stays fixed for
     * the activity's lifetime, while the search button uses whatever end text is shown.
     */
    private String nowTimeStr;
    /**
     * Organization whose alarms are queried. It is set in initData, can be replaced through
     * setDepartmentId, and is read by the search and period handlers.
     */
    private String departmentId;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches to full screen and reverse landscape before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        // intView must run first: it inflates the layout and binds the views that initData,
        // through initTimeData, writes into.
        intView();

        initData();
    }

    /**
     * Chooses the organization and sends the first query for the month ending today. The saved
     * choice is read from a preference store named after the current user's name plus a suffix, so
     * each user on the device keeps their own selection.
     */
    private void initData() {
        alarmInfoChartPresenter = new AlarmInfoChartPresenter(this);
        nowDate = new Date();
        initTimeData();
        // Start of the default range: one month before nowDate, in the same text form the date
        // views show.
        String beforeTimeStr = DateTools.getDateYearMonthDayStr(DateTools.getBeforeMonthDate(nowDate));
        nowTimeStr = DateTools.getDateYearMonthDayStr(nowDate);

        IUserCache iUserCache = UserCacheImpl.getInstance();
        String userName = iUserCache.getUserCache().getUserName();
        SpTools spTools = new SpTools(this,userName+"alarmchart");

        departmentId = spTools.getString("alarmchartselectorzid", "");
        // Default display name is the user's own department, which is used when nothing has been
        // saved.
        String area = getRootOrz().getDepartmentName();

        // An empty saved id means no choice was stored, so the query falls back to the user's own
        // department id. Otherwise the area name is loaded from the local organization table for
        // the saved id.
        if (TextUtils.isEmpty(departmentId)) {
            departmentId = iUserCache.getUserCache().getDepartmentId();
        }else {
            departmentId = spTools.getString("alarmchartselectorzid","");
            area = OrganizationSqlManager.getOrganizationById(departmentId).getDepartmentName();
        }

        alarmInfoChartPresenter.getAlarmInfoByIdAndData(departmentId, beforeTimeStr, nowTimeStr,area);
    }

    /**
     * Fills both date views with the default one-month range. It reads a fresh Date rather than
     * the nowDate field.
     */
    private void initTimeData() {
        Date date = new Date();
        String beforeDate = DateTools.getDateYearMonthDayStr(DateTools.getBeforeMonthDate(date));
        String nowDate = DateTools.getDateYearMonthDayStr(date);
        tvStartTime.setText(beforeDate);
        tvEndTime.setText(nowDate);
    }


    /**
     * Inflates and binds the layout, then applies the pie's fixed appearance. Data is attached
     * later by setData.
     */
    private void intView() {
        setContentView(R.layout.activity_alarminfochart);
        ButterKnife.bind(this);

        //设置图表
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        // Draws a donut with a 50% hole and a 56% translucent ring, which leaves room for the
        // center text that setData and setTextName write.
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setDrawCenterText(true);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(50f);
        mPieChart.setTransparentCircleRadius(56f);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        // Text the chart shows while it holds no data, for example after cleanChart.
        mPieChart.setNoDataText("没有报警统计数据");
        //添加动画
        mPieChart.animateXY(1000, 1000);
    }

    private SpannableString generateCenterSpannableText() {
        return new SpannableString("报警信息统计图");
    }

    /**
     * Reads the logged-in user's department id from the user cache and loads that organization
     * from the local table. The result is always the user's own unit, never the currently selected
     * one.
     */
    public Organization getRootOrz(){
        IUserCache iUserCache = UserCacheImpl.getInstance();
        // 获取当前人账户信息
        String departmentId = iUserCache.getUserCache().getDepartmentId();
        return OrganizationSqlManager.getOrganizationById(departmentId);
    }

    @OnClick({R.id.ll_chose_area, R.id.search, R.id.timeQuantum, R.id.tv_end_time, R.id.tv_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_area:
                //选择区域
                Organization organization = getRootOrz();
                String beginTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();

                // Below level 64, the presenter's area dialog opens with the user's own
                // organization and the shown dates. At 64 or above, only a toast says there is no
                // lower unit.
                int level  = organization.getDepartmentLevel();
                if (level<64){
                    alarmInfoChartPresenter.showSelectAddressDialog(organization,beginTime,endTime);
                }else{
                    ToastUtils.showToastSafe(this, "没有下一级单位");
                }
                break;
            case R.id.search:
                /*查询操作，先获取开始与结束时间进行比较，再查询*/
                String beginD = tvStartTime.getText().toString().trim();
                String endD = tvEndTime.getText().toString().trim();

                // Dashes are removed so each date text can be compared as an integer, e.g. 3-07
                // becomes 307 and 2-28 becomes 228; an end of 228 against a start of 307 is
                // rejected. This keeps calendar order only when both texts have equal field
                // widths. Text that is not all digits after removal makes parseInt throw
                // NumberFormatException.
                String begin = beginD.replace("-","");
                String end = endD.replace("-","");

                int beginI =Integer.parseInt(begin);
                int endI = Integer.parseInt(end);

                if(endI < beginI){
                    ToastUtils.showToastSafe(this, "结束时间不能早于开始时间");
                    return;
                }

                // The area label shown on screen is passed along with the query, so the result can
                // be titled with it.
                String areaName = tvChoseArea.getText().toString();

                alarmInfoChartPresenter.getAlarmInfoByIdAndData(departmentId,beginD,endD,areaName);
                break;
            case R.id.timeQuantum:
                //选择时间段
                showChoseTimeDialog();
                break;
            case R.id.tv_end_time:
                //结束时间选择器
                alarmInfoChartPresenter.doShowDatePickerDialog(false);
                break;
            case R.id.tv_start_time:
                //开始时间选择器
                alarmInfoChartPresenter.doShowDatePickerDialog(true);
                break;
        }
    }

    /**
     * Offers week, month, quarter and year lookbacks. Picking one writes both date views, runs the
     * query at once and closes the dialog. Item 0 is preselected each time the dialog opens,
     * whatever was picked before.
     */
    private void showChoseTimeDialog() {

        DialogFactory.getInstance().getAlertDialog(this)
                .setTitle("选择时间段")
                .setSingleChoiceItems(time, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String area = tvChoseArea.getText().toString();
                        Date beforeTimeDate;
                        switch (which) {
                            case 0:
                                timeQuantum.setText(time[0]);
                                //获取当前时间之前一周
                                beforeTimeDate = DateTools.getBeforeWeekDate(nowDate);
                                String beforeTimeStr0 = DateTools.getDateYearMonthDayStr(beforeTimeDate).trim();
                                tvStartTime.setText(DateTools.getDateYearMonthDayStr(beforeTimeDate));
                                tvEndTime.setText(DateTools.getDateYearMonthDayStr(nowDate));

                                // The end string is nowTimeStr. It equals the end text just
                                // written, because both are formatted from nowDate.
                                alarmInfoChartPresenter.getAlarmInfoByIdAndData(departmentId, beforeTimeStr0, nowTimeStr,area);
                                break;
                            case 1:
                                timeQuantum.setText(time[1]);
                                //获取当前时间之前一月
                                beforeTimeDate = DateTools.getBeforeMonthDate(nowDate);

                                String beforeTimeStr1 = DateTools.getDateYearMonthDayStr(beforeTimeDate).trim();
                                tvStartTime.setText(DateTools.getDateYearMonthDayStr(beforeTimeDate));
                                tvEndTime.setText(DateTools.getDateYearMonthDayStr(nowDate));

                                alarmInfoChartPresenter.getAlarmInfoByIdAndData(departmentId, beforeTimeStr1, nowTimeStr,area);
                                break;
                            case 2:
                                timeQuantum.setText(time[2]);
                                //获取当前时间之前一个季度
                                beforeTimeDate = DateTools.getBeforeThirdMonthDate(nowDate);

                                String beforeTimeStr3 = DateTools.getDateYearMonthDayStr(beforeTimeDate).trim();
                                tvStartTime.setText(DateTools.getDateYearMonthDayStr(beforeTimeDate));
                                tvEndTime.setText(DateTools.getDateYearMonthDayStr(nowDate));

                                alarmInfoChartPresenter.getAlarmInfoByIdAndData(departmentId, beforeTimeStr3, nowTimeStr,area);
                                break;
                            case 3:
                                timeQuantum.setText(time[3]);
                                //获取当前时间之前一年
                                beforeTimeDate = DateTools.getBeforeYearDate(nowDate);

                                String beforeTimeStr2 = DateTools.getDateYearMonthDayStr(beforeTimeDate).trim();
                                tvStartTime.setText(DateTools.getDateYearMonthDayStr(beforeTimeDate));
                                tvEndTime.setText(DateTools.getDateYearMonthDayStr(nowDate));

                                alarmInfoChartPresenter.getAlarmInfoByIdAndData(departmentId, beforeTimeStr2, nowTimeStr,area);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 设置表格数据
     */
    public void setData(List<AlarmInfoChartEntity> dataList,String area) {

        // Running total of the six recognized alarm types. An entry with any other type string is
        // still drawn as a slice below, but it adds nothing to the total or the table. Labels for
        // types absent from dataList keep their earlier text. For example, counts of 3 fire and 1
        // other show a total of 4.
        int i = 0;
        for (AlarmInfoChartEntity data: dataList){
            switch (data.getAlarmType()){
                case "毁林案件":
                    i = i +data.getAlarmCount();
                    deforstation.setText(data.getAlarmCount()+"");
                    break;
                case "火情火灾":
                    i = i + data.getAlarmCount();
                    fir.setText(data.getAlarmCount()+"");
                    break;
                case "破坏林业设施":
                    i = i +data.getAlarmCount();
                    destroyForestry.setText(data.getAlarmCount()+"");
                    break;
                case "野生动植物":
                    i = i +data.getAlarmCount();
                    animalAndPlant.setText(data.getAlarmCount()+"");
                    break;
                case "病虫害":
                    i = i +data.getAlarmCount();
                    wormHarmful.setText(data.getAlarmCount()+"");
                    break;
                case "其他":
                    i = i +data.getAlarmCount();
                    other.setText(data.getAlarmCount()+"");
                    break;
            }
        }

        // The area name feeds the selector label, the title and the pie's center text.
        tvChoseArea.setText(area);
        TvAreaName.setText(area + "报警信息统计图");
        mPieChart.setCenterText(area + generateCenterSpannableText());
        totalAlarm.setText(i+"");

        // Stacks the legend vertically at the top right, outside the drawing area.
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        mPieChart.setEntryLabelColor(Color.BLACK);
        mPieChart.setEntryLabelTextSize(10f);


        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // Builds one slice per entry, in list order, valued by the alarm count and labelled by the
        // alarm type.
        List<PieEntry> values =  new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            values.add(new PieEntry(dataList.get(j).getAlarmCount(), dataList.get(j).getAlarmType()));
        }
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColor(Color.BLACK);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        // Six colors; the chart library cycles through them in order when there are more slices
        // than colors.
        colors.add(ColorTemplate.rgb("#5e9de5"));
        colors.add(ColorTemplate.rgb("#72e65f"));
        colors.add(ColorTemplate.rgb("#f48741"));
        colors.add(ColorTemplate.rgb("#6267e1"));
        colors.add(ColorTemplate.rgb("#ec4162"));
        colors.add(ColorTemplate.rgb("#f0d400"));
        // setColors replaces the single black color set above.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Because usePercentValues is on, each slice shows its share of the sum; counts of 3 and 1
        // show as 75% and 25%.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        // Clears any slice highlight left over from the previous data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();

        mPieChart.notifyDataSetChanged();

        //添加动画
        mPieChart.animateXY(1000, 1000);
    }

    /**
     * 设置起始时间
     * @param beginTime
     */
    public void setStartTimeStr(String beginTime) {
        tvStartTime.setText(beginTime);
    }

    public void setEndTimeStr(String endTime) {
        tvEndTime.setText(endTime);
    }

    /**
     * Returns the date text as shown, the same strings the search handler parses.
     */
    public String getStartTime() {
        return tvStartTime.getText().toString();
    }

    public String getEndTime() {
        return tvEndTime.getText().toString();
    }

    /**
     * Removes the chart data, so the no-data text appears, and zeroes the total and the six
     * per-type labels.
     */
    public void cleanChart() {
        mPieChart.clear();
        totalAlarm.setText("0");
        deforstation.setText("0");
        fir.setText("0");
        destroyForestry.setText("0");
        animalAndPlant.setText("0");
        wormHarmful.setText("0");
        other.setText("0");
    }

    /**
     * Changes only which organization later searches and period picks query. It neither runs a
     * query nor changes any shown name.
     */
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
    @OnClick(R.id.tv_back)
    public void onBack() {
        finish();
    }

    /**
     * 选择不同单位，设置不同的名称
     * @param textName
     */
    public void setTextName(String textName) {
        // Updates the three name displays and zeroes only the total. The per-type counts and the
        // pie data stay as they were.
        tvChoseArea.setText(textName);
        TvAreaName.setText(textName + "报警信息统计图");
        mPieChart.setCenterText(textName + generateCenterSpannableText());
        totalAlarm.setText("0");
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its data before the activity is torn down.
        alarmInfoChartPresenter.releaseData();
        super.onDestroy();
    }
}
