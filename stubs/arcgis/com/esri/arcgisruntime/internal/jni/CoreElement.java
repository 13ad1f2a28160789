// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreElement, holding a native handle. Only the
// project's internal.jni copies use it.
package com.esri.arcgisruntime.internal.jni;

public class CoreElement {

    protected long nativeHandle;

    protected CoreElement() {
    }

    public long getNativeHandle() {
        return nativeHandle;
    }
}
