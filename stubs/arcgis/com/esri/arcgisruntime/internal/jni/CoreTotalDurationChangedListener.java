// Stand-in for ArcGIS Runtime 100.x: internal callback for a KML tour's total duration (seconds).
package com.esri.arcgisruntime.internal.jni;

public interface CoreTotalDurationChangedListener {

    void totalDurationChanged(double totalDuration);
}
