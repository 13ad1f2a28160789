/*
 * Keeps a list of observers of any type T and registers, unregisters or clears them while holding
 * the list's own lock. Null input throws; so does registering an observer already present by
 * equals. Removing an absent observer is ignored. Observers are only stored; nothing here notifies
 * them.
 */
package com.zentatix.pandaForestFireProvincialLeader.observer;

import java.util.ArrayList;

public class DaoAbsObservable<T> implements IObservable<T> {

    /**
     * The list is public, and these methods lock on it, so outside code that reads it can hold the
     * same lock.
     */
    public final ArrayList<T> mObservers = new ArrayList<>();

    @Override
    public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("the observer is null");
        }
        synchronized (mObservers) {
            if (mObservers.contains(observer))//已经注册过该观察者了
            {
                throw new IllegalStateException("observer" + observer + "is already registed.");
            }
            mObservers.add(observer);
        }
    }

    @Override
    public void unRegisterObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("the observer is null");
        }
        synchronized (mObservers) {
            int index = mObservers.indexOf(observer);
            if (index == -1)//在集合中没找到需要删除的观察者
            {
                return;
            }
            mObservers.remove(index);
        }
    }

    @Override
    public void unRegistAllObserver() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }
}
