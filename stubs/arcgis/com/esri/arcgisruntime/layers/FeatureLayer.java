// Stand-in for ArcGIS Runtime 100.x: FeatureLayer showing a FeatureTable.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.FeatureTable;

public class FeatureLayer extends Layer {

    private final FeatureTable mFeatureTable;

    public FeatureLayer(FeatureTable featureTable) {
        mFeatureTable = featureTable;
    }

    public FeatureTable getFeatureTable() {
        return mFeatureTable;
    }
}
