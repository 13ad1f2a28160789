/*
 * Checks a remote server for a newer app version and downloads the APK, either through a
 * background service or in the foreground with a progress dialog. checkVersion sends the installed
 * version name as a GET query and maps the JSON reply into a VersionInfo. The caller then picks
 * downLoadAPKTask, which hands the URL and folder to UpdateVersionService, or downLoadFile, which
 * fetches the file itself. In downLoadFile, OkHttp's callback thread reports through a Handler
 * with codes in arg1, and that handler drives the dialog, starts the package installer and ends
 * the process.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.updateService.Impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.VersionInfo;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.IUpdateManger;
import com.zentatix.pandaForestFireProvincialLeader.service.updateService.UpdateVersionService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Description 版本更新接口实现类
 */

public class UpdateManagerImpl implements IUpdateManger{
    /**
     * Private constructor, so instances come only from getInstance.
     */
    private UpdateManagerImpl() { };
    private static UpdateManagerImpl instance;
    /**
     * Creates the instance on the first call. The second null check, made under the class lock,
     * stops two threads that both passed the outer check from each creating an instance.
     */
    public static UpdateManagerImpl getInstance(){
        if (instance == null){
            synchronized (UpdateManagerImpl.class){
                if (instance == null){
                    instance = new UpdateManagerImpl();
                }
            }
        }
        return instance;
    }
    private int clientVersion;
    /**
     * Progress dialog shared between downLoadFile and its Handler callback. It is replaced on
     * every downLoadFile call.
     */
    private ProgressDialog mUploadFileDialog = null;
    /**
     * @Description 获取最新App程序版本信息
     */
    @Override
    public Observable<VersionInfo> checkVersion(){
        // Stays empty if the package lookup fails, and the server then receives just "V".
        String localVersionName="";
        try {
            localVersionName = Application.getmAppContext().getPackageManager().getPackageInfo(Application.getmAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String,Object> map = new HashMap<String,Object>();
        // The version is sent with a "V" prefix, so versionName 1.2.0 goes out as V1.2.0. appType
        // is a fixed code sent with every check.
        map.put("versionNo", "V"+localVersionName);
        map.put("appType", "M");
        // The request runs on the io scheduler, and the caller chooses where to observe the
        // result. false is passed for the helper's isToast parameter.
        return OkhttpServiceImpl.getInstance().asynGetByURLAndMap("http://update-server.example:8954" + "/api/sc-fire-monitoring-system-app-rest-app/app/checkApkLeaderUpdate"
                ,map,false).subscribeOn(Schedulers.io())
                .map(new Function<String, VersionInfo>() {
                    @Override
                    public VersionInfo apply(@NonNull String json) throws Exception {
                        // Returned unchanged when the status is not "1000", data is missing, or
                        // parsing fails. Callers therefore get a VersionInfo with default fields
                        // instead of an error.
                        VersionInfo versionInfo=new VersionInfo();
                        try {
                            JSONObject Json = new JSONObject(json);
                            // Only statusCode "1000" is treated as success.
                            if ("1000".equals(Json.optString("statusCode"))) {
                                JSONObject dataJson = Json.optJSONObject("data");
                                if (dataJson != null){
                                    versionInfo = new VersionInfo();
                                    versionInfo.setUpdate(dataJson.optBoolean("isUpdate"));
                                    // apkVersionLatest is read as text and parsed again as JSON.
                                    // It is skipped when empty or when it is the literal text
                                    // "null".
                                    String str = dataJson.optString("apkVersionLatest");
                                    if(str!=null&&str !=null&&!str.equals("null")&&str.length()>0) {
                                        JSONObject apkVersionLatest = new JSONObject(str);
                                        // getString and getBoolean throw when a key is missing.
                                        // The outer catch then returns the object with isUpdate
                                        // and any fields already read.
                                        versionInfo.setVersionNo(apkVersionLatest.getString("versionNo"));
                                        versionInfo.setReleaseTime(apkVersionLatest.getString("releaseTime"));
                                        versionInfo.setUpdateLog(apkVersionLatest.getString("updateLog"));
                                        versionInfo.setApkName(apkVersionLatest.getString("apkName"));
                                        versionInfo.setForce(apkVersionLatest.getBoolean("isForce"));
                                        versionInfo.setApkUrl(apkVersionLatest.getString("apkUrl"));
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return versionInfo;
                    }
                });
    }

    @Override
    public void downLoadAPKTask(Context context, String url, final String destfile) {
        // Shows a toast, then starts UpdateVersionService, which reads the "url" and "destfile"
        // extras under these exact keys. Download and install then run inside that service.
        ToastUtils.showToastSafe(context,"后台下载中...");
        Intent intent = new Intent(context, UpdateVersionService.class);
        intent.putExtra("url",url);
        intent.putExtra("destfile",destfile);
        context.startService(intent);
    }

    @Override
    public void downLoadFile(final Context context, final String url, final String destfile, final String name) {
        mUploadFileDialog = null;
        if (mUploadFileDialog == null) {
            // The dialog is modal: it cannot be cancelled by back or by an outside touch. The
            // bar's max of 100 lets percent values be set directly.
            mUploadFileDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_DARK);
            mUploadFileDialog.setTitle("提示");
            mUploadFileDialog.setMessage("正在下载，请稍后...");
            mUploadFileDialog
                    .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mUploadFileDialog.setCanceledOnTouchOutside(false);
            mUploadFileDialog.setIndeterminate(false);
            mUploadFileDialog.setMax(100);
            mUploadFileDialog.setCancelable(false);
        }
        mUploadFileDialog.show();
        // The Handler binds to the calling thread's Looper, so downLoadFile must be called on a
        // thread that has one. OkHttp callbacks send messages here, so the dialog and activity
        // work run on that thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // arg1 codes: 1 means finished, 2 means progress with the percent in arg2, and 3
                // means failure.
                if (message.arg1 == 1) {
                    mUploadFileDialog.dismiss();
                    // Built by plain concatenation, while the file is written with new
                    // File(destfile, name). destfile must end with a separator for the two paths
                    // to match, e.g. "/sdcard/dl/" + "app.apk".
                    final String apkPath = destfile + name;
                    //启动安装程序
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    File apkFile = new File(apkPath);
                    Uri fileUri = null;
                    //sdk>23使用FileProvider
                    if (Build.VERSION.SDK_INT >= 24) {
                        fileUri = FileProvider.getUriForFile(context, "com.zentatix.pandaForestFireProvincialLeader.provider", apkFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        fileUri = Uri.fromFile(apkFile);
                    }
                    //设置APK资源类型
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

                    context.startActivity(intent);
                    // context must be an Activity here, or the cast throws.
                    closeApp((Activity) context);
                } else if (message.arg1 == 2) {
                    mUploadFileDialog.setProgress(message.arg2);
                } else if (message.arg1 == 3) {
                    ToastUtils.showToastSafe(context, "下载失败");
                    mUploadFileDialog.dismiss();
                }
                return false;
            }
        });
        File file = new File(destfile, UUID.randomUUID().toString());
        if (file.exists()) {
            file.delete();
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        new FormBody.Builder().build();
        // A plain GET request. enqueue runs it off the calling thread and delivers the result to
        // the callback below.
        okHttpClient.newCall(new Request.Builder().url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network errors become code 3, so the handler shows a toast and dismisses
                        // the dialog.
                        Message m = Message.obtain();
                        m.arg1 = 3;
                        handler.sendMessage(m);
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        if (response.isSuccessful()) {
                            int len = 0;
                            FileOutputStream fileOutputStream = null;
                            InputStream inputStream = null;
                            long total = 0;
                            try {
                                // 2 KB buffer, with one progress message sent after each chunk is
                                // written.
                                byte[] bytes = new byte[2048];
                                inputStream = response.body().byteStream();
                                long fileSize = response.body().contentLength();
                                // Written to destfile/name, replacing any existing file with that
                                // name.
                                File f = new File(destfile, name);
                                fileOutputStream = new FileOutputStream(f);
                                while ((len = inputStream.read(bytes)) != -1) {
                                    fileOutputStream.write(bytes, 0, len);
                                    total += len;
                                    Message m = Message.obtain();
                                    m.arg1 = 2;
                                    // Percent is bytes so far divided by Content-Length. For
                                    // example, 1024 of 4096 bytes gives 0.25 * 100 = 25.
                                    int percent = (int) ((total * 1.0f / fileSize) * 100);
                                    m.arg2 = percent;
                                    handler.sendMessage(m);
                                }
                                // The finish code is sent only after the loop ends and the stream
                                // is flushed. The installer is started only after every chunk has
                                // been written.
                                fileOutputStream.flush();
                                Message m = Message.obtain();
                                m.arg1 = 1;
                                handler.sendMessage(m);
                            } catch (IOException e) {
                                Message m = Message.obtain();
                                m.arg1 = 3;
                                handler.sendMessage(m);
                            } finally {
                                // Both streams are closed on success and on failure. Closing the
                                // body stream also releases the connection.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Non-2xx replies close the body to free the connection, then report
                            // failure with code 3.
                            response.body().close();
                            Message m = Message.obtain();
                            m.arg1 = 3;
                            handler.sendMessage(m);
                        }
                    }
                });
    }
    /**
     * Finishes the activity, then kills the process and exits after a one-second delay posted on
     * the current thread's Looper. The install activity has already been started by then.
     */
    private void closeApp(Activity activity) {
        activity.finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 1000);
    }
}
