// Stand-in for ArcGIS Runtime 100.x: Layer. Keeps name, opacity and visibility; loading finishes at
// once (getLoadStatus() is LOADED and done-loading listeners run when added). Nothing is drawn.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.loadable.LoadStatus;

public abstract class Layer {

    private String mName = "";
    private float mOpacity = 1f;
    private boolean mVisible = true;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public LoadStatus getLoadStatus() {
        return LoadStatus.LOADED;
    }

    public void addDoneLoadingListener(Runnable listener) {
        listener.run();
    }

    /**
     * Null when the layer's spatial reference would come from a service the stand-in does not read.
     */
    public SpatialReference getSpatialReference() {
        return null;
    }
}
