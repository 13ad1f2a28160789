// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreError. dispose frees the native handle through
// the native runtime, which the stand-in does not have. Only the project's internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreError {

    protected long nativeHandle;

    protected CoreError() {
    }

    /**
     * A zero handle yields null.
     */
    public static CoreError fromNativeHandle(long nativeHandle) {
        if (nativeHandle == 0) {
            return null;
        }
        CoreError result = new CoreError();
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
