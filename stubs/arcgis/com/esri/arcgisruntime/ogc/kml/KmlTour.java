// Stand-in for ArcGIS Runtime 100.x: KmlTour, as used by the project's KmlTourBridge copy. Keeps its
// status listeners; no tour is played, so they are never called.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLTour;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KmlTour {

    private final List<KmlTourStatusChangedListener> mStatusChangedListeners = new CopyOnWriteArrayList<>();

    public void addStatusChangedListener(KmlTourStatusChangedListener listener) {
        mStatusChangedListeners.add(listener);
    }

    public boolean removeStatusChangedListener(KmlTourStatusChangedListener listener) {
        return mStatusChangedListeners.remove(listener);
    }

    /**
     * The native tour this wraps; the stand-in has none.
     */
    public CoreKMLTour getInternal() {
        return null;
    }
}
