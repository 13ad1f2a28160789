/*
 * Backs the personal settings fragment with back, sign-out, update check, dialing and cache
 * actions. Sign-out asks for confirmation and blanks the cached user id. It then clears the user
 * and selected-organisation caches and restarts the app at InitDataActivity in a fresh task. The
 * update check sends the installed version name to the server; depending on the reply, it reports
 * the app as current, downloads at once, or asks first. Cache cleaning deletes the contents of
 * Const.ATTACHMENTPATH on an IO thread, then refreshes the size the fragment shows using
 * getFileSize.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.activityPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.IntentCompat;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.IUserCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.SelectedOrzCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;
import com.zentatix.pandaForestFireProvincialLeader.net.BaseApi;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpManager;
import com.zentatix.pandaForestFireProvincialLeader.net.RxSchedulers;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.ClearCacheService;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.IUpdateManger;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.Impl.UpdateManagerImpl;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.InitDataActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.SettingFragment;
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

/**
 * 个人设置
 */
public class FragmentPersonSettingPresenter extends RxPresenter<SettingFragment> {
    public FragmentPersonSettingPresenter(SettingFragment view) {
        super(view);
    }

    public void doBackClick() {
        // Closes the whole hosting activity rather than only leaving the fragment.
        getView().getMainActvity().finish();
    }

    public void doExitAccountAction() {
        final NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(getView().getMainActvity());
        normalDialog.content("您确定要退出账号么？");
        normalDialog.btnNum(2);
        normalDialog.btnText("取消", "确认");
        // The first listener belongs to the left cancel button and the second to the confirm
        // button, matching the order given to btnText.
        normalDialog.setOnBtnClickL(() -> normalDialog.dismiss(), () -> {
            IUserCache iUserCache = UserCacheImpl.getInstance();
            UserInfo userInfo = iUserCache.getUserCache();
            // The user id is blanked and saved first; exitAccountLogic then clears the whole user
            // cache as well.
            userInfo.setUserId("");
            iUserCache.setUserCache(userInfo);
            normalDialog.dismiss();
            exitAccountLogic(getView().getMainActvity());
        });
        normalDialog.show();
    }

    /**
     * Static, so it needs only an Activity and no presenter. makeRestartActivityTask builds an
     * intent with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so the back stack is
     * emptied and InitDataActivity becomes the new root.
     */
    public static void exitAccountLogic(Activity activity) {
        //当退出当前用户时,同时将本地存储的在线用户信息删除
        UserCacheImpl.getInstance().clearUserCache();
        SelectedOrzCacheImpl.getInstance().clearCache();
        activity.startActivity(IntentCompat.makeRestartActivityTask(new Intent(activity, InitDataActivity.class).getComponent()));
    }

    private static void releaseData(Activity activity) {
        // Deletes every file in the shared_prefs folder under the app's data directory, then
        // clears the offline cache through ClearCacheService.
        FileUtil.deleteAllFiles(new File("/data/data/" + activity.getPackageName().toString() + "/shared_prefs"));
        // 清除离线缓存
        ClearCacheService.getInstance().clearCacheWhenLoginOut();
    }

    /**
     * 检测是否需要更新
     */
    public void doUpdate() {
        // If the package lookup fails, versionName stays null and the request sends the text
        // "Vnull".
        String versionName = null;
        try {
            versionName = getView().getActivity().getPackageManager().getPackageInfo(getView().getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds the endpoint by removing every "api" substring from the base address and
        // appending the leader update path. The installed version is sent with a "V" prefix, and
        // RxSchedulers.io2Main is applied before subscribing.
        HttpManager.getInstance().getHttpApi().checkApkUpdate(("http://mobile-service.example:8954/api".replace("api", "")) + "noloin/app/checkApkLeaderUpdate", "V" + versionName).compose(RxSchedulers.io2Main()).subscribe(new BaseApi<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo info) {
                // A null reply and a reply whose isUpdate is false are both treated as already up
                // to date.
                if (info == null) {
                    ToastUtils.showToastSafe(getView().getMainActvity(), "当前已是最新版本");
                } else {
                    if (!info.isUpdate()) {
                        ToastUtils.showToastSafe(getView().getMainActvity(), "当前已是最新版本");
                    } else {
                        // A forced update starts downloading without asking. An optional update
                        // first shows a confirm dialog that includes the update log.
                        if (info.isForce()) {
                            ToastUtils.showToastSafe(getView().getMainActvity(), "此版本涉及重要功能变更\n软件将自动更新!");
                            downLoadAPK(info);
                        } else {
                            showDialog(getView().getMainActvity(), info);
                        }
                    }
                }
            }
        });
    }

    /**
     * 下载程序
     */
    private void downLoadAPK(VersionInfo info) {
        IUpdateManger updateManger = UpdateManagerImpl.getInstance();
        String apkUrl = info.getApkUrl();
        // The target folder is created, along with any missing parents, before the download
        // manager receives the URL, folder and file name from the reply.
        String fileSavePath = Const.APPPATH;
        File file = new File(fileSavePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        updateManger.downLoadFile(getView().getMainActvity(), apkUrl, fileSavePath, info.getApkName());
    }

    private void showDialog(Context context, VersionInfo info) {
        final NormalDialog normalDialog = DialogFactory.getInstance().getNormalDialog(getView().getMainActvity());
        normalDialog.content("有新版本，确定更新吗？（建议在wifi情况下进行下载更新）\n更新内容：" + info.getUpdateLog());
        normalDialog.btnNum(2);
        normalDialog.btnText("取消", "确认");
        normalDialog.setOnBtnClickL(() -> normalDialog.dismiss(), () -> {
            normalDialog.dismiss();
            downLoadAPK(info);
        });

        normalDialog.show();
    }

    public void doCallPhone(TextView textView) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + textView.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getView().getMainActvity().startActivity(intent);
    }

    public void doCleanCache() {
        // The progress dialog stays open until the error or completion callback closes it.
        ProgressTools.showProgressDialog(getView().getMainActvity(), "正在清除缓存");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Skips the work if the subscriber has already been disposed.
                if (emitter.isDisposed()) {
                    return;
                }
                final String path = Const.ATTACHMENTPATH;
                File file = new File(path);
                String dirPath = "" + file;
                // A missing path, or a path that is a plain file, means there is nothing to clear.
                // An item and completion are still emitted so the size refreshes and the dialog
                // closes.
                if (!file.exists() || !file.isDirectory()) {
                    emitter.onNext("");
                    emitter.onComplete();
                    return;
                }
                String[] lists = file.list();
                for (int i = 0; i < lists.length; i++) {
                    File files;
                    // dirPath is the folder's path text. A separator is inserted only when the
                    // path does not already end in one, which avoids a doubled separator.
                    if (dirPath.endsWith(File.separator)) {
                        files = new File(dirPath + lists[i]);
                    } else {
                        files = new File(dirPath + File.separator + lists[i]);
                    }
                    if (files.isFile()) {
                        files.delete();
                    }
                    // Subfolders are emptied with FileUtil.deleteAllFiles before being deleted,
                    // because File.delete removes only empty directories.
                    if (files.isDirectory()) {
                        FileUtil.deleteAllFiles(files);
                        files.delete();
                    }
                }
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // onNext fires before onComplete, so the displayed size is recomputed
                        // after the deletion and before the dialog closes.
                        getView().setCacheView(getFileSize());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView().getMainActvity(), "清除失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressTools.closeProgressDialog();
                        ToastUtils.showToastSafe(getView().getMainActvity(), "清除完成");
                    }
                });
    }

    /**
     * Sums the sizes of the attachment folder's entries, descending into subfolders through
     * getDirSize. If the folder is missing, listFiles returns null, the loop throws, and the catch
     * leaves the total at 0.
     */
    public long getFileSize() {
        long size = 0;
        final String path = Const.ATTACHMENTPATH;
        File f = new File(path);
        try {
            File[] flist = f.listFiles();
            for (File f1 : flist) {
                if (f1.isDirectory()) {
                    size = size + getDirSize(f1);
                } else {
                    size = size + f1.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //此处getFileSize为得到的文件的大小
        return size;
    }

    // 递归计算子目录大小
    private long getDirSize(File dir) {
        // Adds file lengths recursively. A null listing, as from an unreadable folder, counts as
        // 0.
        long size = 0;
        File[] flist = dir.listFiles();
        if (flist != null) {
            for (File f1 : flist) {
                size = size + (f1.isDirectory() ? getDirSize(f1) : f1.length());
            }
        }
        return size;
    }
}
