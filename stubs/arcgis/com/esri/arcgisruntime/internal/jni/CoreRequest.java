// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreRequest. dispose frees the native handle through
// the native runtime, which the stand-in does not have. Only the project's internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreRequest {

    protected long nativeHandle;

    protected CoreRequest() {
    }

    /**
     * A zero handle yields null.
     */
    public static CoreRequest createFromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CoreRequest result = new CoreRequest();
        result.nativeHandle = nativeHandle;
        return result;
    }

    public void dispose() {
        if (nativeHandle != 0) {
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    protected static native void nativeDestroy(long nativeHandle);
}
