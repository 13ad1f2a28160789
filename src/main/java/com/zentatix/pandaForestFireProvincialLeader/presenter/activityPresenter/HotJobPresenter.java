/*
 * Loads hot-job entries one page at a time into HotJobActivity, replacing the list for the first
 * page and appending later pages. It also opens the detail screen for a chosen entry, and the add
 * screen, which reports back under a fixed request code.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHotjobDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AddHotjobActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotJobActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotjobInfoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HotJobPresenter extends RxPresenter<HotJobActivity> {
    /**
     * Request code for the add screen; HotJobActivity's onActivityResult receives this code along
     * with that screen's result.
     */
    private final int REQUEST_CODE_FOR_SEND_NOTICE = 2005;

    public HotJobPresenter(HotJobActivity view) {
        super(view);
    }

    public void getTwentyfourHotjob(final int pageNo) {
        ProgressTools.showProgressDialog(getView(), "正在加载...");
        // Only observeOn is set here, so loading runs on whatever thread GetHotjobDataService's
        // Observable uses, while the callbacks run on the main thread.
        GetHotjobDataService.getInstance().getTwentyfourHotjob(pageNo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotjobEntity>>() {
                    @Override
                    public void accept(@NonNull List<HotjobEntity> list) throws Exception {
                        ProgressTools.closeProgressDialog();
                        if (list != null && list.size() != 0) {
                            // Pages above 1 are appended to the current list. Page 1, or any lower
                            // number, rebuilds the adapter.
                            if (pageNo > 1) {
                                getView().doAddDataAndupDateList(list);
                            } else {
                                getView().setRvAdapter(list);
                            }
                        } else {
                            // An empty page is taken as the end of the data and reported with a
                            // toast; the list is left as it is.
                            ToastUtils.showToastSafe(getView(), "没有更多数据了");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        // Both the error and completion paths stop the list's loading indicator.
                        // The progress dialog is closed only in onNext and onError.
                        getView().doStopLoading();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().doStopLoading();
                    }
                });
    }

    public void doOpenShowHotjob(HotjobEntity entity) {

        Intent intent = new Intent(getView(), ShowHotjobInfoActivity.class);
        intent.putExtra("HotjobEntity", entity);
        getView().startActivity(intent);
    }

    /**
     * 打开新建工作情况页面
     */
    public void doOpenAddHotjob() {
        Intent intent = new Intent(getView(), AddHotjobActivity.class);
        getView().startActivityForResult(intent, REQUEST_CODE_FOR_SEND_NOTICE);
    }
}
