// Stand-in for ArcGIS Runtime 100.x: internal callback asking for an audio player for a media source.
package com.esri.arcgisruntime.internal.jni;

public interface CoreCreateAudioPlayerListener {

    void createAudioPlayer(String mediaSource);
}
