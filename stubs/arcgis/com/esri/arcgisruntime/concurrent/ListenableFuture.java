// Stand-in for ArcGIS Runtime 100.x: ListenableFuture, a Future that runs listeners when done.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {

    /**
     * Runs the listener once the future is done; at once if it already is.
     */
    void addDoneListener(Runnable listener);
}
