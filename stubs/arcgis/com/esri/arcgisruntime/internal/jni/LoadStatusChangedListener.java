// Stand-in for ArcGIS Runtime 100.x: internal callback for a native object's load status.
package com.esri.arcgisruntime.internal.jni;

public interface LoadStatusChangedListener {

    void loadStatusChanged(CoreLoadStatus status);
}
