// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreFeatureTable, holding a native handle. Only the project's
// internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureTable {

    protected long nativeHandle;

    protected CoreFeatureTable() {
    }

    /**
     * A zero handle yields null.
     */
    public static CoreFeatureTable createFromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CoreFeatureTable result = new CoreFeatureTable();
        result.nativeHandle = nativeHandle;
        return result;
    }
}
