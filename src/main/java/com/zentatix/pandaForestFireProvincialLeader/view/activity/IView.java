/*
 * Declares what view screens share: registering and unregistering observers, dataset change
 * notification, and showing or hiding a loading dialog.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.activity;

import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;
import com.zentatix.pandaForestFireProvincialLeader.observer.observableImpl.OtherDataObservable;

/**
 * view接口，包含通用方法
 */

public interface IView {

    /**
     * 注册观察者
     */
    void registObserver(IObserver observer);

    /**
     * 解注册观察者
     */
    void unRegistObserver(IObserver observer);

    void notifyDatasetChanged(String str, Object object);

    /**
     * 显示一个加载数据的对话框
     */
    void showProgress();

    /**
     * 跟方法名同义
     */
    void hideProgress();

    /**
     * Interface fields are implicitly public static final, so every implementer of IView shares
     * this one observable instance.
     */
    OtherDataObservable otherDataObservable = new OtherDataObservable();
}
