/*
 * Shows a paged list of fire records, filtered by district code, fire type and a date range, with
 * ten records per page. Intent extras choose the starting state: "flag" picks the date range, and
 * "code" and "name" pick the district. initView must run before initDate, because the automatic
 * refresh that initDate schedules reads startC and endC. Pull-to-refresh sets page to 1 and
 * load-more increments it. getData checks the range, sends the query, then replaces or appends the
 * rows and sets the no-more-data state. The district and type filters and the reload icon call
 * autoRefresh, so the list reloads from page 1. Tapping a row opens HotDetailActivity with that
 * record.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zentatix.pandaForestFireProvincialLeader.adapter.HotListAdapter;
import com.zentatix.pandaForestFireProvincialLeader.app.DateUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.CommonPage;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;
import com.zentatix.pandaForestFireProvincialLeader.view.popupwindow.SelectDistrictPopupWindow;
import com.zentatix.pandaForestFireProvincialLeader.view.popupwindow.SelectTypePopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

public class HotListActivity extends BaseActivity {


    /**
     * Created with the field so that it exists before initDate attaches it to the list.
     */
    HotListAdapter hotListAdapter = new HotListAdapter();

    /**
     * District code sent with every query. The district popup replaces it.
     */
    String code;
    String name;
    Calendar startC;
    Calendar endC;
    /**
     * An empty string queries all types. The type popup sets "1" or "3" for the other labels.
     */
    String type = "";
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it, and a failed load
     * moves it back by one.
     */
    int page = 1;
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.iv1)
    ImageView iv1;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.sr)
    SmartRefreshLayout sr;
    @BindView(R.id.rv)
    RecyclerView rv;

    //------------------------------ 初始化 ------------------------------start

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initDate();

    }

    private void initView() {
        setContentView(R.layout.activity_hot_list);
        ButterKnife.bind(this);

        toolbar.setOnMenuItemClickListener(new RtlToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId) {
                    case android.R.id.home:
                        finish();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });


        // "1" spans today to tomorrow. "2" spans the first of this month to tomorrow. "3" spans
        // the first of January to tomorrow. For example, on 15 March, flag "2" gives 1 March to 16
        // March.
        String flag = getIntent().getStringExtra("flag");

        if (flag.equals("1")) {

            startC = Calendar.getInstance();
            // Formatting the current time with DateUtil and parsing it back leaves the calendar
            // holding only what that date format keeps.
            startC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(startC.getTime())));
            endC = Calendar.getInstance();
            endC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(endC.getTime())));
            // The end is set one day later so that today falls inside the range and
            // endC.after(startC) holds.
            endC.add(Calendar.DATE, 1);
            changeDate();
        } else if (flag.equals("2")) {
            startC = Calendar.getInstance();
            startC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(startC.getTime())));

            endC = Calendar.getInstance();
            endC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(endC.getTime())));

            // Day 1 is the first of the current month.
            startC.set(Calendar.DATE, 1);
            endC.add(Calendar.DATE, 1);
            changeDate();
        } else if (flag.equals("3")) {
            startC = Calendar.getInstance();
            startC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(startC.getTime())));
            endC = Calendar.getInstance();
            endC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(endC.getTime())));
            startC.set(Calendar.DATE, 1);
            // Month 0 is January, so together with day 1 this gives the first of the year.
            startC.set(Calendar.MONTH, 0);
            endC.add(Calendar.DATE, 1);
            changeDate();
        }
        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("name");

        // tv3 shows the district name in parentheses only when a non-empty name was passed.
        if (!TextUtils.isEmpty(name)) {
            tv3.setText("(" + name + ")");
        }
        // The hour, minute and second are cleared on both bounds so that they compare as whole
        // days.
        startC.set(Calendar.HOUR, 0);
        startC.set(Calendar.MINUTE, 0);
        startC.set(Calendar.SECOND, 0);


        endC.set(Calendar.HOUR, 0);
        endC.set(Calendar.MINUTE, 0);
        endC.set(Calendar.SECOND, 0);

    }


    private void initDate() {


        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(hotListAdapter);

        sr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is blocked while the refresh runs. getData clears that block again
                // once the range passes its check.
                page = 1;
                sr.setNoMoreData(true);
                getData();
            }
        });
        sr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If the request fails, onFail moves the page back, so the next load-more asks for
                // the same page again.
                page++;
                getData();

            }
        });
        // Starts the first load after a 300 ms delay by going through onRefresh.
        sr.autoRefresh(300);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty, null, false);
        hotListAdapter.setEmptyView(emptyView);
        hotListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is passed as the "data" extra. For putExtra to accept it, FireData
                // must be Serializable or Parcelable.
                FireData item = (FireData) adapter.getData().get(position);

                Intent intent = new Intent(HotListActivity.this, HotDetailActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);

            }
        });

    }
    //------------------------------ 初始化 ------------------------------end

    //------------------------------ 逻辑方法 ------------------------------start

    private void getData() {
        // When the range is invalid, a toast asks for a valid time, both indicators are stopped
        // and no request is sent.
        if (!checkDate()) {
            ToastUtils.showToastSafe(this, "请选择正确的时间");
            sr.finishRefresh(200);
            sr.finishLoadMore(222);
            return;
        }
        sr.resetNoMoreData();
        // Sends the district code, the type, both bounds as DateUtil-formatted strings, the page
        // and a page size of 10.
        HttpManager.getInstance().getHttpApi().hotList(code, type, DateUtil.getDateFormat(startC.getTime()), DateUtil.getDateFormat(endC.getTime()), page, 10).compose(RxSchedulers.io2Main()).subscribe(new BaseApi<CommonPage<FireData>>(this) {
            @Override
            public void onSuccess(CommonPage<FireData> o) {

                // Page 1 replaces the list. Any later page is appended.
                if(page == 1){
                    hotListAdapter.setNewData(o.getList());
                }else{
                    hotListAdapter.addData(o.getList());
                }

                // With a single page or none, load-more is disabled. If totalPage is 3 and page
                // reaches 3, the check below ends load-more with no more data.
                if(o.getTotalPage() <= 1){
                    sr.setNoMoreData(true);
                }else{
                    sr.resetNoMoreData();
                }

                if(o.getTotalPage() == page){
                    sr.finishLoadMoreWithNoMoreData();
                }

                // Both indicators are finished, because either a refresh or a load-more may have
                // started this request.
                sr.finishRefresh(200);
                sr.finishLoadMore(222);
            }

            @Override
            public void onFail(Throwable e) {
                sr.finishRefresh(200);
                sr.finishLoadMore(200);
                // The page is moved back only after a load-more, so retrying asks for the same
                // page again. Page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                super.onError(e);
            }
        });

    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.iv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv1:
                // Reloads the list from page 1 with the current filters.
                sr.autoRefresh(100);
                break;
            case R.id.ll1:
                // Opens a picker preset to the current start date. Picking a date changes only
                // startC and the labels. The list reloads on the next refresh.
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startC.setTime(DateUtil.getDateByDateFormat(DateUtil.getDateFormat(date)));
                        changeDate();
                    }
                });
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
                // Same as the start picker, but it changes endC.
                timePickerBuilder2.setDate(endC);
                showTimePick(timePickerBuilder2);

                break;
            case R.id.ll3:

                // The popup opens with the current code. A null choice is ignored. Otherwise the
                // name, the code and the list are updated.
                new SelectDistrictPopupWindow(this, code, new DataCallBack<District>() {
                    @Override
                    public void callback(District bean) {
                        if (bean != null) {
                            tv3.setText(bean.getName());
                            code = bean.getCode();
                            sr.autoRefresh(100);

                        }
                    }
                }).showBottomPopupWindow();


                break;
            case R.id.ll4:
                // The chosen label maps to a type: "全部" gives an empty string, "林火" gives "1" and
                // "草原火" gives "3". Any other label keeps the previous type but still reloads the
                // list.
                new SelectTypePopupWindow(this, tv4.getText().toString(), new DataCallBack() {
                    @Override
                    public void callback(Object bean) {
                        tv4.setText(bean.toString());
                        if (bean.toString().equals("全部")) {
                            type = "";
                        } else if (bean.toString().equals("林火")) {
                            type = "1";
                        } else if (bean.toString().equals("草原火")) {
                            type = "3";
                        }
                        sr.autoRefresh(100);
                    }
                }).showBottomPopupWindow();

                break;
        }
    }


    private void showTimePick(TimePickerBuilder timePickerBuilder) {

        // Dates can be picked from three years ago up to tomorrow.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();


        startDate.add(Calendar.YEAR, -3);

        endDate.add(Calendar.DATE, 1);

        // Only the year, month and day wheels are shown. A touch outside the picker does not
        // dismiss it.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleSize(20).setTitleText("请选择").setOutSideCancelable(false).isCyclic(false)
                .setTitleColor(Color.WHITE).setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false).build().show();
    }

    /**
     * Valid only when both bounds exist and the end is strictly after the start. If both are 10
     * March, the check fails and getData shows its toast.
     */
    private boolean checkDate() {
        if (startC == null || endC == null)
            return false;
        return endC.after(startC);


    }

    /**
     * Both date labels are refreshed together. Nothing happens while either bound is missing.
     */
    private void changeDate() {
        if (startC == null || endC == null)
            return;

        tv1.setText(DateUtil.getDateFormat(startC.getTime()));
        tv2.setText(DateUtil.getDateFormat(endC.getTime()));
    }

    //------------------------------ 逻辑方法 ------------------------------end
}
