/*
 * Shows per-district fire counts for a date range and lets the user change the range or open one
 * district. onCreate runs initView, which binds the views, reads the "flag", "code" and "name"
 * extras and seeds the startC/endC range. It then runs initDate, which wires the list and refresh
 * layout and starts an automatic refresh. Each refresh or load-more calls getData, which checks
 * the range, requests the counts for code, sums them into the adapter's total and replaces the
 * list. Picking a date only updates the range and its labels; a new request waits for a refresh,
 * such as the one iv1 starts.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.MoreStatisticsAdapter;
import com.zentatix.pandaForestFireProvincialLeader.app.DateUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.DistrictFireCount;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * MoreStatisticsActivity 首页更多统计
 */
public class MoreStatisticsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.sr)
    SmartRefreshLayout sr;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in initView and attached to rv in initDate, so initView must run first; initDate's
     * listeners and getData's callback also use it.
     */
    MoreStatisticsAdapter moreStatisticsAdapter;
    /**
     * Start and end of the queried range. Both are set only in initView's flag branches and are
     * then changed by the pickers; getData refuses to run while end is not strictly after start.
     */
    Calendar startC;
    Calendar endC;
    String code;//区域code
    String name;//区域名称

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDate();
    }

    private void initView() {
        setContentView(R.layout.activity_more_statistics);
        // ButterKnife.bind must follow setContentView so the @BindView fields find their views;
        // changeDate below writes to tv1 and tv2 through them.
        ButterKnife.bind(this);
        moreStatisticsAdapter = new MoreStatisticsAdapter(this);
        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == android.R.id.home) {
                    finish();
                }
                return true;
            }
        });

        // The flag picks the preset range. For "1" the range runs from today to tomorrow. For "2",
        // opened on the 15th, start moves to the 1st of this month and end to the 16th. For "3",
        // start moves to January 1 and end to tomorrow. In every branch end is one day past today,
        // so the current day falls inside the range.
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("1")) {//今天数据
            startC = Calendar.getInstance();
            endC = Calendar.getInstance();
            endC.add(Calendar.DAY_OF_MONTH, 1);
            changeDate();
        } else if (flag.equals("2")) {//本月数据
            startC = Calendar.getInstance();
            endC = Calendar.getInstance();
            startC.set(Calendar.DAY_OF_MONTH, 1);
            endC.add(Calendar.DAY_OF_MONTH, 1);
            changeDate();
        } else if (flag.equals("3")) {//本年数据
            startC = Calendar.getInstance();
            endC = Calendar.getInstance();
            startC.set(Calendar.MONTH, 0);
            startC.set(Calendar.DAY_OF_MONTH, 1);
            endC.add(Calendar.DAY_OF_MONTH, 1);
            changeDate();
        }

        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("name");
        // The region name is shown in parentheses, e.g. "(X)" for name X.
        tv_district.setText("(" + name + ")");

        // Clears the clock fields of both ends only after changeDate has already written the
        // labels from the uncleared values.
        startC.set(Calendar.HOUR, 0);
        startC.set(Calendar.MINUTE, 0);
        startC.set(Calendar.SECOND, 0);

        endC.set(Calendar.HOUR, 0);
        endC.set(Calendar.MINUTE, 0);
        endC.set(Calendar.SECOND, 0);

    }

    private void initDate() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(moreStatisticsAdapter);
        // A pull-to-refresh marks no more data before requesting. getData resets that flag only
        // once the range passes its check, so a rejected range leaves load-more closed.
        sr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                sr.setNoMoreData(true);
                getData();
            }
        });

        // Load-more repeats the same full request; there is no paging, since onSuccess replaces
        // the whole list.
        sr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Starts the first request without user action: the automatic refresh fires onRefresh, and
        // so getData, after the delay.
        sr.autoRefresh(300);

        // The adapter shows this view when its list is empty, e.g. when the reply holds no
        // districts.
        View empty_view = LayoutInflater.from(this).inflate(R.layout.item_empty, null, false);
        moreStatisticsAdapter.setEmptyView(empty_view);

        // Tapping a district opens HotListActivity for it, passing flag "3" with the district's
        // code and name under the same extra keys this activity reads.
        moreStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DistrictFireCount item = moreStatisticsAdapter.getItem(position);
                Intent intent=new Intent(MoreStatisticsActivity.this,HotListActivity.class);
                intent.putExtra("flag","3");
                intent.putExtra("code",item.getDistrictCode());
                intent.putExtra("name",item.getDistrictName());
                startActivity(intent);
            }
        });

    }

    /**
     * Requests counts for code between startC and endC, both formatted by DateUtil.getDateFormat,
     * and handles the reply on the main thread through RxSchedulers.io2Main.
     */
    private void getData() {
        // On a missing or inverted range, including equal start and end, it shows a toast and ends
        // both the refresh and load-more animations so no spinner stays on screen.
        if (!checkDate()){
            ToastUtils.showToastSafe(this, "请选择正确的时间");
            sr.finishRefresh(200);
            sr.finishLoadMore(222);
            return;
        }
        sr.resetNoMoreData();
        HttpManager.getInstance().getHttpApi()
                .indexMoreStatistics(code, DateUtil.getDateFormat(startC.getTime()), DateUtil.getDateFormat(endC.getTime()))
                .compose(RxSchedulers.<List<DistrictFireCount>>io2Main())
                .subscribe(new BaseApi<List<DistrictFireCount>>(this) {
                    @Override
                    public void onSuccess(List<DistrictFireCount> myDistrictFireCounts) {
                        // Sums every district's count into the adapter's total before setNewData
                        // swaps the rows. For example, counts 3, 5 and 0 give a total of 8, and an
                        // empty list gives 0.
                        int total = 0;
                        for (DistrictFireCount myDistrictFireCount : myDistrictFireCounts) {
                            total = total + myDistrictFireCount.getCount();
                        }
                        moreStatisticsAdapter.setTotal(total);
                        moreStatisticsAdapter.setNewData(myDistrictFireCounts);
                        // The reply is the whole result, so load-more is closed off and both
                        // indicators are finished.
                        sr.setNoMoreData(true);
                        sr.finishLoadMoreWithNoMoreData();
                        sr.finishRefresh(200);
                        sr.finishLoadMore(222);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sr.finishRefresh(200);
                        sr.finishLoadMore(200);
                        super.onError(e);
                    }
                });

    }


    /**
     * ll1 edits the start date, ll2 edits the end date, and iv1 reruns the query with the current
     * range.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.iv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date goes through DateUtil's format and parse, so the stored
                        // start keeps only what that format carries. The labels are refreshed, but
                        // no request is made.
                        startC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(date)));
                        changeDate();
                    }
                });
                // Opens the picker on the current start value; the end picker below does the same
                // with endC.
                timePickerBuilder.setDate(startC);
                showTimePick(timePickerBuilder);
                break;
            case R.id.ll2:
                TimePickerBuilder timePickerBuilder2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(date)));
                        changeDate();
                    }
                });
                timePickerBuilder2.setDate(endC);
                showTimePick(timePickerBuilder2);
                break;
            case R.id.iv1:
                sr.autoRefresh(100);
                break;
        }
    }

    /**
     * Configures and shows a year-month-day picker. The local startC and endC hide the fields and
     * only set the selectable range, from three years back to tomorrow, so a chosen day cannot lie
     * past tomorrow.
     */
    private void showTimePick(TimePickerBuilder timePickerBuilder) {
        Calendar startC = Calendar.getInstance();
        Calendar endC = Calendar.getInstance();
        startC.add(Calendar.YEAR, -3);
        endC.add(Calendar.DAY_OF_MONTH, 1);
        timePickerBuilder
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("请选择")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startC, endC)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build().show();
    }

    /**
     * True only when both ends exist and end is strictly later than start; the same instant or an
     * earlier end fails.
     */
    private boolean checkDate() {
        if (startC == null || endC == null) {
            return false;
        } else
            return endC.after(startC);
    }

    /**
     * Writes both range ends into tv1 and tv2, formatted by DateUtil, and does nothing until both
     * calendars exist.
     */
    private void changeDate() {
        if (startC == null || endC == null)
            return;
        tv1.setText(DateUtil.getDateFormat(startC.getTime()));
        tv2.setText(DateUtil.getDateFormat(endC.getTime()));
    }
}
