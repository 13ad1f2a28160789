/*
 * Sends a leave approval decision to the service on an io thread and, on success, records the
 * leave locally and hands it back to the calling activity. An empty response string counts as
 * success. Any other string, or an error, shows a failure toast and leaves the screen open.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.LeaveSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.LeaveEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.LeaveDatasService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ApproveLeaveActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ApproveLeavePresenter extends RxPresenter<ApproveLeaveActivity> {
    public ApproveLeavePresenter(ApproveLeaveActivity view) {
        super(view);
    }

    public void doSendApprovalResultAction(String leaveId, String approvIndex, String approvOpinion){
        boolean approvalresult;
        // Only the index "1" approves, and every other value rejects; a null index throws
        // NullPointerException before any request is sent.
        if (approvIndex.equals("1")){
            approvalresult = true;
        }else{
            approvalresult = false;
        }
        LeaveDatasService.getInstance().approvalLeanveData(leaveId,approvalresult,approvOpinion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        if (s.equals("")){
                            ToastUtils.showToastSafe(getView(),"审批成功");
                            // The entity comes from the view, is stored in the local leave table
                            // and is then put into the result intent under "leaveEntity".
                            LeaveEntity leaveEntity = getView().generateNewLeaveEnttiy();
                            LeaveSqlManager.insertLeaveEntity(leaveEntity);     //向数据库添加一条请假信息
                            Intent intent=new Intent();
                            intent.putExtra("leaveEntity",leaveEntity);
                            // The result is set before finishing so the caller receives RESULT_OK
                            // together with the entity.
                            getView().setResult(Activity.RESULT_OK,intent);
                            doExitActivity();
                        }else {
                            ToastUtils.showToastSafe(getView(),"审批失败，请检查网络");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.showToastSafe(getView(),"审批失败，请检查网络");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 退出当前的activity
     */
    public void doExitActivity(){
        getView().finish();
    }
}
