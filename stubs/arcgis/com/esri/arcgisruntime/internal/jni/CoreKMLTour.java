// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreKMLTour (type only).
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLTour {
}
