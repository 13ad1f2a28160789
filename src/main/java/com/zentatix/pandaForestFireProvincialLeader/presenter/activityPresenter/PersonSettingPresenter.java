/*
 * Runs the personal settings screen's actions: logout, update checks, dialing a number and
 * clearing cached attachments. Each public do… method is called by PersonSettingActivity, which is
 * the view this presenter holds. Background work runs on the io scheduler and UI work on the main
 * thread. Logout is static so it can run with any Activity: it wipes the user cache, shared
 * preferences and service caches, then restarts the app at InitDataActivity. Cache clearing and
 * cache sizing both walk Const.ATTACHMENTPATH.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.IntentCompat;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.SelectedOrzCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.ClearCacheService;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.IUpdateManger;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.Impl.UpdateManagerImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.InitDataActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PersonInfoActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.PersonSettingActivity;
import com.flyco.dialog.widget.NormalDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PersonSettingPresenter extends RxPresenter<PersonSettingActivity> {
    public PersonSettingPresenter(PersonSettingActivity activity) {
        super(activity);
    }


    public void doBackClick() {
        getView().finish();
    }


    public void doOpenPersonInfoActivity() {

        Intent intent = new Intent(getView(), PersonInfoActivity.class);
        getView().startActivity(intent);

    }

    /**
     * Logout asks first with a two-button dialog. The first button only dismisses it; the second
     * dismisses it and then runs exitAccountLogic with the current view.
     */
    public void doExitAccountAction() {
        NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(getView());
        normalDialog.content("您确定要退出账号么？");
        normalDialog.btnNum(2);
        normalDialog.btnText("取消", "确认");

        normalDialog.setOnBtnClickL( () -> {
                            normalDialog.dismiss();
                        },
                () -> {
                    normalDialog.dismiss();
                    exitAccountLogic(getView());

                });
        normalDialog.show();


    }

    /**
     * 注销账号
     */
    public static void exitAccountLogic(Activity activity) {

        // The order is user cache, then shared preference files and service caches, then the
        // selected-organisation cache. Last, InitDataActivity starts through
        // makeRestartActivityTask, which clears the current task so no earlier screen stays on the
        // back stack.
        UserCacheImpl.getInstance().clearUserCache();
        releaseData(activity);
        //已选筛选缓存 SelectedOrzCache清除
        SelectedOrzCacheImpl.getInstance().clearCache();


        // 重新启动init
        activity.startActivity(IntentCompat.makeRestartActivityTask(new Intent(activity, InitDataActivity.class).getComponent()));

    }


    /**
     * 清除sp用的方法
     */
    private static void releaseData(Activity activity) {
        // Deletes every file in the app's shared_prefs directory under its data dir. This removes
        // all SharedPreferences data, including anything stored through SPUtils at login, not just
        // one file.
        FileUtil.deleteAllFiles(new File(activity.getApplicationInfo().dataDir, "shared_prefs"));
        ClearCacheService.getInstance().clearCacheWhenLoginOut();

    }


    public void doUpdate() {
       // checkVersion runs on the io scheduler, and the result is handled on the main thread
       // because the branches show toasts and dialogs.
       UpdateManagerImpl.getInstance().checkVersion().subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<VersionInfo>() {
            @Override
            public void accept(@NonNull VersionInfo versionInfo) throws Exception {
                // A null result is treated the same as isUpdate() being false, and the user is
                // told the app is current.
                if (versionInfo != null) {
                    if (!versionInfo.isUpdate()) {
                        ToastUtils.showToastSafe(getView(), "当前已是最新版本");

                    } else {
                        //强制更新
                        if (versionInfo.isForce()) {

                            // A forced update skips the confirmation dialog: the toast is shown
                            // and the download starts at once.
                            ToastUtils.showToastSafe(getView(), "此版本涉及重要功能变更\n软件将自动更新!");

                            downLoadAPK(versionInfo);
                        } else {
                            // An optional update only starts downloading if the user confirms in
                            // showDialog.
                            showDialog(getView(), versionInfo);
                        }
                    }
                } else {
                    ToastUtils.showToastSafe(getView(), "当前已是最新版本");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Check failures are only printed, so the user sees no message.
                throwable.printStackTrace();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                LogUtil.i("onCompleted","onCompleted");
            }
        });
    }

    private void downLoadAPK(VersionInfo versionInfo) {
        IUpdateManger manger = UpdateManagerImpl.getInstance();
        String url = versionInfo.getApkUrl();
        // The APK is downloaded into the "apk" subfolder of the cache directory FileUtil returns
        // for this context.
        String path = FileUtil.getCacheDirectory(getView(), "apk").getAbsolutePath();
        manger.downLoadAPKTask(getView(),url, path);
    }

    /**
     * 弹出dialog
     *
     */
    private void showDialog(Context context, VersionInfo versionInfo) {
        NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(getView());
        // The prompt ends with the server's update log. Confirming dismisses the dialog and then
        // starts the same download as a forced update.
        normalDialog.content("有新版本，确定更新吗？（建议在wifi情况下进行下载更新）\n更新内容：" + versionInfo.getUpdateLog());
        normalDialog.btnNum(2);
        normalDialog.btnText("取消", "确认");

        normalDialog.setOnBtnClickL( () -> {
                    normalDialog.dismiss();
                },
                () -> {
                    normalDialog.dismiss();
                    downLoadAPK(versionInfo);
                });

        normalDialog.show();

    }

    public void doCallPhone(TextView tvPhone) {
        // ACTION_DIAL opens the dialer with the number from the text view already filled in,
        // without placing the call itself.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tvPhone.getText()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getView().startActivity(intent);
    }

    public void doCleanCache() {

        // The progress dialog opened here is closed only in the error and completion handlers, not
        // in onNext.
        ProgressTools.showProgressDialog(getView(), "正在清除缓存");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Skips the deletion work if the subscription was disposed before this runs.
                if (emitter.isDisposed()) return;

                String path = Const.ATTACHMENTPATH;
                File     file = new File(path);
                // dirPath is the File's string form. The separator check below avoids doubling the
                // separator when child paths are built.
                String dirPath = "" + file;
                // A missing path or a plain file completes without onNext. The cache size label is
                // then not refreshed, but "completed" is still shown.
                if (!file.exists()) {
                    emitter.onComplete();
                    return;
                }
                if (!file.isDirectory()) {
                    emitter.onComplete();
                    return;
                }
                String[] fileList = file.list();
                for (int i = 0; i < fileList.length; i++) {
                    File dir = null;
                    if (dirPath.endsWith(File.separator)) {
                        dir = new File(dirPath + fileList[i]);
                    } else {
                        dir = new File(dirPath + File.separator + fileList[i]);
                    }
                    // Only files are deleted. Subdirectories are emptied recursively but stay in
                    // place.
                    if (dir.isFile()) {
                        dir.delete();
                    }
                    if (dir.isDirectory()) {
                        // 递归删除子目录中的文件
                        deleteFilesIn(dir);
                    }
                }

                // The single onNext makes the main thread refresh the size label, and onComplete
                // then closes the progress dialog and shows the success toast.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Recomputes the size after deletion, so the label shows what remains,
                        // such as 0 once every file is gone.
                        getView().setCacheView(getFileSize());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView(), "清除失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView(), "清除完成");
                    }
                });


    }

    /**
     * Removes files at every depth below dir but keeps the directory tree. When listFiles gives
     * null, because dir is unreadable or not a directory, it returns at once.
     */
    private static void deleteFilesIn(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isFile()) {
                child.delete();
            }
            if (child.isDirectory()) {
                deleteFilesIn(child);
            }
        }
    }

    public long getFileSize() {

        String path = Const.ATTACHMENTPATH;

        // Sums the byte length of every file under the attachment directory.
        return getFileSize(new File(path));

    }

    private long getFileSize(File file) {

        long size = 0;

        try {

            // If listFiles gives null, the loop throws. The catch then keeps the size found so
            // far, which is 0 at that level. Example: a.txt of 100 bytes plus sub/b.txt of 50
            // bytes totals 150.
            File[] fileList = file.listFiles();

            for (int i = 0; i < fileList.length; i++)

            {

                //如果下面还有文件

                if (fileList[i].isDirectory())

                {
                    size = size + getFileSize(fileList[i]);

                } else
                {

                    size = size + fileList[i].length();

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return size;

    }

}
