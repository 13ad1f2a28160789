/*
 * Supplies a transformer to apply with compose() before subscribing. It runs the work on the IO
 * scheduler and delivers results on the Android main thread.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulers {

    /**
     * 在io线程请求，在主线程回调。
     * 返回原始类型：调用处既用在 Observable<ResponseBody> 上，也写成 RxSchedulers.<T>io2Main()
     * 用在 Observable<CommonResult<T>> 上，带类型参数的写法无法同时满足两者。
     */
    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer io2Main() {
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {
                // subscribeOn picks where the upstream work runs and observeOn where the
                // downstream callbacks run, so subscribers can touch the UI.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
