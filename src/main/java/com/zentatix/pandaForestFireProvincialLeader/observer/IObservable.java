package com.zentatix.pandaForestFireProvincialLeader.observer;

/**
 * Observer registry. DaoAbsObservable and OtherAbsObservable reject null and duplicate observers.
 */
public interface IObservable<T> {
    /**
     * 注册观察者
     *
     * @param observer
     */
    void registerObserver(T observer);

    /**
     * 删除观察者
     *
     * @param observer
     */
    void unRegisterObserver(T observer);

    /**
     * 删除所有观察者
     */
    void unRegistAllObserver();
}
