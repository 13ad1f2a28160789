// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CorePolygon, holding a native handle. Only the project's
// internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CorePolygon {

    protected long nativeHandle;

    protected CorePolygon() {
    }

    /**
     * A zero handle yields null.
     */
    public static CorePolygon fromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CorePolygon result = new CorePolygon();
        result.nativeHandle = nativeHandle;
        return result;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
