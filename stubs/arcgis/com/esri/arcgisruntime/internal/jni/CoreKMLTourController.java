// Stand-in for ArcGIS Runtime 100.x: internal JNI wrapper CoreKMLTourController. Every call goes to the
// native runtime, which the stand-in does not have. Only the project's KmlTourBridge copy uses it.
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLTourController {

    protected long nativeHandle;

    public CoreKMLTourController() {
        nativeHandle = nativeCreate();
    }

    public void setCreateAudioPlayerCallback(CoreCreateAudioPlayerListener listener) {
        nativeSetCreateAudioPlayerCallback(nativeHandle, listener);
    }

    public void setCurrentPositionChangedCallback(CoreCurrentPositionChangedListener listener) {
        nativeSetCurrentPositionChangedCallback(nativeHandle, listener);
    }

    public void setTotalDurationChangedCallback(CoreTotalDurationChangedListener listener) {
        nativeSetTotalDurationChangedCallback(nativeHandle, listener);
    }

    public void setTour(CoreKMLTour tour) {
        nativeSetTour(nativeHandle, tour);
    }

    public double getCurrentPosition() {
        return nativeGetCurrentPosition(nativeHandle);
    }

    public double getTotalDuration() {
        return nativeGetTotalDuration(nativeHandle);
    }

    public void play() {
        nativePlay(nativeHandle);
    }

    public void pause() {
        nativePause(nativeHandle);
    }

    public void stop() {
        nativeStop(nativeHandle);
    }

    public void addAudioPlayer(CoreKMLAudioPlayer audioPlayer) {
        nativeAddAudioPlayer(nativeHandle, audioPlayer);
    }

    private static native long nativeCreate();

    private static native void nativeSetCreateAudioPlayerCallback(long nativeHandle, Object listener);

    private static native void nativeSetCurrentPositionChangedCallback(long nativeHandle, Object listener);

    private static native void nativeSetTotalDurationChangedCallback(long nativeHandle, Object listener);

    private static native void nativeSetTour(long nativeHandle, CoreKMLTour tour);

    private static native double nativeGetCurrentPosition(long nativeHandle);

    private static native double nativeGetTotalDuration(long nativeHandle);

    private static native void nativePlay(long nativeHandle);

    private static native void nativePause(long nativeHandle);

    private static native void nativeStop(long nativeHandle);

    private static native void nativeAddAudioPlayer(long nativeHandle, CoreKMLAudioPlayer audioPlayer);
}
