// Stand-in for ArcGIS Runtime 100.x: SceneView, the 3D GeoView showing an ArcGISScene. A scene is
// global, so its spatial reference is WGS84 (4326) once a scene is set.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISScene;

public class SceneView extends GeoView {

    private ArcGISScene mScene;

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISScene getScene() {
        return mScene;
    }

    public void setScene(ArcGISScene scene) {
        mScene = scene;
    }

    @Override
    public SpatialReference getSpatialReference() {
        return mScene != null ? SpatialReference.create(4326) : null;
    }
}
