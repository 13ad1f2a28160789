// Stand-in for ArcGIS Runtime 100.x: MapView, the 2D GeoView showing an ArcGISMap. Its spatial
// reference is the map's. Keeps rotation, attribution visibility and wrap-around mode.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.util.CompletedFuture;
import com.esri.arcgisruntime.mapping.ArcGISMap;

public class MapView extends GeoView {

    private ArcGISMap mMap;
    private boolean mAttributionTextVisible = true;
    private WrapAroundMode mWrapAroundMode = WrapAroundMode.ENABLED_WHEN_SUPPORTED;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISMap getMap() {
        return mMap;
    }

    public void setMap(ArcGISMap map) {
        mMap = map;
    }

    @Override
    public SpatialReference getSpatialReference() {
        return mMap != null ? mMap.getSpatialReference() : null;
    }

    /**
     * Turns the map to angle degrees (counter-clockwise) at once, keeping centre and scale.
     */
    public ListenableFuture<Boolean> setViewpointRotationAsync(double angle) {
        setRotationDegrees(angle);
        return new CompletedFuture<>(true);
    }

    public void setAttributionTextVisible(boolean visible) {
        mAttributionTextVisible = visible;
    }

    public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
        mWrapAroundMode = wrapAroundMode;
    }
}
