// Stand-in for ArcGIS Runtime 100.x: internal CoreErrorCode (the one code the project's copies use).
package com.esri.arcgisruntime.internal.jni;

public enum CoreErrorCode {
    COMMONUSERDEFINEDFAILURE(1);

    private final int mValue;

    CoreErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
