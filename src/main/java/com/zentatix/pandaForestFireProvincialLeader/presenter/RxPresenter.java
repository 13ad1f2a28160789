/*
 * Holds a view of type T through a WeakReference so the presenter does not keep it reachable.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter;

import java.lang.ref.WeakReference;

public class RxPresenter<T> implements IPresenter<T> {
    protected WeakReference<T> rView;

    public T getView() {
        // Null once the view is collected.
        return rView.get();
    }

    public void setView(T view) {
        this.rView = new WeakReference<T>(view);
    }

    public RxPresenter() {
    }

    public RxPresenter(T view) {
        setView(view);
    }
}
