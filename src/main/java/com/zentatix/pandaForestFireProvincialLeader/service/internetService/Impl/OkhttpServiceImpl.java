/*
 * Wraps one shared OkHttpClient and turns GET, form POST/PUT, JSON POST, multipart upload and file
 * downloads into RxJava Observables or blocking calls. Every request goes through the three
 * interceptors set up in the constructor, in the order they are added. The Observable methods
 * build and run their request only when subscribed, and they block the subscribing thread, so
 * callers choose the thread with subscribeOn. Failures reach onError, and asynRequest may also
 * show a toast. The sync methods return null on any failure, while updateDownload runs on OkHttp's
 * own threads and reports to its listener on the UI thread.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl;

import android.content.Context;

import com.zentatix.pandaForestFireProvincialLeader.BuildConfig;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.UserCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnDownloadListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.LogUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ThreadUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.net.BackGateWayInterceptor;
import com.zentatix.pandaForestFireProvincialLeader.net.HttpCommonInterceptor;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.IOkhttpService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp业务实现类。请求带上与网关相同的公共请求头和签名头（HttpCommonInterceptor、BackGateWayInterceptor），
 * 已登录旧版业务账号时还带上其accessToken请求头，
 * 异步方法在订阅的线程上同步执行请求，HTTP状态码不是2xx时发出错误。
 */
public class OkhttpServiceImpl implements IOkhttpService {

    private static final String TAG = OkhttpServiceImpl.class.getSimpleName();

    /**
     * Body type for asynPostByURLAndJson, so the JSON string is encoded as UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every uploaded file part is sent with this type, whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * updateDownload 在目标目录下保存的安装包文件名
     */
    private static final String APK_FILE_NAME = "HLYMangerApp.APK";

    /**
     * volatile so that a thread seeing a non-null instance in getInstance's unlocked check also
     * sees the fully built client.
     */
    private static volatile OkhttpServiceImpl instance;

    /**
     * One client for all calls, so they share its connection pool and the interceptor chain below.
     */
    private final OkHttpClient mOkHttpClient;

    private OkhttpServiceImpl() {
        // Connect, read and write each get their own 30-second limit, and a timeout surfaces as an
        // IOException in the calling method.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpCommonInterceptor.Builder()
                        .addHeaderParams("platform", "android")
                        .addHeaderParams("ver", BuildConfig.VERSION_NAME)
                        .build())
                .addInterceptor(new BackGateWayInterceptor())
                .addInterceptor(new Interceptor() {
                    // This interceptor is added after the other two, so it runs once they have
                    // passed the request on, and they never see the accessToken header.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 旧版业务接口凭登录返回的accessToken识别用户
                        String token = UserCacheImpl.getInstance().getUserCache().getAccessToken();
                        Request request = chain.request();
                        // The token is read again for each request, so a login or logout takes
                        // effect without rebuilding the client. With no token the request goes out
                        // unchanged.
                        if (token != null && !token.isEmpty()) {
                            // header() replaces any accessToken header the caller already set
                            // rather than adding a second one.
                            request = request.newBuilder().header("accessToken", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from building two clients.
     */
    public static OkhttpServiceImpl getInstance() {
        if (instance == null) {
            synchronized (OkhttpServiceImpl.class) {
                if (instance == null) {
                    instance = new OkhttpServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<String> asynGetByURL(final String url, boolean isToast) {
        return asynRequest(new RequestMaker() {
            @Override
            public Request make() {
                return new Request.Builder().url(url).get().build();
            }
        }, isToast);
    }

    @Override
    public Observable<String> asynGetByURLAndMap(final String url, final Map<String, Object> map, boolean isToast) {
        // The query string is built inside make(), so a url that HttpUrl cannot parse fails at
        // subscription as onError rather than at this call.
        return asynRequest(new RequestMaker() {
            @Override
            public Request make() {
                return getRequest(url, map);
            }
        }, isToast);
    }

    @Override
    public Observable<String> asynPostByURLAndMap(final String url, final Map<String, String> map) {
        // Form POST and PUT always pass false, so their failures never show the network toast and
        // reach the subscriber only as onError.
        return asynRequest(new RequestMaker() {
            @Override
            public Request make() {
                return new Request.Builder().url(url).post(formBody(map)).build();
            }
        }, false);
    }

    @Override
    public Observable<String> asynPutByURLAndMap(final String url, final Map<String, String> map) {
        return asynRequest(new RequestMaker() {
            @Override
            public Request make() {
                return new Request.Builder().url(url).put(formBody(map)).build();
            }
        }, false);
    }

    @Override
    public String syncPostByUrl(String url, Map<String, String> params) {
        try {
            // Blocks the calling thread. It returns null on any failure, including a non-2xx
            // status, and an empty string when the response has no body.
            return execute(new Request.Builder().url(url).post(formBody(params)).build());
        } catch (Exception e) {
            LogUtil.e(TAG + " syncPostByUrl " + url + ": " + e);
            return null;
        }
    }

    @Override
    public String syncGetByUrl(String url, Map<String, Object> params) {
        try {
            // Same contract as syncPostByUrl. An unparseable url also ends up as null, because
            // HttpUrl.get throws inside the try.
            return execute(getRequest(url, params));
        } catch (Exception e) {
            LogUtil.e(TAG + " syncGetByUrl " + url + ": " + e);
            return null;
        }
    }

    @Override
    public Observable<String> asynPostByURLAndJson(final String url, final String json, boolean isToast) {
        return asynRequest(new RequestMaker() {
            @Override
            public Request make() {
                return new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();
            }
        }, isToast);
    }

    /**
     * GET请求下载，保存为 destDir/FileUtil.getFileNameByUrlWithEncode(url + iconHead) + 扩展名，
     * 扩展名由 fileType 决定（见 getExtension），与调用处检查缓存文件时拼出的文件名一致。
     * 成功发出true，HTTP状态码不是2xx时发出false；写入失败时删除不完整的文件并发出错误。
     * params 为原始类型 Map：调用处既传 Map<String, Object> 也传 Map<String, String>。
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<Boolean> downLoadFileToDestFile(final String url, final Map params, final String destDir,
                                                      final String iconHead, final String fileType) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The name is computed before the try, so the catch deletes the same file that
                // download was writing.
                File destFile = new File(destDir, FileUtil.getFileNameByUrlWithEncode(url + iconHead) + getExtension(fileType));
                try {
                    // download returns false for a non-2xx status without creating the file, so
                    // the subscriber gets false and then completion, not an error.
                    emitter.onNext(download(getRequest(url, params), destFile));
                    emitter.onComplete();
                } catch (Exception e) {
                    // Any exception, including one during writing, removes the partly written
                    // file, so a later cache check does not find a truncated copy.
                    destFile.delete();
                    emitter.tryOnError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> downloadFileToDestiFileWithoutNameEncrypt(final String url, final File destFile) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    // Plain GET with no parameters, written to destFile exactly as given, with no
                    // name derived from the url.
                    emitter.onNext(download(new Request.Builder().url(url).get().build(), destFile));
                    emitter.onComplete();
                } catch (Exception e) {
                    destFile.delete();
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * 异步下载安装包到 destFile 目录下的 HLYMangerApp.APK，回调在主线程执行
     */
    @Override
    public void updateDownload(Context context, final String url, final String destFile, final OnDownloadListener onDownloadListener) {
        // Unlike the other methods this is not an Observable: enqueue runs the call on OkHttp's
        // dispatcher threads and returns at once.
        Request request = new Request.Builder().url(url).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG + " updateDownload " + url + ": " + e);
                notifyFailed(onDownloadListener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Declared outside the try so the catch can delete a half-written package.
                File apkFile = new File(destFile, APK_FILE_NAME);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body fails before the directory or the file is
                    // created.
                    if (!response.isSuccessful() || body == null) {
                        notifyFailed(onDownloadListener);
                        return;
                    }
                    File dir = new File(destFile);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; then total > 0 is false
                    // and the listener gets only the final success callback.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(apkFile)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum is a long, so sum * 100 cannot overflow for large files. For
                                // example, 1,500,000 of 6,000,000 bytes gives 25.
                                final int progress = (int) (sum * 100 / total);
                                // 进度变化时才回调，避免频繁刷新通知
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    // progress is a final copy taken per chunk, so each posted
                                    // callback reports the value from when it was posted, even
                                    // though the loop keeps going.
                                    ThreadUtils.runInUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onDownloadListener.onDownloading(progress);
                                        }
                                    });
                                }
                            }
                        }
                        os.flush();
                    }
                    // Posted only after the inner try has closed both streams, so the file is
                    // complete when the listener sees success.
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadListener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(TAG + " updateDownload " + url + ": " + e);
                    apkFile.delete();
                    notifyFailed(onDownloadListener);
                }
            }
        });
    }

    /**
     * multipart/form-data 上传：参数为表单字段，每个文件为名为 file 的部分
     */
    @Override
    public Observable<String> uploadParamsAndFiles(final String url, final Map<String, String> params, final List<File> files) {
        return asynRequest(new RequestMaker() {
            @Override
            public Request make() {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
                if (files != null) {
                    for (File file : files) {
                        // Every file uses the same field name, so the server receives one repeated
                        // file field. The file is read only when the request is sent, so a missing
                        // file fails at subscription as onError.
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
                    }
                }
                return new Request.Builder().url(url).post(builder.build()).build();
            }
        }, false);
    }

    /**
     * 无参数POST请求，发出响应内容的输入流，由使用者读取并关闭
     */
    @Override
    public Observable<InputStream> downloadFileByPost(final String url) {
        return Observable.create(new ObservableOnSubscribe<InputStream>() {
            @Override
            public void subscribe(ObservableEmitter<InputStream> emitter) throws Exception {
                try {
                    // An empty body is built because OkHttp does not allow a POST without a
                    // request body.
                    Request request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        // The response is closed here only on failure. On success it stays open so
                        // the stream emitted below can still be read.
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    emitter.onNext(response.body().byteStream());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * 请求在订阅时才创建并执行，isToast为true时失败提示网络错误
     */
    private Observable<String> asynRequest(final RequestMaker requestMaker, final boolean isToast) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // execute blocks the subscribing thread, so callers move this onto a
                    // background scheduler with subscribeOn.
                    emitter.onNext(execute(requestMaker.make()));
                    emitter.onComplete();
                } catch (Exception e) {
                    LogUtil.e(TAG + ": " + e);
                    // The toast is shown for any failure, including a non-2xx status, because
                    // execute reports that as an IOException.
                    if (isToast) {
                        ToastUtils.showToastSafe(Application.getmAppContext(), "网络连接失败，请检查网络");
                    }
                    // tryOnError does not pass the error to RxJava's global handler if the
                    // subscriber has already disposed.
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * 同步执行请求，返回响应内容；HTTP状态码不是2xx时抛出IOException
     */
    private String execute(Request request) throws IOException {
        // try-with-resources closes the response on every path, and string() reads the whole body
        // into memory before that happens.
        try (Response response = mOkHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // For example, a 404 gives the message HTTP 404 followed by the request url.
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return response.body() == null ? "" : response.body().string();
        }
    }

    /**
     * 下载到文件；HTTP状态码不是2xx时返回false
     */
    private boolean download(Request request, File destFile) throws IOException {
        try (Response response = mOkHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // Missing parent directories are created first, because FileOutputStream cannot open a
            // file in a directory that does not exist.
            File dir = destFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // An existing file at destFile is overwritten from the start, not appended to.
            try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(destFile)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.flush();
            }
            return true;
        }
    }

    /**
     * GET请求，map中的参数按 String.valueOf 拼在地址后
     */
    private Request getRequest(String url, Map<String, ?> params) {
        // HttpUrl.get throws IllegalArgumentException for a url it cannot parse. Any query already
        // in url is kept, and the map's parameters are appended after it.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // String.valueOf turns a number into its digits, so the Integer 1 under key page
                // gives page=1, and a null value becomes the text null. addQueryParameter
                // percent-encodes keys and values.
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get().build();
    }

    private FormBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as the text null, not skipped.
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    /**
     * 下载类型对应的文件扩展名，与调用处拼缓存文件名时用的一致：
     * jpeg→.jpeg，pic→.jpg，png→.png，voice→.aac，mp4→.mp4，video→.3gp
     */
    private static String getExtension(String fileType) {
        // Types not listed, such as gif, fall to default and become .gif. A null fileType throws
        // NullPointerException at the switch.
        switch (fileType) {
            case "pic":
                return ".jpg";
            case "voice":
                return ".aac";
            case "video":
                return ".3gp";
            default:
                return "." + fileType;
        }
    }

    private static void notifyFailed(final OnDownloadListener onDownloadListener) {
        // Failure goes through ThreadUtils.runInUIThread, like the progress and success callbacks,
        // so all three listener calls take the same route.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                onDownloadListener.onDownloadFailed();
            }
        });
    }

    /**
     * Lets asynRequest build the Request inside subscribe, so build errors become onError and each
     * subscription makes a fresh request.
     */
    private interface RequestMaker {
        Request make();
    }
}
