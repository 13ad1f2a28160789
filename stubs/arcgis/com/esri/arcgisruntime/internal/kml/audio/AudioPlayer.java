// Stand-in for ArcGIS Runtime 100.x: internal AudioPlayer, a player for a KML tour's sound
// (times in seconds).
package com.esri.arcgisruntime.internal.kml.audio;

public interface AudioPlayer {

    void play();

    void pause();

    void release();

    String getSource();

    double getDuration();

    double getCurrentPosition();
}
