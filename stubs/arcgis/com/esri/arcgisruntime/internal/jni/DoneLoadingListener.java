// Stand-in for ArcGIS Runtime 100.x: internal callback when a native object has finished loading
// (error is null on success).
package com.esri.arcgisruntime.internal.jni;

public interface DoneLoadingListener {

    void doneLoading(CoreError error);
}
