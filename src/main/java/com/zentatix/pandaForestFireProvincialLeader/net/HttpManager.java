/*
 * Builds and holds the single Retrofit stack for network calls: an OkHttpClient builder with
 * timeouts, connection retry and two interceptors, a Retrofit with Gson and RxJava 2 adapters on
 * URLConstant.BASE_URL, and the HttpApi created from it. getInstance creates this lazily once.
 * changeBaseUrl rebuilds Retrofit and HttpApi from the same builder, so later getHttpApi or create
 * calls reach the new host. toSubscribe runs an Observable on the IO scheduler and delivers its
 * results on the Android main thread.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

import cn.hutool.core.lang.Singleton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    /**
     * Connect timeout in seconds; write and read use the 10-second value below.
     */
    private static final int DEFAULT_TIME_OUT = 50; //Retrofit 超时连接时间
    private static final int DEFAULT_READ_TIME_OUT = 10;//Retrofit 读取超时时间
    /**
     * Passed to retry; with 0, a failed Observable is not resubscribed and the error goes straight
     * to the observer.
     */
    private int RETRY_COUNT = 0; // 失败重试次数

    private Retrofit mRetrofit;
    private OkHttpClient.Builder mOkHttpBuilder;
    //单例
    private volatile static HttpManager instance;
    private HttpApi mHttpApi;

    private HttpManager() {
        mOkHttpBuilder = new OkHttpClient.Builder();
        //设置超时时间
        mOkHttpBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpBuilder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        //错误重连
        mOkHttpBuilder.retryOnConnectionFailure(true);
        //设置公共请求头 目前只有 平台，版本号
        HttpCommonInterceptor headerInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("platform", "android")
                .addHeaderParams("ver", "1.1.0" + "")
                .build();
        // Application interceptors run in the order they are added, so the common headers are set
        // first, and BackGateWayInterceptor, nearer the network, sees the response first.
        mOkHttpBuilder.addInterceptor(headerInterceptor);

        //网关Header头
        BackGateWayInterceptor backGateWayInterceptor = new BackGateWayInterceptor();
        mOkHttpBuilder.addInterceptor(backGateWayInterceptor);

        //实例化Retrofit
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(URLConstant.BASE_URL)
                .build();

        mHttpApi = mRetrofit.create(HttpApi.class);
    }

    public static HttpManager getInstance() {
        // Double-checked locking; volatile on instance lets other threads see the fully built
        // object after the second check.
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * 根据传入的 baseUrl 重建 retrofit 对象，可以用来实现多个域名的动态切换
     *
     * @param baseUrl
     */
    public void changeBaseUrl(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in '/', so baseUrl needs the
        // trailing slash that BASE_URL has; HttpApi references taken before this call keep the old
        // host.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        //重置 api服务
        mHttpApi = mRetrofit.create(HttpApi.class);

    }


    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }


    public HttpApi getHttpApi() {
        return mHttpApi;
    }


    public <T> void toSubscribe(Observable<T> o, DisposableObserver<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //失败重试
                .retry(RETRY_COUNT)
                .subscribe(s);


    }
}
