/*
 * Fetches the alarm data service's 24-hour alarm list for the twenty-four-hour fragment and opens
 * the attachment viewer for a chosen alarm. The fetch shows a progress dialog, runs the service on
 * an IO thread and switches to the main thread before touching the fragment. A non-empty list
 * becomes adapter data; an empty result and a failed request both end in the fragment's no-data
 * state, and a failure also shows a toast.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetAlarmDataService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAttachmentActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.TwentyFourHourFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TwentyFourHourPrensenter  extends RxPresenter<TwentyFourHourFragment>{
    private static final String TAG = "TwentyFourHourPrensenter";
    public TwentyFourHourPrensenter(TwentyFourHourFragment fragment) {
        super(fragment);
    }

    public void get24HAlarmList() {
        // The dialog is closed again in each callback, so it closes on data, on error and on
        // completion.
        ProgressTools.showProgressDialog(getView().getActivity(), "正在加载...");//显示有限的进度界面
        GetAlarmDataService.getInstance().get24HAlarmList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlarmInfo>>() {
                    @Override
                    public void accept(@NonNull List<AlarmInfo> list) throws Exception {
                        ProgressTools.closeProgressDialog();
                        // Null and empty are treated alike: setRvNoHotspot runs instead of handing
                        // the adapter an empty list.
                        if(list != null && list.size() > 0){
                            getView().setRvAdapter(list);
                        }else {
                            getView().setRvNoHotspot();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The completion action does not follow an error in RxJava, so the dialog
                        // is closed here as well.
                        ProgressTools.closeProgressDialog();
                        getView().setRvNoHotspot();//设置列表无数据
                        ToastUtils.showToastSafe(getView().getActivity(), "网络连接失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressTools.closeProgressDialog();
                    }
                });
    }

    /**
     * 开启查看附件的页面
     */
    public void doStartOpenAttachment(AlarmAttachment entity, int requestCode) {
        // The key alarmAttachment must match what ShowAttachmentActivity reads; the viewer's
        // result comes back to the fragment with requestCode.
        Intent detailApproveTravelIntent = new Intent(getView().getActivity(), ShowAttachmentActivity.class);
        detailApproveTravelIntent.putExtra("alarmAttachment", entity);
        getView().startActivityForResult(detailApproveTravelIntent, requestCode);
    }
}
