/*
 * Loads the hotspot list from the twenty-four-hour hotspot service into the hotspot fragment.
 * getTwentyTwoHourHotspot shows a progress dialog, runs the service on an IO thread and moves to
 * the main thread before updating the fragment. A non-empty list fills the adapter, while an empty
 * result or a failure sets the no-data state; a failure also shows a network toast.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetTwentyfourHostpotService;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.TwentyfourHotspotFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TwentyfourHotspotPresenter extends RxPresenter<TwentyfourHotspotFragment> {
    private static final String TAG = "TwentyfourHotspotPresenter";
    public TwentyfourHotspotPresenter(TwentyfourHotspotFragment fragment) {
        super(fragment);
    }

    /**
     * 获取24小时热点数据
     */
    public void getTwentyTwoHourHotspot(){
        // The dialog is closed in all three callbacks, so it goes away after data, an error or
        // completion.
        ProgressTools.showProgressDialog(getView().getActivity(), "正在加载...");//显示有限的进度界面
        GetTwentyfourHostpotService.getInstance().getTwentyfourHostpotData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotspotInfo>>() {
                    @Override
                    public void accept(@NonNull List<HotspotInfo> hotspotInfos) throws Exception {
                        ProgressTools.closeProgressDialog();
                        // The whole list is written to the error log through its toString on every
                        // successful response.
                        LogUtil.e("hotspotInfos------------- ="+hotspotInfos);
                            // Null or empty data gives the same no-data view as a failed request.
                            if(hotspotInfos != null && hotspotInfos.size() > 0){
                                getView().setRvAdapter(hotspotInfos);
                            }else {
                                getView().setRvNoHotspot();
                            }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // RxJava runs no completion action after an error, so this handler closes
                        // the dialog itself.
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
}
