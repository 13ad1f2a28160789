// Stand-in for ArcGIS Runtime 100.x: ArcGISSceneLayer (3D scene service). Keeps its URL.
package com.esri.arcgisruntime.layers;

public class ArcGISSceneLayer extends Layer {

    private final String mUri;

    public ArcGISSceneLayer(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
