/*
 * Shows daily online counts per department as an expandable list. The first load fetches data for
 * the signed-in user's department code. Tapping a row either fetches that department's rangers
 * once and expands the row, or toggles it open or closed. Open rows are tracked as department
 * codes in the adapter's getOpens set, followed by notifyItemChanged. Every request joins
 * compositeDisposable and shows a shared progress dialog, and onDestroy tears down both.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.DailyOnlineAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.DailyOnlineRangerUnitStaticViewModel;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetChartDataService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>用户在线情况详情</p>
 */
public class OnlineDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    RtlToolbar toolbar;

    @BindView(R.id.online_list)
    RecyclerView online_list;

    /**
     * Created in initView with item_dailyonline; both the click handler and initData change its
     * data and its open set.
     */
    private DailyOnlineAdapter dailyOnlineAdapter;

    /**
     * Holds every request's subscription; disposing it in onDestroy stops callbacks from reaching
     * views of a finished activity.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Disposes before super.onDestroy and also closes the progress dialog, which a pending
        // request would otherwise leave open.
        compositeDisposable.dispose();
        ProgressTools.closeProgressDialog();
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.activity_onlinedetail);
        ButterKnife.bind(this);
        toolbar.setOnMenuItemClickListener(new MyMenuItemClickListener());
        online_list.setLayoutManager(new LinearLayoutManager(this));
        dailyOnlineAdapter = new DailyOnlineAdapter(R.layout.item_dailyonline,this);
        dailyOnlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DailyOnlineRangerUnitStaticViewModel data = dailyOnlineAdapter.getItem(position);
                // A row with a positive count but no ranger list has not been loaded, so it is
                // fetched and expanded. Any other row toggles its department code in the open set,
                // e.g. a loaded row tapped twice opens and then closes. A row with count 0 only
                // toggles.
                if(data.getCount()>0 && (data.getDailyOnlineRangers() == null || data.getDailyOnlineRangers().size() == 0)){
                    initData(data, position);
                }
                else{
                    if(dailyOnlineAdapter.getOpens().contains(data.getDepartmentCode())){
                        dailyOnlineAdapter.getOpens().remove(data.getDepartmentCode());
                    }
                    else{
                        dailyOnlineAdapter.getOpens().add(data.getDepartmentCode());
                    }
                    dailyOnlineAdapter.notifyItemChanged(position);
                }
            }
        });
        online_list.setAdapter(dailyOnlineAdapter);
        // Initial load with no row, so initData falls back to the user's own department code.
        initData(null,0);
    }

    /**
     * Loads daily online stats for one department code. With dailyOnline null it fills the list
     * from the user's department; otherwise it attaches the rangers to the row at position and
     * expands that row.
     */
    private void initData(final DailyOnlineRangerUnitStaticViewModel dailyOnline, final int position) {
        //获取用户信息
        final IUserCache iUserCache = UserCacheImpl.getInstance();
        // oldCode is the code actually requested; it is used later to recognize the department's
        // own entry in the reply.
        final String oldCode = dailyOnline == null ? iUserCache.getUserCache().getDepartmentCode() : dailyOnline.getDepartmentCode();
        ProgressTools.showProgressDialog(this, "正在加载，请稍等...");
        compositeDisposable.add(GetChartDataService.getInstance().getDailyOnlineRangers(oldCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DailyOnlineRangerUnitStaticViewModel>>() {
                    @Override
                    public void accept(@NonNull List<DailyOnlineRangerUnitStaticViewModel> models) throws Exception {
                        // When the first returned entry is the requested department itself, its
                        // name gains the suffix 直属, e.g. "A" becomes "A直属".
                        if(models.size()>0 && models.get(0).getDepartmentCode().equals(oldCode)){
                            models.get(0).setDepartmentName(models.get(0).getDepartmentName()+"直属");
                        }
                        // On the first load, the first entry is opened at once.
                        if (dailyOnline == null) {
                            if (models.size() > 0) {
                                dailyOnlineAdapter.getOpens().add(models.get(0).getDepartmentCode());
                            }

                            // Users whose department level parses below 32 see only that first
                            // entry; others see every entry returned. A level that is not a number
                            // throws here, and RxJava routes that throw to the error consumer,
                            // which shows the failure toast.
                            if (Integer.parseInt(iUserCache.getUserCache().getDepartmentLevel())<32) {
                                List<DailyOnlineRangerUnitStaticViewModel> list = new ArrayList<>();
                                if (models.size() > 0) {
                                    list.add(models.get(0));
                                }
                                dailyOnlineAdapter.setNewData(list);
                            }else {
                                dailyOnlineAdapter.setNewData(models);
                            }
                        } else {
                            // Copies the ranger list from each entry whose code matches the
                            // clicked row into that row's model and marks the row open; the rest
                            // of the reply is not shown.
                            for(DailyOnlineRangerUnitStaticViewModel model:models){
                                if(model.getDepartmentCode().equals(dailyOnline.getDepartmentCode())){
                                    dailyOnline.setDailyOnlineRangers(model.getDailyOnlineRangers());
                                    dailyOnlineAdapter.getOpens().add(dailyOnline.getDepartmentCode());
                                }
                            }
                            dailyOnlineAdapter.notifyItemChanged(position);
                        }
                        // Closed here on success; the error path closes it too, while completion
                        // only logs.
                        ProgressTools.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is left as it was, and a toast reports the error.
                        Log.e("hehe", "hehe");
                        ToastUtils.showToastSafe(OnlineDetailActivity.this, "获取数据失败！");
                        ProgressTools.closeProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("hehe", "hehe");
                    }
                }));
    }

    /**
     * toolbar事件管理
     */
    private class MyMenuItemClickListener implements RtlToolbar.OnMenuItemClickListener
    {
        /**
         * toolbar事件处理，包括回退事件
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The home item closes the activity; every item is reported as handled by returning
            // true.
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
            return true;
        }
    }
}
