/*
 * Loads the alarm list from the alarm data service's 24-hour call for the home bottom fragment,
 * and opens the attachment viewer for a chosen alarm. get24HAlarmList shows a progress dialog,
 * fetches on an IO thread and hands the result to the fragment on the main thread, either as
 * adapter data or as the no-data state. doStartOpenAttachment packs one attachment into an intent
 * and starts the viewer for a result.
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
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.HomeBottomFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeBottomPrensenter extends RxPresenter<HomeBottomFragment>{
    private static final String TAG = "HomeBottomPrensenter";
    public HomeBottomPrensenter(HomeBottomFragment fragment) {
        super(fragment);
    }

    public void get24HAlarmList() {
        // Each of the three callbacks closes this dialog, so it goes away on data, on failure and
        // on completion alike.
        ProgressTools.showProgressDialog(getView().getActivity(), "正在加载...");//显示有限的进度界面
        // The service call runs on an IO thread and the callbacks run on the main thread, where
        // the fragment's views may be touched.
        GetAlarmDataService.getInstance().get24HAlarmList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlarmInfo>>() {
                    @Override
                    public void accept(@NonNull List<AlarmInfo> list) throws Exception {
                        ProgressTools.closeProgressDialog();
                        // A non-empty list fills the adapter; a null or empty list shows the same
                        // no-data state as a failed request.
                        if(list != null && list.size() > 0){
                            getView().setRvAdapter(list);
                        }else {
                            getView().setRvNoHotspot();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // RxJava does not call the completion action after an error, so this
                        // handler must close the dialog itself.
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
        // The attachment goes in under the key alarmAttachment, which the viewer must read back by
        // the same key; the result returns to the fragment with requestCode.
        Intent detailApproveTravelIntent = new Intent(getView().getActivity(), ShowAttachmentActivity.class);
        detailApproveTravelIntent.putExtra("alarmAttachment", entity);
        getView().startActivityForResult(detailApproveTravelIntent, requestCode);
    }
}
