// Stand-in for ArcGIS Runtime 100.x: WrapAroundMode of a MapView (ENABLED_WHEN_SUPPORTED is the
// default; the app sets DISABLED).
package com.esri.arcgisruntime.mapping.view;

public enum WrapAroundMode {
    ENABLED_WHEN_SUPPORTED,
    DISABLED
}
