/*
 * Shows one alarm attachment inside ShowNoticeAttachmentActivity. initShowData picks a branch from
 * the attachment's extension and makes the matching view visible. It then looks for a cached copy
 * in the attachment folder, under a name derived from the download URL plus the attachment id. A
 * cached file is used at once; otherwise the file is fetched from the configured server's download
 * endpoint on an IO thread, and the outcome is handled on the main thread. Images go into the
 * activity's picture view through GlideLoaderUtil, audio goes to an outside player through an
 * ACTION_VIEW intent, and video opens PlayVideoActivity.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GlideLoaderUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PlayVideoActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowNoticeAttachmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The presenter reaches the screen through getView() for view, progress and toast calls, and uses
 * the context field for the intents that start other activities.
 */
public class ShowNoticeAttachmentPresenter extends RxPresenter<ShowNoticeAttachmentActivity> {

    /**
     * This is the same activity passed to super. It is kept with its concrete type so setVideoPaly
     * can call startActivityForResult on it.
     */
    private final ShowNoticeAttachmentActivity context;

    public ShowNoticeAttachmentPresenter(ShowNoticeAttachmentActivity context) {
        super(context);
        this.context = context;
    }

    /**
     * The switch compares fileType exactly: it must carry the leading dot and match case, and it
     * must not be null, since switching on a null String throws NullPointerException. Any
     * extension not listed only hides the progress, so nothing is loaded or shown.
     */
    public void initShowData(AlarmAttachment attachment) {
        // The progress is shown before the switch, so every branch, default included, must hide it
        // again: on a cache hit, in the value callback or in the error callback.
        getView().showProgress();
        String fileType = attachment.getFileExtent();
        String fileId = attachment.getId();
        // The map holds one request parameter, the attachment id under key "id". Every branch that
        // downloads uses the same map.
        Map<String, Object> requestParmer = new HashMap<>();
        requestParmer.put("id", fileId);
        // The endpoint on the configured server. Together with fileId it is also the input that
        // FileUtil turns into each cache file name below.
        String url = ConfigSettings.getUrl() + "/File/DownloadFile";
        // Six extensions are handled: three images, one audio and two video. Each branch repeats
        // the same cache-then-download steps with its own suffix and its own type hint for the
        // download call.
        switch (fileType) {
            case ".jpeg":
                // The picture view is made visible up front, while the progress indicator is still
                // showing.
                getView().getImgForPic().setVisibility(View.VISIBLE);
                String cachePath = Const.ATTACHMENTPATH;
                File fileCache = new File(cachePath);
                // Creates the whole attachment folder chain if it is missing, so the destination
                // File below has an existing parent directory.
                if (!fileCache.exists()) {
                    fileCache.mkdirs();
                }
                // The cache name is FileUtil's name for url + fileId plus ".jpeg". For example, id
                // 42 gives a name built from ".../File/DownloadFile42" that ends in ".jpeg". The
                // same id with another extension therefore maps to a different file.
                final File fileJpegDest = new File(cachePath, FileUtil.getFileNameByUrlWithEncode(url + fileId) + ".jpeg");
                // A hit skips the network entirely. Only existence is checked here, not the file's
                // size or content.
                if (fileJpegDest.exists()) {
                    getView().hideProgress();
                    // Loads the cached file into the picture view, with default_pic_icon passed as
                    // the drawable argument.
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(), fileJpegDest, getView().getImgForPic(), R.drawable.default_pic_icon);
                } else {
                    // The type hint passed here is "jpeg". The download is subscribed on
                    // Schedulers.io(), and observeOn moves its callbacks to the main thread so
                    // they may touch views.
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, requestParmer, cachePath, fileId, "jpeg").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean result) throws Exception {
                                    // When the result is false, the image is not loaded.
                                    getView().hideProgress();
                                    // On success this loads fileJpegDest, the path checked above.
                                    // A later call for this id takes the cached branch only if a
                                    // file now exists at that path.
                                    if (result) {
                                        GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(), fileJpegDest, getView().getImgForPic(), R.drawable.default_pic_icon);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On a download error the user gets a toast and the progress
                                    // is hidden.
                                    getView().hideProgress();
                                    ToastUtils.showToastSafe(getView(), "网络下载错误");
                                }
                            }, new Action() {
                                // The completion action does nothing. Progress is hidden only when
                                // a value or an error arrives, so a stream that completes without
                                // a value leaves the indicator on.
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
                break;
            // Same steps as ".jpeg" with the ".jpg" suffix.
            case ".jpg":
                getView().getImgForPic().setVisibility(View.VISIBLE);
                String cachePath1 = Const.ATTACHMENTPATH;
                File fileDgeJpg = new File(cachePath1);
                if (!fileDgeJpg.exists()) {
                    fileDgeJpg.mkdirs();
                }
                // The ".jpg" suffix keeps this cache file apart from a ".jpeg" file for the same
                // id.
                final File filePicDest = new File(cachePath1, FileUtil.getFileNameByUrlWithEncode(url + fileId) + ".jpg");
                if (filePicDest.exists()) {
                    getView().hideProgress();
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(), filePicDest, getView().getImgForPic(), R.drawable.default_pic_icon);
                } else {
                    // The type hint passed to the download here is "pic", not the extension.
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, requestParmer, cachePath1, fileId, "pic").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean result) throws Exception {
                                    getView().hideProgress();
                                    // The image is loaded only when the download reports true. A
                                    // false result just hides the progress, with no toast.
                                    if (result) {
                                        GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(), filePicDest, getView().getImgForPic(), R.drawable.default_pic_icon);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    getView().hideProgress();
                                    ToastUtils.showToastSafe(getView(), "网络下载错误");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
                break;
            // Same steps as ".jpeg" with the ".png" suffix and the "png" type hint.
            case ".png":
                getView().getImgForPic().setVisibility(View.VISIBLE);
                String cachePath2 = Const.ATTACHMENTPATH;
                File fileDgePng = new File(cachePath2);
                if (!fileDgePng.exists()) {
                    fileDgePng.mkdirs();
                }
                final File filePngDest = new File(cachePath2, FileUtil.getFileNameByUrlWithEncode(url + fileId) + ".png");
                if (filePngDest.exists()) {
                    getView().hideProgress();
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(), filePngDest, getView().getImgForPic(), R.drawable.default_pic_icon);
                } else {
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, requestParmer, cachePath2, fileId, "png").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean result) throws Exception {
                                    getView().hideProgress();
                                    if (result) {
                                        GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(getView(), filePngDest, getView().getImgForPic(), R.drawable.default_pic_icon);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    getView().hideProgress();
                                    ToastUtils.showToastSafe(getView(), "网络下载错误");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
                break;
            // No view is made visible in this branch, because the audio is played outside this
            // screen by playRecord.
            case ".aac":
                String cachePath3 = Const.ATTACHMENTPATH;
                File fileAac = new File(cachePath3);
                if (!fileAac.exists()) {
                    fileAac.mkdirs();
                }
                final File fileVoiceDest = new File(cachePath3, FileUtil.getFileNameByUrlWithEncode(url + fileId) + ".aac");
                if (fileVoiceDest.exists()) {
                    getView().hideProgress();
                    // The cached file is handed straight to playRecord, on the main thread here
                    // and in the success callback below.
                    playRecord(fileVoiceDest);
                } else {
                    // The type hint for audio downloads is "voice".
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, requestParmer, cachePath3, fileId, "voice").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean result) throws Exception {
                                    getView().hideProgress();
                                    if (result) {
                                        playRecord(fileVoiceDest);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    getView().hideProgress();
                                    ToastUtils.showToastSafe(getView(), "网络下载错误");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
                break;
            case ".mp4":
                // The video view is made visible, but playback itself is started in
                // PlayVideoActivity by setVideoPaly, given the file's absolute path.
                getView().getVideoView().setVisibility(View.VISIBLE);
                String cachePath4 = Const.ATTACHMENTPATH;
                File videoCacheFile = new File(cachePath4);
                if (!videoCacheFile.exists()) {
                    videoCacheFile.mkdirs();
                }
                final File fileMp4Dest = new File(cachePath4, FileUtil.getFileNameByUrlWithEncode(url + fileId) + ".mp4");
                if (fileMp4Dest.exists()) {
                    getView().hideProgress();
                    setVideoPaly(fileMp4Dest.getAbsolutePath());
                } else {
                    // The type hint is "mp4". As in the other branches, the callbacks run on the
                    // main thread because they start an activity.
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, requestParmer, cachePath4, fileId, "mp4").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean result) throws Exception {
                                    getView().hideProgress();
                                    if (result) {
                                        setVideoPaly(fileMp4Dest.getAbsolutePath());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    getView().hideProgress();
                                    ToastUtils.showToastSafe(getView(), "网络下载错误");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
                break;
            // Same steps as ".mp4" with the ".3gp" suffix and the "video" type hint.
            case ".3gp":
                getView().getVideoView().setVisibility(View.VISIBLE);
                String cachePath5 = Const.ATTACHMENTPATH;
                File video3gpCacheFile = new File(cachePath5);
                if (!video3gpCacheFile.exists()) {
                    video3gpCacheFile.mkdirs();
                }
                final File file3gpDest = new File(cachePath5, FileUtil.getFileNameByUrlWithEncode(url + fileId) + ".3gp");
                if (file3gpDest.exists()) {
                    getView().hideProgress();
                    setVideoPaly(file3gpDest.getAbsolutePath());
                } else {
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, requestParmer, cachePath5, fileId, "video").subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean result) throws Exception {
                                    getView().hideProgress();
                                    if (result) {
                                        setVideoPaly(file3gpDest.getAbsolutePath());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    getView().hideProgress();
                                    ToastUtils.showToastSafe(getView(), "网络下载错误");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
                break;
            // For an unlisted extension no request is made and no view is shown. The progress is
            // hidden and the screen stays as it is.
            default:
                getView().hideProgress();
                break;
        }
    }

    /**
     * Starts PlayVideoActivity with the path in the "videoPath" extra. Request code 21001 is the
     * value the activity's onActivityResult receives when the player returns.
     */
    private void setVideoPaly(String absolutePath) {
        Intent intent = new Intent();
        intent.putExtra("videoPath", absolutePath);
        intent.setClass(context, PlayVideoActivity.class);
        context.startActivityForResult(intent, 21001);
    }

    private void playRecord(File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the outside player run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the attachment folder; otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.zentatix.hlymanage.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "audio/*");
        getView().startActivity(intent);
    }

    /**
     * Finishes with RESULT_OK and an empty Intent, so the caller receives no extras back.
     */
    public void doExitActivity() {
        Intent intent = new Intent();
        getView().setResult(Activity.RESULT_OK, intent);
        getView().finish();
    }
}
