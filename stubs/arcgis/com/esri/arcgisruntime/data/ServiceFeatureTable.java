// Stand-in for ArcGIS Runtime 100.x: ServiceFeatureTable. Keeps its service URL; nothing is queried.
package com.esri.arcgisruntime.data;

public class ServiceFeatureTable extends FeatureTable {

    private final String mUri;

    public ServiceFeatureTable(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
