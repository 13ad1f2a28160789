/*
 * Shows one alarm attachment inside ShowAttachmentActivity, picking how to handle it from its file
 * extension: images go to the activity's image view, videos play in its VideoView, and audio is
 * handed to an outside player app. initShowData builds a local cache file for the attachment under
 * Const.ATTACHMENTPATH and uses it directly if it already exists. Otherwise it downloads the file
 * on the IO scheduler and shows it on the main thread once the download reports success. Every
 * path ends by hiding the progress indicator shown at the start, and a finished video closes the
 * activity with RESULT_OK through doExitActivity.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.MediaController;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GlideLoaderUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowAttachmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowAttachmentPresenter extends RxPresenter<ShowAttachmentActivity> {
    /**
     * The same activity as getView(), kept as a field so PlayRecorder can pass it to FileProvider
     * as the Context.
     */
    private ShowAttachmentActivity context;
    public ShowAttachmentPresenter(ShowAttachmentActivity context) {
        super(context);
        this.context = context;
    }

    /**
     * 加载数据并显示
     * @param attachment
     */
    public void initShowData(AlarmAttachment attachment) {
        // Progress is shown first; every branch below, including the cache hit, error, completion
        // and unknown-extension paths, calls hideProgress to clear it.
        getView().showProgress();
        // The extension is matched exactly, leading dot included and case-sensitive, so ".JPG" or
        // "jpg" falls to the default branch; a null extension makes the String switch throw a
        // NullPointerException.
        final String fileExtent = attachment.getFileExtent();
        final String attachId = attachment.getId();
        // The same download endpoint serves every type, and the attachment is chosen by the "id"
        // request parameter built next.
        final String url = ConfigSettings.getUrl() + "/File/DownloadFile";
        Map<String, Object> params = new HashMap<>();
        params.put("id", attachId);

        // The five known branches repeat the same steps with their own extension: make sure the
        // cache directory exists, build the cache file name, use the cached file if present,
        // otherwise download and then show it.
        switch (fileExtent) {
            case ".aac" : //语音
                final String voicePath = Const.ATTACHMENTPATH;
                // The directory is created on demand so the existence check and the later download
                // have a folder to work in.
                final File fileDir = new File(voicePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The cache name comes from the encoded form of url + attachId plus the extension,
                // so the same attachment id always maps to the same local file and is fetched only
                // once.
                final File fileVoiceDest = new File(voicePath,
                        FileUtil.getFileNameByUrlWithEncode(url + attachId) + ".aac");
                // Cache hit: progress is hidden here because no download callback will run to hide
                // it, and break skips the download.
                if (fileVoiceDest.exists()) {
                    getView().hideProgress();
                    OpenAttach(fileVoiceDest);
                    break;
                }

                // The last argument is a type tag for the download helper; the success handler
                // then opens fileVoiceDest, so it relies on the download writing to that computed
                // name.
                OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, params, voicePath, attachId,
                        "voice")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isSuccess) throws Exception {
                                // A false result does nothing here; the progress indicator is
                                // still hidden by the completion action below.
                                if (isSuccess) {
                                    //下载成功后调用播放方法
                                    OpenAttach(fileVoiceDest);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A download error only hides the progress; the user sees no
                                // message.
                                getView().hideProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs after a normal finish, whatever the success value was, so
                                // progress is hidden on every path that does not error.
                                getView().hideProgress();
                            }
                        });
                break;
            case ".jpeg" : //jpeg类型图片
                // The image view is made visible before the cache check, so it shows even while
                // the download is still running.
                getView().getImgForPic().setVisibility(View.VISIBLE);
                final String picJpegPath = Const.ATTACHMENTPATH;
                final File fileJpegDir = new File(picJpegPath);
                if (!fileJpegDir.exists()) {
                    fileJpegDir.mkdirs();
                }
                // Same naming scheme as the audio branch, with ".jpeg" appended so it never
                // collides with the ".jpg" cache file for the same id.
                final File filePicJpegDest = new File(picJpegPath,
                        FileUtil.getFileNameByUrlWithEncode(url + attachId) + ".jpeg");
                // A cached image is loaded straight into the image view with the default picture
                // as a placeholder, and the download is skipped.
                if (filePicJpegDest.exists()) {
                    getView().hideProgress();
                    //加载显示附件图片
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(
                            getView(),filePicJpegDest,
                            getView().getImgForPic(),R.drawable.default_pic_icon);
                    break;
                }
                // The "jpeg" tag goes to the download helper; the image is then read back from
                // filePicJpegDest.
                OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, params, picJpegPath,
                        attachId, "jpeg")
                        .subscribeOn(Schedulers.io()) // 指定Subscribe发生在IO线程
                        .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isSuccess) throws Exception {
                                // Progress is hidden here as soon as the image starts loading, and
                                // again by the completion action; calling hideProgress twice is
                                // expected.
                                if (isSuccess) {
                                    getView().hideProgress();
                                    //显示图片
                                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(
                                            getView(),filePicJpegDest,
                                            getView().getImgForPic(),R.drawable.default_pic_icon);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                getView().hideProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                getView().hideProgress();
                            }
                        });
                break;
            // Same flow as the ".jpeg" branch, but the cache file ends in ".jpg" and the download
            // tag is "pic".
            case ".jpg" : //jpg类型图片
                getView().getImgForPic().setVisibility(View.VISIBLE);
                final String picPath = Const.ATTACHMENTPATH;
                final File fileDirPic = new File(picPath);
                if (!fileDirPic.exists()) {
                    fileDirPic.mkdirs();
                }
                final File filePicDest = new File(picPath,
                        FileUtil.getFileNameByUrlWithEncode(url + attachId) + ".jpg");
                if (filePicDest.exists()) {
                    getView().hideProgress();
                    //加载显示附件图片
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(
                            getView(),filePicDest,
                            getView().getImgForPic(),R.drawable.default_pic_icon);
                    break;
                }
                // On success the image is loaded from filePicDest, the name computed above.
                OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, params, picPath,
                        attachId, "pic")
                        .subscribeOn(Schedulers.io()) // 指定Subscribe发生在IO线程
                        .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isSuccess) throws Exception {
                                if (isSuccess) {
                                    getView().hideProgress();
                                    //显示图片
                                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(
                                            getView(),filePicDest,
                                            getView().getImgForPic(),R.drawable.default_pic_icon);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                getView().hideProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                getView().hideProgress();
                            }
                        });
                break;
            case ".mp4" : //视频
                // The VideoView is shown before the cache check so playback can start in it
                // straight away.
                getView().getVideoView().setVisibility(View.VISIBLE);
                final String videoMp4Path = Const.ATTACHMENTPATH;
                final File fileDirVideo = new File(videoMp4Path);
                if (!fileDirVideo.exists()) {
                    fileDirVideo.mkdirs();
                }
                final File fileVideoMp4Dest = new File(videoMp4Path,
                        FileUtil.getFileNameByUrlWithEncode(url + attachId) + ".mp4");
                // A cached video plays at once from its absolute path, with no download.
                if (fileVideoMp4Dest.exists()) {
                    getView().hideProgress();
                    setVideoPaly(fileVideoMp4Dest.getAbsolutePath());
                    break;
                }
                OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, params, videoMp4Path,
                        attachId, "mp4")
                        .subscribeOn(Schedulers.io()) // 指定Subscribe发生在IO线程
                        .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isSuccess) throws Exception {
                                // On success playback starts and progress stays up until the
                                // completion action; on false it is hidden right away.
                                if (isSuccess) {
                                    //播放视频
                                    setVideoPaly(fileVideoMp4Dest.getAbsolutePath());
                                }else {
                                    getView().hideProgress();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                getView().hideProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                getView().hideProgress();
                            }
                        });
                break;
            // Same flow as ".mp4", with a ".3gp" cache file and the "video" download tag.
            case ".3gp" : //视频
                getView().getVideoView().setVisibility(View.VISIBLE);
                final String videoPath = Const.ATTACHMENTPATH;
                final File fileDirVideoPath = new File(videoPath);
                if (!fileDirVideoPath.exists()) {
                    fileDirVideoPath.mkdirs();
                }
                final File fileVideoDest = new File(videoPath,
                        FileUtil.getFileNameByUrlWithEncode(url + attachId) + ".3gp");
                if (fileVideoDest.exists()) {
                    getView().hideProgress();
                    setVideoPaly(fileVideoDest.getAbsolutePath());
                    break;
                }
                OkhttpServiceImpl.getInstance().downLoadFileToDestFile(url, params, videoPath,
                        attachId, "video")
                        .subscribeOn(Schedulers.io()) // 指定Subscribe发生在IO线程
                        .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isSuccess) throws Exception {
                                if (isSuccess) {
                                    //播放视频
                                    setVideoPaly(fileVideoDest.getAbsolutePath());
                                }else {
                                    getView().hideProgress();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                getView().hideProgress();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                getView().hideProgress();
                            }
                        });
                break;
            // Any other extension only hides the progress, so nothing is shown for unsupported
            // types.
            default:
                getView().hideProgress();
                break;
        }
    }

    /**
     * Plays a local video file in the activity's VideoView with standard media controls. Finishing
     * playback closes the activity, and a playback error shows a toast.
     */
    private void setVideoPaly(String videoPath) {
        getView().getVideoView().setVideoPath(videoPath);
        //创建MediaController对象
        MediaController mediaController = new MediaController(getView());
        //VideoView与MediaController建立关联
        getView().getVideoView().setMediaController(mediaController);
        //开始播放视频
        getView().getVideoView().start();
        //让VideoView获取焦点
        getView().getVideoView().requestFocus();
        // When the video reaches its end, the activity closes through doExitActivity with
        // RESULT_OK.
        getView().getVideoView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完毕退出该Activity
                doExitActivity();
            }
        });

        getView().getVideoView().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.showToastSafe(getView(), "播放视频失败");
                // Returning false tells VideoView the error was not fully handled, so its own
                // default error handling still runs after the toast.
                return false;
            }
        });
    }

    /**
     * Takes the extension from the cached file's name and only acts on ".aac", handing it to the
     * external player. Other extensions are ignored, and a missing file shows a toast.
     */
    private void OpenAttach(File file) {
        //根据文件后缀判断使用什么方法打开
        String fileName = file.getName();
        // substring from the last dot keeps the dot, so "abc.aac" yields ".aac", matching how the
        // cache names are built.
        int index = fileName.lastIndexOf(".");
        String houzui = fileName.substring(index, fileName.length());

        String path = file.getAbsolutePath();
        File files = new File(path);
        if(files.exists()) {
            // Only an exact ".aac" suffix passes this test; the other checks are covered by the
            // final equals.
            if(!houzui.equals(".jpg") && !houzui.equals(".png") && !houzui.equals(".jpeg") && !houzui.equals(".3gp") && !houzui.equals(".mp4")
                    && houzui.equals(".aac")) { //.aac
                PlayRecorder(new File(path));
            }
        } else {
            ToastUtils.showToastSafe(getView(), "改文件不存在！！！");
        }
    }


    private void PlayRecorder(File fileLog) {
        // 这个类里包含了启动活动的各种信息
        Intent intent = new Intent();

        // 在新任务中启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 设置启动 Activity 的 Action
        intent.setAction(Intent.ACTION_VIEW);

        // 设置启动Activity的数据
        Uri uri ;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string must match a provider declared in the app manifest, or
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.zentatix.hlymanage.provider", fileLog);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before API 24 a plain file Uri can be passed to the other app.
            uri = Uri.fromFile(fileLog);
        }
        // 设置intent附加数据
        intent.setDataAndType(uri, "audio/*");

        getView().startActivity(intent);
    }

    /**
     * Ends the attachment screen with RESULT_OK and an empty result Intent; setVideoPaly calls it
     * when a video finishes, and it is public so other code can call it too.
     */
    public void doExitActivity() {
        Intent intent = new Intent();
        getView().setResult(Activity.RESULT_OK, intent);//请求成功返回
        getView().finish();
    }
}
