// Stand-in for ArcGIS Runtime 100.x: internal callback when a native object needs a network request.
package com.esri.arcgisruntime.internal.jni;

public interface RequestRequiredListener {

    void requestRequired(CoreRequest request);
}
