// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreArray, holding a native handle. Only the project's
// internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreArray {

    protected long nativeHandle;

    protected CoreArray() {
    }

    /**
     * A zero handle yields null.
     */
    public static CoreArray fromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CoreArray result = new CoreArray();
        result.nativeHandle = nativeHandle;
        return result;
    }
}
