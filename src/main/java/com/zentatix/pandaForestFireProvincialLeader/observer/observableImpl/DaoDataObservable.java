/*
 * Pushes a local data change to each observer registered at that moment, naming the data and its
 * id and passing the changed object. The callbacks run one after another on the caller's thread.
 */
package com.zentatix.pandaForestFireProvincialLeader.observer.observableImpl;

import com.zentatix.pandaForestFireProvincialLeader.observer.DaoAbsObservable;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库数据变化的被观察者
 */
public class DaoDataObservable extends DaoAbsObservable<IObserver> {

    /**
     * 通知所有观察者。先在锁内复制列表，回调中注册或注销观察者不会影响本次通知
     */
    public void notifyChanged(String dataName, String dataId, Object data) {
        List<IObserver> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (IObserver observer : observers) {
            // An exception from one observer ends the loop, so the observers after it miss this
            // change.
            observer.dateUpdate(dataName, dataId, data);
        }
    }
}
