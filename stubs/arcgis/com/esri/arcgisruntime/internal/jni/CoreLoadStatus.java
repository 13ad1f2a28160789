// Stand-in for ArcGIS Runtime 100.x: internal CoreLoadStatus, the load state a native object reports
// as an int.
package com.esri.arcgisruntime.internal.jni;

public enum CoreLoadStatus {
    LOADED(0),
    LOADING(1),
    FAILEDTOLOAD(2),
    NOTLOADED(3);

    private final int mValue;

    CoreLoadStatus(int value) {
        mValue = value;
    }

    public static CoreLoadStatus fromValue(int value) {
        for (CoreLoadStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown load status " + value);
    }
}
