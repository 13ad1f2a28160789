// Stand-in for ArcGIS Runtime 100.x: internal callback for a KML tour's position (seconds).
package com.esri.arcgisruntime.internal.jni;

public interface CoreCurrentPositionChangedListener {

    void currentPositionChanged(double position);
}
