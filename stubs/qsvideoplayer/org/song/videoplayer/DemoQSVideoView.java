// Stand-in for QSVideoPlayer: a plain FrameLayout that keeps the URL and title it is set up with and reports its state
// changes to the PlayListener; it fetches and plays nothing.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DemoQSVideoView extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;

    /** How the player goes full screen; kept only. */
    public int enterFullMode;

    private String url;
    private String title;
    private int status = STATE_NORMAL;
    private PlayListener playListener;

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Goes through preparing to playing; does nothing before setUp().
     */
    public void play() {
        if (url == null) {
            return;
        }
        setStatus(STATE_PREPARING);
        setStatus(STATE_PLAYING);
    }

    /**
     * The stand-in never leaves its window, so there is nothing to quit.
     */
    public void quitWindowFullscreen() {
    }

    public void releaseInThread() {
        setStatus(STATE_NORMAL);
    }

    private void setStatus(int status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        if (playListener != null) {
            playListener.onStatus(status);
        }
    }
}
