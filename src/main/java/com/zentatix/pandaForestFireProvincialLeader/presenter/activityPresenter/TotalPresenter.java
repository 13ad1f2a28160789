/*
 * Loads the summary totals for TotalActivity. getDate shows a loading dialog, subscribes to
 * TotalInfoService's stream with results observed on the main thread, and passes a non-null entity
 * to setUI.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TotalInfoEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.TotalInfoService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.TotalActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TotalPresenter extends RxPresenter<TotalActivity> {
    public TotalPresenter(TotalActivity context) {
        super(context);
    }
    public void getDate(){
        // No subscribeOn is set here, so the thread that fetches the data depends on the stream
        // that TotalInfoService returns.
        ProgressTools.showProgressDialog(getView(), "正在加载...");
        TotalInfoService.getInstance()
                .getTotalInfoData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TotalInfoEntity>() {
                    @Override
                    public void accept(@NonNull TotalInfoEntity totalInfoEntity) throws Exception {
                        // The dialog is closed on a value or on an error. An error is otherwise
                        // dropped, and a completion without a value leaves the dialog open.
                        ProgressTools.closeProgressDialog();
                        if(totalInfoEntity != null){
                            getView().setUI(totalInfoEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
