/*
 * Connects a public KmlTourController to a native tour controller. The constructor creates the
 * native controller and registers three method references, so native position changes, duration
 * changes and audio-player requests come back into this class. Position and duration changes
 * become events whose source is the public controller, and each event is fired to every registered
 * listener runner. Audio-player requests go to the subclass's createAudioPlayer; players recorded
 * through addAudioPlayer are kept until the current tour reports INITIALIZED or COMPLETED.
 * setKmlTour moves the status listener from the old tour to the new one and gives the tour to the
 * native controller, while play, pause, stop and the getters forward straight to it.
 */
package com.esri.arcgisruntime.internal.kml.audio;

import com.esri.arcgisruntime.internal.event.listener.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreCreateAudioPlayerListener;
import com.esri.arcgisruntime.internal.jni.CoreCurrentPositionChangedListener;
import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreKMLTourController;
import com.esri.arcgisruntime.internal.jni.CoreTotalDurationChangedListener;
import com.esri.arcgisruntime.internal.util.Validation;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlTourController;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract base class for communicating with the KML tour controller's state and position.
 */
public abstract class KmlTourBridge {
    private final KmlTourController mKmlTourController;
    private KmlTour mKmlTour;
    private final CoreKMLTourController mCoreKMLTourController;

    /**
     * Kept in fields, so a single instance per bridge is registered with the native controller and
     * stays reachable as long as the bridge does.
     */
    private final CoreCurrentPositionChangedListener mCoreCurrentPositionChangedListener = this::notifyCurrentPositionChanged;
    private final CoreTotalDurationChangedListener mCoreTotalDurationChangedListener = this::notifyTotalDurationChanged;
    private final CoreCreateAudioPlayerListener mCoreCreateAudioPlayerListener = this::createAudioPlayer;

    /**
     * Copy-on-write lists let listeners be added or removed while a notify loop runs, because each
     * loop iterates over a snapshot.
     */
    private final List<ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>> mTotalDurationChangedListenerRunners =
            new CopyOnWriteArrayList<>();

    private final List<ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>> mCurrentPositionChangedListenerRunners =
            new CopyOnWriteArrayList<>();

    private final List<AudioPlayer> mAudioPlayers = new ArrayList<>();

    public KmlTourBridge(KmlTourController kmlTourController) {
        Validation.checkNotNull(kmlTourController, "kmlTourController");

        mKmlTourController = kmlTourController;

        // The callbacks are registered in the constructor, so they are in place before any tour is
        // set.
        mCoreKMLTourController = new CoreKMLTourController();
        mCoreKMLTourController.setCreateAudioPlayerCallback(mCoreCreateAudioPlayerListener);
        mCoreKMLTourController.setCurrentPositionChangedCallback(mCoreCurrentPositionChangedListener);
        mCoreKMLTourController.setTotalDurationChangedCallback(mCoreTotalDurationChangedListener);
    }

    /**
     * Drops the collected audio players whenever the tour is initialized or completed.
     */
    private KmlTourStatusChangedListener mKmlTourStatusChangedListener = this::onStatusChanged;

    private void onStatusChanged(KmlTourStatusChangedEvent event) {
        // Only these two statuses clear the recorded players; any other status leaves them in
        // place.
        if (event.getStatus() == KmlTourStatus.INITIALIZED || event.getStatus() == KmlTourStatus.COMPLETED) {
            mAudioPlayers.clear();
        }
    }

    /**
     * Called by the core tour controller to request an audio player for a media source.
     * @param mediaSource The source identification string of which an audio player is requested.
     */
    protected abstract void createAudioPlayer(String mediaSource);

    public void setKmlTour(KmlTour kmlTour) {
        if (mKmlTour != null) {
            // The same field instance is removed as was added. A fresh this::onStatusChanged would
            // be a different object and would not match.
            mKmlTour.removeStatusChangedListener(mKmlTourStatusChangedListener);
        }

        mKmlTour = kmlTour;

        if (mKmlTour != null) {
            // The native controller receives the tour before the status listener is attached to
            // it.
            mCoreKMLTourController.setTour(mKmlTour.getInternal());
            mKmlTour.addStatusChangedListener(mKmlTourStatusChangedListener);
        } else {
            // The cast fixes the type of the null argument to setTour. With no tour set, no status
            // events arrive, so the player list is not cleared by status.
            mCoreKMLTourController.setTour((CoreKMLTour) null);
        }
    }

    public KmlTour getKmlTour() {
        return mKmlTour;
    }

    public double getCurrentPosition() {
        return mCoreKMLTourController.getCurrentPosition();

    }

    public double getTotalDuration() {
        return mCoreKMLTourController.getTotalDuration();
    }

    public void startTour() {
        mCoreKMLTourController.play();
    }

    public void pauseTour() {
        mCoreKMLTourController.pause();
    }

    public void stopTour() {
        mCoreKMLTourController.stop();
    }

    public void addTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
        Validation.checkNotNull(listener, "listener");
        // Each listener is wrapped in a ListenerRunner, whose fire method delivers the event.
        // Adding the same listener twice creates two runners.
        mTotalDurationChangedListenerRunners.add(new ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>(listener) {
            @Override
            protected void runListener(KmlTourTotalDurationChangedEvent mParam) {
                listener.totalDurationChanged(mParam);
            }
        });
    }

    public boolean removeTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
        // Returns whatever ListenerRunner.removeListener reports for this runner list.
        return ListenerRunner.removeListener(mTotalDurationChangedListenerRunners, listener);
    }

    public void addCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
        Validation.checkNotNull(listener, "listener");
        mCurrentPositionChangedListenerRunners.add(new ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>(listener) {
            @Override
            protected void runListener(KmlTourCurrentPositionChangedEvent mParam) {
                listener.currentPositionChanged(mParam);
            }
        });
    }

    public boolean removeCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
        return ListenerRunner.removeListener(mCurrentPositionChangedListenerRunners, listener);
    }

    public void addAudioPlayer(AudioPlayer audioPlayer, CoreKMLAudioPlayer nativeAudioPlayer)
    {
        mAudioPlayers.add(audioPlayer);
        // The Java player is recorded here as well as being passed to the native controller, which
        // is the only path that fills mAudioPlayers.
        mCoreKMLTourController.addAudioPlayer(nativeAudioPlayer);
    }

    private void notifyCurrentPositionChanged(double position) {
        // Skipping an empty list avoids building an event that nobody receives. One event instance
        // is shared by every runner in the loop.
        if (!mCurrentPositionChangedListenerRunners.isEmpty()) {
            final KmlTourCurrentPositionChangedEvent event =
                    new KmlTourCurrentPositionChangedEvent(mKmlTourController, position);
            for (ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent> runner : mCurrentPositionChangedListenerRunners) {
                runner.fire(event);
            }
        }
    }

    private void notifyTotalDurationChanged(double totalDuration) {
        // Follows the same pattern as position changes: one duration event with the public
        // controller as source, fired to each runner.
        if (!mTotalDurationChangedListenerRunners.isEmpty()) {
            final KmlTourTotalDurationChangedEvent event =
                    new KmlTourTotalDurationChangedEvent(mKmlTourController, totalDuration);
            for (ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent> runner : mTotalDurationChangedListenerRunners) {
                runner.fire(event);
            }
        }
    }
}
