/*
 * Registers, unregisters and clears observers of type T in a list, making each change while
 * holding the list's own lock. Null gets IllegalArgumentException, a duplicate by equals gets
 * IllegalStateException, and removing an observer not present does nothing.
 */
package com.zentatix.pandaForestFireProvincialLeader.observer;

import java.util.ArrayList;

public class OtherAbsObservable<T> implements IObservable<T> {

    public final ArrayList<T> mObservers = new ArrayList<>();

    @Override
    public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("the observer is null");
        }
        synchronized (mObservers) {
            if (mObservers.contains(observer)) {//已经注册过该观察者了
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
            // Looks up by equals and removes at that index; only one entry can match, since
            // register refuses duplicates.
            int index = mObservers.indexOf(observer);
            if (index == -1) {//在集合中没找到需要删除的观察者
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
