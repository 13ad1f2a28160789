/*
 * Sends an existing NoticeEntity again. Its noticeUser JSON string is parsed into ranger IDs and
 * wrapped in a CommitNoticeEntity together with the title and content, then posted as JSON to the
 * CommitNotice endpoint. On status 1000 the same entity is returned as RESULT_OK and the activity
 * finishes. Other codes and errors only show toasts. closeDialog dismisses and releases the dialog
 * if one is held.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;

import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.CommitNoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.AddOneNoticeActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.customview.ShowOwnViewDialog;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class AddOneNoticePresenter extends RxPresenter<AddOneNoticeActivity> {
    private ShowOwnViewDialog dialog;
    //父类构造函数
    public AddOneNoticePresenter(AddOneNoticeActivity view) {
        super(view);
    }
    //退出当前Activity
    public void doExitActivity(){
        getView().finish();
    }
    //发送通知
    public void doSendNoticeAction(final NoticeEntity entity){
        // 添加提醒窗
        ProgressTools.showProgressDialog(getView(),"正在发送");
        String url = ConfigSettings.getUrl()+"/Notice/CommitNotice";
        // noticeUser has to hold a JSON array of ranger ID strings. It becomes the recipient list,
        // and no department list is set on the commit entity.
        List<String> list = GsonUtil.GsonToList(entity.getNoticeUser(), String.class);
        //组装提交的实体
        CommitNoticeEntity commitNoticeEntity = new CommitNoticeEntity();
        commitNoticeEntity.setContent(entity.getContent());
        commitNoticeEntity.setTitle(entity.getTitle());
        commitNoticeEntity.setRangerIdList(list);
        String json = new Gson().toJson(commitNoticeEntity);
        OkhttpServiceImpl.getInstance()
                .asynPostByURLAndJson(url,json,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            String statusCode = jsonObject.optString("statusCode");
                            // 1000 means success and 9999 a generic failure. Other codes and parse
                            // errors show a failure toast and leave the activity open.
                            if("1000".equals(statusCode)){
                                ToastUtils.showToastSafe(getView(),"发送成功");
                                Intent intent = new Intent();
                                // Unlike the multi-recipient presenter, the caller gets the
                                // original entity back unchanged, with no new ID or publish time.
                                intent.putExtra("noticeEntity",entity);
                                getView().setResult(Activity.RESULT_OK,intent);
                                getView().finish();
                            }else if("9999".equals(statusCode)){
                                ToastUtils.showToastSafe(getView()," 未知原因导致发送失败 ");
                            }else{
                                ToastUtils.showToastSafe(getView()," 发送失败 ");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showToastSafe(getView()," 发送失败 ");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView()," 发送失败 ");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // 关闭提醒窗
                        ProgressTools.closeProgressDialog();
                    }
                });
    }

    //销毁Dialog显示
    //关闭选择界面
    public  void closeDialog(){
        try{
            if(dialog != null){
                dialog.superDismiss();
                dialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
