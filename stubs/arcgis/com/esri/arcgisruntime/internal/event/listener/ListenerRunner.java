// Stand-in for ArcGIS Runtime 100.x: internal ListenerRunner, which wraps one listener and delivers
// events to it (on the calling thread in the stand-in).
package com.esri.arcgisruntime.internal.event.listener;

import java.util.List;

public abstract class ListenerRunner<L, E> {

    private final L mListener;

    public ListenerRunner(L listener) {
        mListener = listener;
    }

    protected abstract void runListener(E event);

    public void fire(E event) {
        runListener(event);
    }

    /**
     * Removes the first runner that wraps listener and says whether there was one.
     */
    public static <L, E> boolean removeListener(List<ListenerRunner<L, E>> runners, L listener) {
        for (ListenerRunner<L, E> runner : runners) {
            if (runner.mListener == listener) {
                return runners.remove(runner);
            }
        }
        return false;
    }
}
