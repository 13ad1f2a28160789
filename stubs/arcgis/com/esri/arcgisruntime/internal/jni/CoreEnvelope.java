// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreEnvelope, holding a native handle. Only the project's
// internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreEnvelope {

    protected long nativeHandle;

    protected CoreEnvelope() {
    }

    /**
     * A zero handle yields null.
     */
    public static CoreEnvelope fromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CoreEnvelope result = new CoreEnvelope();
        result.nativeHandle = nativeHandle;
        return result;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
