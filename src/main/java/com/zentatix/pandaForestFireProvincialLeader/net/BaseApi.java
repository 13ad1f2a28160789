/*
 * Base RxJava observer for CommonResult replies. onNext passes the data to onSuccess only when the
 * result code means success; a failing code becomes an ErrorCodeException that joins network
 * errors in onFail, which closes the progress dialog and shows a toast. The constructors register
 * the observer with a CompositeDisposable so it is disposed with its owner.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

import com.blankj.utilcode.util.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class BaseApi<T> extends DisposableObserver<CommonResult<T>> {
    private BaseActivity activity;

    public BaseApi(CompositeDisposable disposables) {
        disposables.add(this);
    }

    public BaseApi(BaseActivity context) {
        this.activity = context;
        // Adding to the activity's compositeDisposable ties the request to that activity; the
        // no-argument constructor registers nowhere.
        context.compositeDisposable.add(this);
    }


    public BaseApi() {

    }

    @Override
    public void onNext(CommonResult<T> value) {
        try {
            onSuccess(value.getData(true));
        } catch (ErrorCodeException e) {
            onError(e);
        }
    }

    /**
     * 请求结果
     */
    public abstract void onSuccess(T data);

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {

    }

    public void onFail(Throwable e) {
        ProgressTools.closeProgressDialog();
        if (e instanceof ErrorCodeException) {
            showToast(e.getMessage());
        } else if (e instanceof HttpException) {
            showToast(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            showToast("网络连接超时");
        } else {
            showToast("服务异常，请稍后再试");
        }
    }

    private void showToast(String message) {
        // A server message of 操作失败 is replaced by the generic service error text before it is
        // shown.
        if ("操作失败".equals(message)) {
            message = "服务异常，请稍后再试";
        }
        ToastUtils.showShort(message);
    }

}
