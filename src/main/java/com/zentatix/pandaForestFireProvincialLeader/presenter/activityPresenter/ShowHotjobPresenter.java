/*
 * Backs the hot-job detail screen by showing a picture by id. It loads a cached JPEG from the
 * attachment folder when one exists. Otherwise it downloads the picture through the shared HTTP
 * service and then hands the file to Glide. Download subscriptions are collected in one
 * CompositeDisposable, which doExtit clears before it returns the read flag to the caller and
 * finishes. doStartOpenAttachment opens the attachment viewer and waits for its result.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GlideLoaderUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotjobInfoActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowNoticeAttachmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowHotjobPresenter extends RxPresenter<ShowHotjobInfoActivity> {

    /**
     * Holds every picture download that getCutPicture starts, so doExtit can cancel them together;
     * clear() disposes them but leaves the container usable for later adds.
     */
    private final CompositeDisposable pictureDisposables = new CompositeDisposable();

    public ShowHotjobPresenter(ShowHotjobInfoActivity view) {
        super(view);
    }

    public void getCutPicture(final String imgId){
        getView().showProgress();
        String url = ConfigSettings.getUrl() + "/File/DownloadFile";
        // 图片未找到，则请求网络
        Map<String, Object> params = new HashMap<>();
        params.put("id", imgId);
        // 显示
        getView().getImgForPic().setVisibility(View.VISIBLE);
        final String dir = Const.ATTACHMENTPATH;
        // The cached file name is built by FileUtil from the download URL with the id appended, so
        // each id gets its own JPEG name inside the attachment folder.
        final File filePicDest = new File(dir, FileUtil.getFileNameByUrlWithEncode(url + imgId) + ".jpg");
        // A cached file skips the network entirely, so the progress indicator is hidden at once
        // because no download callback will follow.
        if (filePicDest.exists()) {
            getView().hideProgress();
            GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(),filePicDest, getView().getImgForPic(),R.drawable.default_pic_icon);
        }else{
            // The download runs on the IO scheduler and the callbacks run on the main thread,
            // because they touch the activity's views.
            pictureDisposables.add(OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url,params,dir,imgId,"pic")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean isSuccess) throws Exception {
                            // On success the progress stays visible here and is hidden later by
                            // the completion action; a false result hides it directly and leaves
                            // the image view as it was.
                            if (isSuccess) {
                                GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(),filePicDest, getView().getImgForPic(),R.drawable.default_pic_icon);
                            } else {
                                getView().hideProgress();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error only hides the progress, and Glide is not called on this
                            // path.
                            getView().hideProgress();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getView().hideProgress();
                        }
                    }));
        }
    }

    public void getCommitNoticeReply(){

    }

    public void doExtit(boolean isRead){
        // The activity's onDestroy comes here too, so a download still running is dropped.
        pictureDisposables.clear();
        Intent intent = new Intent();
        // The read flag goes back under the key isread with RESULT_OK, so the launching activity
        // receives it in its result callback.
        intent.putExtra("isread",isRead);
        getView().setResult(Activity.RESULT_OK,intent);
        getView().finish();
    }

    public void doStartOpenAttachment(AlarmAttachment attachment, int requestCode) {

        // The attachment travels as an extra under noticereplyattachment, and requestCode lets the
        // host activity match the returned result to this launch.
        Intent intent = new Intent(getView(), ShowNoticeAttachmentActivity.class);
        intent.putExtra("noticereplyattachment", attachment);
        getView().startActivityForResult(intent, requestCode);
    }
}
