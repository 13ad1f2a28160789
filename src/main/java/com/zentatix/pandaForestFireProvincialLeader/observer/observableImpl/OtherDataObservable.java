/*
 * Sends a change of shared screen data to each observer registered at that moment, with its name,
 * id and object. The callbacks run in turn on the thread that calls notifyChanged.
 */
package com.zentatix.pandaForestFireProvincialLeader.observer.observableImpl;

import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;
import com.zentatix.pandaForestFireProvincialLeader.observer.OtherAbsObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面之间其他数据变化（如选中护林员变化）的被观察者
 */
public class OtherDataObservable extends OtherAbsObservable<IObserver> {

    /**
     * 通知所有观察者。先在锁内复制列表，回调中注册或注销观察者不会影响本次通知
     */
    public void notifyChanged(String dataName, String dataId, Object data) {
        List<IObserver> observers;
        synchronized (mObservers) {
            observers = new ArrayList<>(mObservers);
        }
        for (IObserver observer : observers) {
            // An exception thrown here leaves the loop, so any remaining observers are not told of
            // this change.
            observer.dateUpdate(dataName, dataId, data);
        }
    }
}
