/*
 * Shows fire statistics for the region code held by MainActivity: a two-page pager of today and
 * current-month totals, a line chart of counts by month and a bar chart of forest and prairie
 * fires by district. initData styles both charts once, and getData fetches the data, parses the
 * JSON reply and hands the pieces to setLineData and setData before swapping the loading panel for
 * the data panel. A Timer started on resume or show and cancelled on pause or hide calls getData
 * periodically. Picking a district in the title popup, tapping the error panel or pulling to
 * refresh also calls getData at once. A 401 reply goes to ReLoginPresenter with the saved
 * credentials, whose callbacks either request again or send the user back to InitDataActivity.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.HomeViewPagerAdapter;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.DataCallBack;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.CommonResult;
import com.zentatix.pandaForestFireProvincialLeader.net.ErrorCodeException;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.District;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.DistrictStatisticsDTO;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.FireCountByDateDTO;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.IndexStatisticsDTO;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.StatisticsDTO;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.ReLoginPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.BaseActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.InitDataActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MainActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.MoreStatisticsActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.popupwindow.SelectDistrictPopupWindow;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in onCreateView and are null before that,
 * which is why startTimer checks tv_title before touching views.
 */
public class HomeFragment extends BaseFragment {

    /**
     * ll_loading, ll_error and ll_data are the three load states; once ll_data is visible, later
     * failures leave it in place instead of switching to ll_error.
     */
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;

    @BindView(R.id.ll_error)
    LinearLayout ll_error;

    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Both charts are styled in initData, but their data and the top of their left axes are set on
     * every successful load by setData and setLineData.
     */
    @BindView(R.id.bc)
    BarChart mBarChart;
    @BindView(R.id.lc)
    LineChart mLineChart;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * Refresh is switched off in initData and switched on only after the first successful load, so
     * the user cannot pull before any data exists.
     */
    @BindView(R.id.sr)
    SmartRefreshLayout sr;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // Load-more is never used; refresh stays off until getData has shown data once.
        sr.setEnableLoadMore(false);
        sr.setEnableRefresh(false);
        sr.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull runs the same request as the timer and the retry panel, and getData ends
                // the refresh animation on both success and error.
                getData();
            }
        });


        mBarChart.getDescription().setEnabled(false);


        // The legend sits outside the plot area in the top-right corner, laid out in a row; the
        // line chart's legend below gets the same settings.
        Legend l = mBarChart.getLegend();
        l.setFormSize(10f);
        l.setTextSize(10f);
        l.setDrawInside(false);

        //显示位置
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setYOffset(0f);
        l.setXOffset(0f);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);
        xAxis.setYOffset(1f);


        // Only the left axis is drawn; it starts at 0, and setData raises its top on each load to
        // the largest district count plus 10.
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setAxisMaximum(30f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(12f);

        mLineChart.getDescription().setEnabled(false);


        Legend l2 = mLineChart.getLegend();
        l2.setFormSize(10f);
        l2.setTextSize(10f);
        l2.setDrawInside(false);

        //显示位置
        l2.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l2.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l2.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l2.setYOffset(0f);
        l2.setXOffset(0f);

        XAxis xAxis2 = mLineChart.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setDrawGridLines(false);
        // Asks for 11 x-axis labels; the formatter set in setLineData turns each label position
        // into a month name.
        xAxis2.setLabelCount(11);
        xAxis2.setTextSize(12f);
        xAxis2.setDrawLabels(true);
        xAxis2.setYOffset(1f);


        YAxis rightAxis2 = mLineChart.getAxisRight();
        rightAxis2.setAxisMaximum(30f);
        rightAxis2.setAxisMinimum(0f);
        rightAxis2.setEnabled(false);
        // setLineData sets the top of this axis on each load to the largest monthly total plus 10.
        YAxis leftAxis2 = mLineChart.getAxisLeft();
        leftAxis2.setAxisMinimum(0f);
        leftAxis2.setTextSize(12f);

    }

    /**
     * Requests home data for the current region code. The timer calls this from its own background
     * thread, and getActivity() and getCode() are read on that thread; a detached fragment requests
     * nothing. The response is handled on the main thread because of observeOn.
     */
    final void getData() {
        if (getActivity() == null) return;
        // The request runs on an io scheduler thread, so the network call never blocks the main
        // thread.
        HttpManager.getInstance().getHttpApi().home(((MainActivity) getActivity()).getCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // A null body goes through the same onError path as a failed request.
                            if (responseBody == null) {
                                onError(new ErrorCodeException("加载失败"));
                            } else {
                                // string() reads the whole body once; the same text is parsed
                                // twice, first as a JSONObject to read code and then by Gson into
                                // the typed result.
                                String str = responseBody.string();
                                JSONObject jsonObject = new JSONObject(str);
                                // code is compared as text, and optString also turns a numeric 200
                                // into "200"; a missing code gives an empty string and falls to
                                // the last branch.
                                if (jsonObject.optString("code").equals("200")) {
                                    CommonResult<IndexStatisticsDTO> result = new Gson().fromJson(str, new TypeToken<CommonResult<IndexStatisticsDTO>>() {
                                    }.getType());
                                    if (result == null || result.getData() == null) {
                                        // The server's data field is used as the message, with the
                                        // fixed text as fallback, but onError only switches panels
                                        // and does not show it.
                                        onError(new ErrorCodeException(jsonObject.optString("data", "加载失败")));
                                    } else {
                                        IndexStatisticsDTO indexStatisticsDTO = result.getData();

                                        // A response that arrives after the fragment lost its
                                        // activity stops here, before any view is touched.
                                        if (getActivity() == null) return;
                                        // Page order is fixed: page 0 holds today's totals, page 1
                                        // the current month's.
                                        ArrayList<StatisticsDTO> lists = new ArrayList<>(5);
                                        lists.add(indexStatisticsDTO.getToday());
                                        lists.add(indexStatisticsDTO.getCurrentMonth());
                                        // A new adapter is built on every load, carrying the code
                                        // current at response time.
                                        HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(getContext(), lists, ((MainActivity) getActivity()).getCode());
                                        vp.setAdapter(pagerAdapter);
                                        // The indicator is looked up from the root view rather
                                        // than bound; registering its observer keeps the dots in
                                        // step if the adapter's data changes.
                                        CircleIndicator indicator = getView().findViewById(R.id.indicator);
                                        indicator.setViewPager(vp);
                                        pagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

                                        ll_data.setVisibility(View.VISIBLE);
                                        ll_loading.setVisibility(View.GONE);

                                        // Each chart method returns early on too-short or null
                                        // input, leaving that chart as it was while the other one
                                        // still updates.
                                        setLineData(indexStatisticsDTO.getCurrentYear());
                                        setData(indexStatisticsDTO.getDistrictStatistics());

                                        // The refresh animation ends after a 100 ms delay, and
                                        // pulling becomes possible from now on.
                                        sr.finishRefresh(100);
                                        sr.setEnableRefresh(true);
                                    }
                                } else if (jsonObject.optString("code").equals("401")) {
                                    BaseActivity activity = (BaseActivity) getActivity();
                                    // The user name and password come from the SPUtils keys
                                    // login_userName and login_password.
                                    new ReLoginPresenter(activity).doLogin(SPUtils.getInstance().getString("login_userName"), SPUtils.getInstance().getString("login_password"), new Runnable() {
                                        @Override
                                        public void run() {
                                            // This first Runnable repeats the request with the
                                            // code stored in MainActivity at that time.
                                            getData();
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShort("请重新登陆（登录失败或失效）");
                                            // The cached user keeps every field except its id,
                                            // which is blanked before the user is sent to
                                            // InitDataActivity.
                                            IUserCache cache = UserCacheImpl.getInstance();
                                            UserInfo userInfo = cache.getUserCache();
                                            userInfo.setUserId("");
                                            cache.setUserCache(userInfo);
                                            Intent intent = new Intent(Application.getmAppContext(), InitDataActivity.class);
                                            // NEW_TASK is needed because the intent starts from
                                            // the application context; CLEAR_TASK drops the
                                            // existing activity stack.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            ActivityUtils.startActivity(intent);
                                            ActivityUtils.finishOtherActivities(InitDataActivity.class);
                                        }
                                    });
                                } else {
                                    onError(new ErrorCodeException(jsonObject.optString("data", "加载失败")));
                                }
                            }
                        } catch (IOException | JSONException | ErrorCodeException e) {
                            e.printStackTrace();
                            // IO, JSON and server-code failures all end in the same onError.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError is also called directly from onNext, so ending the refresh here
                        // covers both the stream's errors and rejected replies.
                        sr.finishRefresh(100);
                        // With data already shown, a failed reload keeps the previous numbers on
                        // screen and hides nothing.
                        if (ll_data.getVisibility() == View.VISIBLE) return;
                        ll_loading.setVisibility(View.GONE);
                        ll_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Draws three lines (forest, prairie, total) over the months of the current year; a null list
     * or one with fewer than 10 entries leaves the chart unchanged.
     */
    private void setLineData(List<FireCountByDateDTO> list) {
        if (list == null || list.size() < 10) {
            return;
        }

        List<String> nameList = new ArrayList<>(25);
        List<Entry> forestlineList = new ArrayList<>();
        List<Entry> prairielineList = new ArrayList<>();
        List<Entry> alllineList = new ArrayList<>();

        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            FireCountByDateDTO fireCountByDateDTO = list.get(i);
            nameList.add(fireCountByDateDTO.getMonth());

            // The x value is the list position, so entry i lines up with label i of the formatter
            // below.
            float val = i;
            forestlineList.add(new Entry(val, fireCountByDateDTO.getForestCount()));
            prairielineList.add(new Entry(val, fireCountByDateDTO.getPrairieCount()));
            alllineList.add(new Entry(val, fireCountByDateDTO.getFireCount()));

            // Only the total count feeds max; with totals peaking at 42 the left axis runs from 0
            // to 52.
            max = Math.max(max, fireCountByDateDTO.getFireCount());
        }

        XAxis xAxis = mLineChart.getXAxis();
        String[] labelName = new String[nameList.size()];
        nameList.toArray(labelName);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so position 4.0 shows label 4; positions at or past the
                // label count show empty text.
                int data = (int) value;
                if (data < labelName.length) {
                    return labelName[data];
                }
                return "";
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setAxisMaximum(max + 10);


        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // The three sets share x positions and differ by color and legend label; only the forest
        // set draws its value text in red.
        LineDataSet forest = new LineDataSet(forestlineList, "");
        forest.setValueTextColor(Color.RED);
        forest.setValueTextSize(9f);

        forest.setColor(Color.parseColor("#1AE61A"));
        forest.setLabel("林火");
        forest.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values are drawn as whole numbers, so 3.0 shows as 3.
                return ((int) value) + "";
            }
        });

        dataSets.add(forest);

        LineDataSet prarie = new LineDataSet(prairielineList, "");
        prarie.setDrawValues(true);

        prarie.setColor(Color.parseColor("#F7F709"));
        prarie.setLabel("草原火");

        prarie.setValueTextSize(9f);
        prarie.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ((int) value) + "";
            }
        });
        dataSets.add(prarie);


        LineDataSet all = new LineDataSet(alllineList, "");
        all.setDrawValues(true);

        all.setColor(Color.parseColor("#6e35e9"));
        all.setLabel("总计");

        all.setValueTextSize(9f);
        all.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ((int) value) + "";
            }
        });
        dataSets.add(all);

        LineData data = new LineData(dataSets);
        // Pinch and double-tap zoom are off, and the one-second animation on both axes replays on
        // every load.
        mLineChart.setScaleEnabled(false);
        mLineChart.setData(data);
        mLineChart.animateXY(1000, 1000);

        mLineChart.invalidate();
    }

    /**
     * Draws side-by-side forest and prairie bars for each district in list order; a null or empty
     * list leaves the chart unchanged.
     */
    private void setData(List<DistrictStatisticsDTO> indicatorVal) {
        if (indicatorVal == null || indicatorVal.size() < 1) {
            return;
        }
        List<String> fistLabels = new ArrayList<>();

        List<BarEntry> forestfistSequences = new ArrayList<>();
        List<BarEntry> prairiefistSequences = new ArrayList<>();

        int max = 0;
        for (int i = 0; i < indicatorVal.size(); i++) {
            DistrictStatisticsDTO districtStatisticsDTO = indicatorVal.get(i);
            int rank = i;
            String name = districtStatisticsDTO.getDistrictName();
            // Shortens labels: a name whose fourth character is 市, such as ABC市, becomes ABC; any
            // other name longer than two characters, such as ABCD, becomes two spaces plus AB;
            // names of up to two characters stay as they are.
            if (name.length() > 3 && name.substring(3).startsWith("市")) {
                name = name.substring(0, 3);
            } else if (name.length() > 2) {
                name = "  " + name.substring(0, 2);
            }
            fistLabels.add(name);

            // the two bars of a district sit side by side around its index
            float val1 = rank;
            // For district 2 the bars are centered at 1.85 and 2.15; with the bar width of 0.3 set
            // below they span 1.7 to 2.0 and 2.0 to 2.3, meeting at the index.
            forestfistSequences.add(new BarEntry(val1 - 0.15f, districtStatisticsDTO.getForestCount()));
            prairiefistSequences.add(new BarEntry(val1 + 0.15f, districtStatisticsDTO.getPrairieCount()));
            // max covers both counts, so the left axis top of max + 10 leaves room above the
            // taller of any two bars.
            max = Math.max(Math.max(max, districtStatisticsDTO.getForestCount()), districtStatisticsDTO.getPrairieCount());
        }

        XAxis xAxis = mBarChart.getXAxis();
        // One label is asked for per district so every index gets its name.
        xAxis.setLabelCount(indicatorVal.size());
        String[] labelName = new String[fistLabels.size()];
        fistLabels.toArray(labelName);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int data = (int) value;
                // The lower bound matters here because district 0's left bar reaches to -0.3, so
                // the axis can ask for positions below zero; those get empty text.
                if (data < labelName.length && data >= 0) {
                    return labelName[data];
                }
                return "";
            }
        });

        YAxis leftAxis = mBarChart.getAxisLeft();

        leftAxis.setAxisMaximum(max + 10);

        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

        BarDataSet forest = new BarDataSet(forestfistSequences, "");
        forest.setValueTextColor(Color.RED);
        forest.setValueTextSize(9f);

        forest.setColor(Color.parseColor("#1AE61A"));
        forest.setLabel("林火");
        forest.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ((int) value) + "";
            }
        });

        dataSets.add(forest);

        BarDataSet prarie = new BarDataSet(prairiefistSequences, "");
        prarie.setDrawValues(true);

        prarie.setColor(Color.parseColor("#F7F709"));
        prarie.setLabel("草原火");

        prarie.setValueTextSize(9f);
        prarie.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ((int) value) + "";
            }
        });
        dataSets.add(prarie);


        BarData mBarData = new BarData(dataSets);
        // The width of 0.3 matches the ±0.15 offsets above; changing one without the other makes
        // the pair overlap or gap.
        mBarData.setBarWidth(0.3f);
        mBarChart.setScaleEnabled(false);
        mBarChart.setData(mBarData);

        mBarChart.animateXY(1000, 1000);

        mBarChart.invalidate();
    }

    @OnClick(R.id.ll_title)
    public void changeCity(View view) {
        // The popup gets the code currently shown; a null district from its callback changes
        // nothing.
        new SelectDistrictPopupWindow(getActivity(), ((MainActivity) getActivity()).getCode(), new DataCallBack<District>() {
            @Override
            public void callback(District district) {
                if (district != null) {
                    // The new code and name are stored in MainActivity, so this request, the
                    // timer's next run and the more screen all use the chosen district.
                    tv_title.setText(district.getName() + "火情");
                    ((MainActivity) getActivity()).setCode(district.getCode());
                    ((MainActivity) getActivity()).setName(district.getName());
                    getData();
                }
            }
        }).showBottomPopupWindow();
    }

    @OnClick(R.id.ll_error)
    public void error(View view) {
        // Swaps the error panel back to the loading panel before retrying, so a second failure
        // shows the error panel again.
        ll_error.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);
        getData();
    }

    @OnClick(R.id.tv_more)
    public void more(View view) {
        vp.getCurrentItem();
        // The extras carry the flag string "3" and the current region code and name for
        // MoreStatisticsActivity.
        Intent intent = new Intent(getActivity(), MoreStatisticsActivity.class);
        intent.putExtra("flag", "3");
        intent.putExtra("code", ((MainActivity) getActivity()).getCode());
        intent.putExtra("name", ((MainActivity) getActivity()).getName());
        getActivity().startActivity(intent);
    }

    /**
     * Replaced on every start because a cancelled java.util.Timer cannot schedule again; the first
     * one here is cancelled unused by the first start.
     */
    Timer timer = new Timer();

    @Override
    public void onResume() {
        startTimer();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not pause or resume it, so this keeps the timer
        // running only while the fragment is visible.
        if (!hidden) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void onPause() {
        stopTimer();
        super.onPause();
    }

    private void stopTimer() {
        Log.e("--------", "结束timer");
        // Cancelling stops further runs and ends the timer thread, but a getData already running
        // completes.
        timer.cancel();
    }

    private void startTimer() {
        Log.e("--------", "开始timer");

        // Returns while views are not bound yet or the fragment is detached.
        if (getActivity() == null || tv_title == null) return;
        // reload the home data every five minutes
        tv_title.post(() -> {
            tv_title.setText(((MainActivity) getActivity()).getName() + "火情");
            // A start that finds the fragment paused or hidden by now, or a timer already running,
            // must not leave a second timer behind.
            timer.cancel();
            if (!isResumed() || isHidden()) return;
            // The delay of 0 makes every resume or show load data at once before the periodic
            // reloads.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getData();
                }
            }, 0, 300000);
        });
    }

}
