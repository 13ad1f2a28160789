/*
 * Runs as a started service that downloads an update APK in the background, shows progress in a
 * notification, then opens the package installer and ends the app's process. The caller passes the
 * download URL and target folder as the "url" and "destfile" extras. onStartCommand hands them to
 * OkhttpServiceImpl.updateDownload, whose listener callbacks update one shared notification
 * builder and repost it. On success the install intent is both launched and attached to the
 * notification before the process is killed.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.updateService;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnDownloadListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import java.io.File;

/**
 * @Description app版本更新后台下载服务
 */

public class UpdateVersionService extends Service {
    /**
     * Created in onCreate and reused by every callback, so each post replaces the same
     * notification rather than adding a new one.
     */
    private NotificationManager nm;
    private int titleId = 0;//定义一个id用来区分不同的通知栏彼此不会覆盖
    private NotificationCompat.Builder builder;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("updateversionservice creat");
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the appcompat-v7 Builder subclass, stored in the support-v4 builder type.
        builder = new android.support.v7.app.NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("护林员管理系统")
                .setContentText("开始下载")
                .setWhen(System.currentTimeMillis());
        nm.notify(titleId,builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read with the same keys that UpdateManagerImpl.downLoadAPKTask sets.
        String url = intent.getStringExtra("url");
        String destfile = intent.getStringExtra("destfile");
        nm.notify(titleId,builder.build());
        downLoadFile(this, url, destfile);
        // Not restarted after the process dies, since a restart would bring no intent to read.
        return START_NOT_STICKY;
    }

    /**
     * 下载APK文件
     */
    private void downLoadFile(final Context context, final String url, final String destfile) {
        //下载APK
        OkhttpServiceImpl.getInstance().updateDownload(context, url, destfile, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // A fixed file name is appended to destfile. It must match the name updateDownload
                // saves under, or the installer is pointed at a missing file.
                final String apkPath = destfile + "/HLYMangerApp.APK";
                //启动安装程序
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setAction("android.intent.action.VIEW");
                File file = new File(apkPath);
                Uri fileUri = null;
                //sdk>23使用FileProvider
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 a content URI is required. The authority must match a
                    // FileProvider declared in the manifest.
                    fileUri = FileProvider.getUriForFile(context, "com.zentatix.hlymanage.provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                //设置APK资源类型
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                startActivity(intent);
                // The same install intent is wrapped so that tapping the notification opens the
                // installer again.
                PendingIntent pendingIntent = PendingIntent.getActivity(UpdateVersionService.this, 0, intent, 0);
                builder.setContentText("下载完成!点击安装");
                builder.setContentIntent(pendingIntent);
                // Posted under a literal 0, which is the same id as titleId while that field stays
                // 0, so the progress notification is replaced.
                nm.notify(0,builder.build());
                /**
                 * 启动安装后关闭app
                 */
                closeApp();
            }

            @Override
            public void onDownloading(int progress) {
                // For example, progress 42 shows "正在下载42%".
                builder.setContentText("正在下载" + progress + "%");
                nm.notify(titleId,builder.build());
            }

            @Override
            public void onDownloadFailed() {
                ToastUtils.showToastSafe(context, "下载失败");
                builder.setContentText("下载失败");
                nm.notify(titleId,builder.build());
            }
        });
    }
    /**
     * 关闭app
     */
    private void closeApp() {
        // new Handler() needs a Looper on the current thread, so this callback must run on one.
        // The process is killed 500 ms after the installer was started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 500);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service, so binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes the download notification when the service is destroyed.
        nm.cancel(titleId);
        LogUtil.d("updateVersionService destroy");
        super.onDestroy();
    }
}
