// Stand-in for ArcGIS Runtime 100.x: the ListenableFuture the stand-in hands out. Every stand-in
// operation finishes before it returns, so the future is already done with its value.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

public final class CompletedFuture<V> implements ListenableFuture<V> {

    private final V mValue;

    public CompletedFuture(V value) {
        mValue = value;
    }

    @Override
    public void addDoneListener(Runnable listener) {
        listener.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return mValue;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return mValue;
    }
}
