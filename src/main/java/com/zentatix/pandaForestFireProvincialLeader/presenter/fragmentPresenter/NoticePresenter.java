/*
 * Fetches one page of sent notices for the notice fragment and opens a single notice in its detail
 * screen. The list request shows a progress dialog, runs the notice service on an IO thread and
 * hands every successful page to setRvAdapter together with its page number, so the fragment
 * decides how that page fits the list. Failures only log, close the dialog and stop the refresh
 * indicator.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.NoticeActionService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.DetailNoticeActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.NoticeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticePresenter extends RxPresenter<NoticeFragment> {
    private final String TAG = NoticePresenter.class.getSimpleName();

    public NoticePresenter(NoticeFragment fragment) {
        super(fragment);
    }

    /**
     * 请求已发送通知公告列表数据
     * @param page
     */
    public void doGetSendedNoticeDataAndSetData(final int page){
        // Each of the three callbacks closes this dialog, so it closes whether the request
        // succeeds, fails or completes.
        ProgressTools.showProgressDialog(getView().getActivity(), "正在加载，请稍等...");
        NoticeActionService.getInstance().getNoticeDatasSended(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NoticeEntity>>() {
                    @Override
                    public void accept(@NonNull List<NoticeEntity> list) throws Exception {
                        ProgressTools.closeProgressDialog();
                        if(list != null && list.size() > 0){
                            getView().setRvAdapter(list, page);
                        }else{
                            // A null or empty page is replaced by a new empty list, so
                            // setRvAdapter always receives a non-null list along with the page
                            // number.
                            ArrayList<NoticeEntity> noticeEntities = new ArrayList<>();
                            getView().setRvAdapter(noticeEntities, page);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava skips the completion action after an error, so the dialog and the
                        // refresh indicator are both handled here; no toast is shown.
                        LogUtil.i(TAG, "onError");
                        ProgressTools.closeProgressDialog();
                        getView().setRefreshing();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.i(TAG, "onComplete");
                        ProgressTools.closeProgressDialog();
                    }
                });
    }

    /**
     * 查看详细的通知公告
     * @param entity
     */
    public void doSeeDetailNoticeAction(NoticeEntity entity) {
        // Started without a result; the notice rides under the key NoticeEntity, which
        // DetailNoticeActivity must read by the same key.
        Intent detailedNoticeIntent = new Intent(getView().getActivity(), DetailNoticeActivity.class);
        detailedNoticeIntent.putExtra("NoticeEntity", entity);
        getView().startActivity(detailedNoticeIntent);
    }
}
