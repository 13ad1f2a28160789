// Stand-in for ArcGIS Runtime 100.x: WmsLayer. Keeps the service URL and the requested layer names.
package com.esri.arcgisruntime.layers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WmsLayer extends Layer {

    private final String mUri;
    private final List<String> mLayerNames;

    public WmsLayer(String uri, List<String> layerNames) {
        mUri = uri;
        mLayerNames = Collections.unmodifiableList(new ArrayList<>(layerNames));
    }

    public String getUri() {
        return mUri;
    }

    public List<String> getLayerNames() {
        return mLayerNames;
    }
}
