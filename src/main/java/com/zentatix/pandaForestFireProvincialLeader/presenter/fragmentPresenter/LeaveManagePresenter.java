/*
 * Drives the leave-record management list: pages of leave records are fetched and either replace
 * or extend the fragment's list, records can be filtered by approval status, and one record can be
 * opened for approval. Both data calls run the service on an IO thread and deliver on the main
 * thread. Paged results go to the fragment through addList as well as the adapter, while the
 * filter method is given its list by the caller.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.LeaveDatasService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ApproveLeaveActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.LeaveMangeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LeaveManagePresenter extends RxPresenter<LeaveMangeFragment> {
    public LeaveManagePresenter(LeaveMangeFragment fragment) {
        super(fragment);
    }

    /**
     * 获得休假记录管理数据
     * @param pageNo
     */
    public void doGetAllLeaveDatasByPageNo(final int pageNo) {
        // The dialog is shown for every page, including later pages loaded from the bottom of the
        // list.
        ProgressTools.showProgressDialog(getView().getActivity(), "正在加载，请稍等...");
        LeaveDatasService.getInstance().getAllLeaveDatasByPageNo(pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LeaveEntity>>() {
                    @Override
                    public void accept(@NonNull List<LeaveEntity> list) throws Exception {
                        ProgressTools.closeProgressDialog();
                        // A null or empty page shows a toast, stops the refresh indicator and
                        // leaves the list as it is.
                        if (list == null || list.size() == 0) {
                            ToastUtils.showToastSafe(getView().getActivity(), "没有更多数据了");
                            getView().setRefreshing();
                        } else {
                            // Page numbers above one append: for pageNo 3 with 10 records, both
                            // addList and doAddDataAndupDateList get those 10 records on top of
                            // what is shown. Page 1, or any lower number, replaces the adapter
                            // instead.
                            if (pageNo > 1) {
                                getView().addList(list);
                                getView().doAddDataAndupDateList(list);
                            } else {
                                // The adapter is set before addList, and the pull-to-refresh
                                // indicator is stopped on this first-page path.
                                getView().setRvAdapter(list);
                                getView().addList(list);
                                getView().setRefreshing();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // An error skips the completion action, so both the bottom loader and the
                        // refresh indicator are stopped here; no toast is shown and the list keeps
                        // its current contents.
                        getView().doStopLoading();
                        getView().setRefreshing();
                        ProgressTools.closeProgressDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion stops only the bottom loader; the refresh indicator is
                        // stopped in the empty or first-page branch or on error.
                        getView().doStopLoading();//底部控件停止加载
                        ProgressTools.closeProgressDialog();
                    }
                });
    }

    /**
     * 按审批状态筛选记录
     * @param allLeaveEntities
     * @param approvalStatus
     */
    public void doGetLeaveDatasByApprovalStatus(List<LeaveEntity> allLeaveEntities, String approvalStatus) {
        // Filtering runs through the service on an IO thread with no progress dialog, and the
        // result is delivered on the main thread.
        LeaveDatasService.getInstance().getLeaveDatasByApprovalStatus(allLeaveEntities, approvalStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LeaveEntity>>() {
                    @Override
                    public void accept(@NonNull List<LeaveEntity> list) throws Exception {
                        // A non-null result replaces the adapter even when empty, so a status with
                        // no matching records shows an empty list; a failure or completion changes
                        // nothing on screen.
                        if(list != null){
                            getView().setRvAdapter(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 开启ApproveLeaveActivity
     * @param leaveEntity
     * @param requestCode
     */
    public void doOpenManageLeaveDataByEntityForResult(LeaveEntity leaveEntity, int requestCode) {
        // The record travels under the key LeaveEntity, which ApproveLeaveActivity must read with
        // the same key; its result comes back to the fragment with requestCode.
        Intent detailLeaveIntent = new Intent(getView().getActivity(), ApproveLeaveActivity.class);
        detailLeaveIntent.putExtra("LeaveEntity", leaveEntity);
        getView().startActivityForResult(detailLeaveIntent, requestCode);
    }

}
