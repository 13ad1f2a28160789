// Stand-in for QSVideoPlayer: receives a DemoQSVideoView's state, window-mode and event changes.
package org.song.videoplayer;

public interface PlayListener {

    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int what, Integer... extra);
}
