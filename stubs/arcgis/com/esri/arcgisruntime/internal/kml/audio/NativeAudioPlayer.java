// Stand-in for ArcGIS Runtime 100.x: internal NativeAudioPlayer, which pairs a Java AudioPlayer with
// the native player handed to the tour controller.
package com.esri.arcgisruntime.internal.kml.audio;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;

public class NativeAudioPlayer {

    private final AudioPlayer mOwner;
    private final CoreKMLAudioPlayer mCoreKmlAudioPlayer = new CoreKMLAudioPlayer();

    public NativeAudioPlayer(AudioPlayer owner) {
        mOwner = owner;
    }

    public CoreKMLAudioPlayer getCoreKmlAudioPlayer() {
        return mCoreKmlAudioPlayer;
    }
}
