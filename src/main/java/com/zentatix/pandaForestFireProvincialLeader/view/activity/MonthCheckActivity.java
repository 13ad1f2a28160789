/*
 * Shows a full-screen, reverse-landscape list of monthly assessment rows for one department and
 * month, starting with the logged-in user's department and the current month. After onCreate,
 * department and month change only through setters, and each setter reloads the data. Every loaded
 * list begins with a blank MonthCheckEntity placed before the server rows. Area choice goes to the
 * presenter with the user's organization; month choice uses a year-month picker. All load
 * subscriptions go into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.MonthCheckAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DateTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.SelectAddressDialog;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.MonthCheckEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.Organization;
import com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter.MonthCheckPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetChartDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.DividerPaddingItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthCheckActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;
    @BindView(R.id.ll_chose_area)
    LinearLayout ll_chose_area;
    @BindView(R.id.ll_chose_time)
    LinearLayout ll_chose_time;
    @BindView(R.id.tv_chose_area)
    public TextView tv_chose_area;
    @BindView(R.id.tv_chose_time)
    public TextView tv_chose_time;

    @BindView(R.id.check_list)
    RecyclerView check_list;

    private SelectAddressDialog selectAddressDialog;

    private MonthCheckAdapter monthCheckAdapter;
    /**
     * Current query parameters; month is a yyyy-MM string. After onCreate, setDepartmentId and
     * setMonth change them and trigger a reload.
     */
    private String departmentId, month;
    private MonthCheckPresenter monthCheckPresenter;
    /**
     * Each load adds one subscription here; disposing in onDestroy stops callbacks after the
     * activity is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置屏幕反向横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        // Presenter is created before initView binds the views.
        monthCheckPresenter = new MonthCheckPresenter(this);
        initView();
        // departmentId and month must be set before initData, which passes both to the request.
        departmentId = UserCacheImpl.getInstance().getUserCache().getDepartmentId();
        month = DateTools.getDate("yyyy-MM");
        initData();
    }


    private void initData() {
        // A progress dialog covers the load; both the success and error paths close it.
        ProgressTools.showProgressDialog(this, "正在加载...");
        // Runs the request on the io scheduler and delivers results on the main thread, where the
        // adapter can be updated.
        compositeDisposable.add(GetChartDataService.getInstance().getMonthlyAssessmentForUnitReport(departmentId, month)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<List<MonthCheckEntity>>() {
                    @Override
                    public void accept(@NonNull List<MonthCheckEntity> monthCheckEntities) throws Exception {
                        // Rebuilds the list with a blank entry at index 0 followed by the server
                        // rows, so 3 rows from the server give 4 items and an empty response still
                        // leaves one row.
                        List<MonthCheckEntity> list = new ArrayList<>();
                        list.add(new MonthCheckEntity());
                        list.addAll(monthCheckEntities);
                        monthCheckAdapter.setNewData(list);
                        ProgressTools.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("hehe", "hehe");
                        // On failure a toast is shown and the list keeps its previous contents.
                        ToastUtils.showToastSafe(MonthCheckActivity.this, "获取数据失败！");
                        ProgressTools.closeProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("hehe", "hehe");
                    }
                }));

    }

    private void initView() {
        setContentView(R.layout.activity_monthcheck);
        ButterKnife.bind(this);
        // Menu clicks go to MyMenuItemClickListener, which handles the home item.
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());

        IUserCache iUserCache = UserCacheImpl.getInstance();
        // Initial labels match the department and month that onCreate queries with.
        tv_chose_area.setText(iUserCache.getUserCache().getDepartmentName());
        tv_chose_time.setText(DateTools.getDate("yyyy-MM"));

        check_list.setLayoutManager(new LinearLayoutManager(this));
        DividerPaddingItemDecoration decoration = new DividerPaddingItemDecoration(this, 1, 1, 0xFF000000, 0, 0);
        check_list.addItemDecoration(decoration);
        // Adapter is created before check_list.setAdapter and before any load can call setNewData
        // on it.
        monthCheckAdapter = new MonthCheckAdapter(R.layout.item_monthcheck, this);
        monthCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MonthCheckEntity entity = monthCheckAdapter.getItem(position);
            }
        });
        check_list.setAdapter(monthCheckAdapter);
        // Seeds the list with the single blank entry so it shows before the first load finishes.
        List<MonthCheckEntity> list = new ArrayList<>();
        list.add(new MonthCheckEntity());
        monthCheckAdapter.setNewData(list);
    }

    /**
     * Each setter starts a fresh load with the new value and the other current value.
     */
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
        initData();
    }

    public void setMonth(String month) {
        this.month = month;
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so no pending result reaches the finished activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @OnClick({R.id.ll_chose_area, R.id.ll_chose_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chose_area:
                // The area picker opens only when the user's own organization has departmentLevel
                // below 64; otherwise a toast says there is no lower-level unit.
                Organization organization = getRootOrz();
                if(organization.getDepartmentLevel()<64)
                    monthCheckPresenter.showSelectAddressDialog(organization);
                else ToastUtils.showToastSafe(this,"没有下一级单位");
                break;
            case R.id.ll_chose_time:
                TimePickerView timePickerView;
                Calendar selectedDate = Calendar.getInstance();
                // The picker starts at the month currently queried, parsed back from its yyyy-MM
                // string.
                selectedDate.setTime(DateTools.getDateDate(month,"yyyy-MM"));
                // setType shows only the year and month columns. On selection, the label and the
                // query month are set from the same formatted string, and setMonth then reloads.
                timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_chose_time.setText(DateTools.getFormatDate(date, "yyyy-MM"));
                        setMonth(DateTools.getFormatDate(date, "yyyy-MM"));
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setDate(selectedDate)
                        .build();
                timePickerView.show();
                break;
        }
    }

    /**
     * @return 组织机构树根节点
     */
    public Organization getRootOrz() {
        // Looks up the logged-in user's department in the local organization store.
        return OrganizationSqlManager.getOrganizationById(UserCacheImpl.getInstance().getUserCache().getDepartmentId());
    }

    /**
     * Closes the activity when the home item is pressed; every menu click is reported as handled
     * by returning true.
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
            }
            return true;
        }
    }
}
