// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreKMLAudioPlayer (type only).
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLAudioPlayer {
}
