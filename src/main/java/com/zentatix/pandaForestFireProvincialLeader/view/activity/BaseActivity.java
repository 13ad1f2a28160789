/*
 * Base screen that implements IView's progress and observer hooks and styles the system bars white
 * with dark icons. Both progress calls wrap a ProgressTools call in a Runnable handed to
 * ThreadUtils.runInUIThread. The observer methods forward to otherDataObservable.
 * compositeDisposable collects subscriptions and is disposed in onDestroy before the superclass
 * teardown.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ThreadUtils;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends FragmentActivity implements IView {
    /**
     * 主要用于RxBinding的操作(防止内存泄漏)，在接口调用时，Disposable都要添加进这个容器里集中处理
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void showProgress() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The loading text is read from resources inside the Runnable, at the moment the
                // dialog is shown.
                String msg = getResources().getString(R.string.loading_wait);
                ProgressTools.showProgressDialog(BaseActivity.this, msg);
            }
        });


    }

    @Override
    public void hideProgress() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                ProgressTools.closeProgressDialog();
            }
        });

    }

    @Override
    public void registObserver(IObserver observer) {
        otherDataObservable.registerObserver(observer);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent-status flag is cleared so the color set below is drawn instead of a
            // translucent overlay.
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Each color matches the API level where its light flag takes effect: light status bar
            // icons from 23, light navigation bar icons from 26.
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            }
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().setNavigationBarColor(getResources().getColor(android.R.color.white));
            }
            // OR-ing into the current visibility keeps any flags already set while switching both
            // bars to dark icons for the white background.
            int option = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    public void unRegistObserver(IObserver observer) {
        otherDataObservable.unRegisterObserver(observer);
    }

    @Override
    public void notifyDatasetChanged(String observerType, Object data) {
        // Every notification goes out under the fixed "DATA_NAME_OTHER" name; observerType only
        // tells change kinds apart within it.
        otherDataObservable.notifyChanged("DATA_NAME_OTHER", observerType, data);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so subscriptions added to it stop before teardown; after dispose,
        // adding to the container disposes the new item at once.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
