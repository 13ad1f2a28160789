// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreImage, holding a native handle. Only the project's
// internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreImage {

    protected long nativeHandle;

    protected CoreImage() {
    }

    /**
     * A zero handle yields null.
     */
    public static CoreImage fromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CoreImage result = new CoreImage();
        result.nativeHandle = nativeHandle;
        return result;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
