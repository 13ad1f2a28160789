package com.esri.arcgisruntime.internal.kml.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.URLUtil;

import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.util.Validation;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Audio player backed by an Android MediaPlayer.
 *
 * Local sources are prepared synchronously; HTTP or HTTPS URLs are prepared asynchronously.
 */
public final class MediaAudioPlayer implements AudioPlayer {
	private final NativeAudioPlayer mKmlAudioPlayerImpl;

	private final AtomicBoolean mIsPendingPlay = new AtomicBoolean(false);
	private final AtomicBoolean mIsPlayRequested = new AtomicBoolean(false);
	private volatile boolean mIsPrepareFailed = false;

	private Context mContext;
	private MediaPlayer mMediaPlayer;

	private final String mMediaSource;

	public MediaAudioPlayer(Context context, String mediaSource) {
		Validation.checkNotNull(context, "context");
		Validation.checkNotNull(mediaSource, "source");

		mContext = context;
		mMediaSource = mediaSource;

		mKmlAudioPlayerImpl = new NativeAudioPlayer(this);
		mMediaPlayer = new MediaPlayer();
		try {
			// HTTP and HTTPS sources are prepared asynchronously so the constructor does not block
			// on network buffering. Other sources are prepared on the calling thread.
			if (URLUtil.isHttpUrl(mMediaSource) || URLUtil.isHttpsUrl(mMediaSource)) {
				prepareSource(mMediaSource);
			} else {
				mMediaPlayer.setDataSource(mMediaSource);
				mMediaPlayer.prepare(); // might take long! (for buffering, etc)
			}
		}catch(IOException e){
			mIsPrepareFailed = true;
		}
	}

	private void prepareSource(String audioSource) throws IOException {
		final double timeStarted = System.currentTimeMillis();

		// Set before prepareAsync so that a play() call made during preparation is deferred until
		// preparation completes rather than starting an unprepared player.
		mIsPendingPlay.set(true);

		mMediaPlayer.setDataSource(mContext, Uri.parse(audioSource));
		// Listener for onPrepared() event
		mMediaPlayer.setOnPreparedListener(player -> MediaAudioPlayer.this.onPrepared(timeStarted, player));

		mMediaPlayer.prepareAsync();
	}

	private void onPrepared(double timeStarted, MediaPlayer player)
	{
		// Skips ahead by the time spent preparing, so playback stays in step with when it was
		// requested. For example, 1500 ms of preparation seeks to 1.5 s.
		final int timeSkipped = (int)(System.currentTimeMillis() - timeStarted);
		mMediaPlayer.seekTo(timeSkipped);

		mIsPendingPlay.set(false);

		if (mIsPlayRequested.get()) {
			play();
		}
	}

	@Override
	public void play() {
		mIsPlayRequested.set(true);
		// If we're still preparing the source, then don't start it
		if(!mIsPendingPlay.get() && !mIsPrepareFailed) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void pause() {
		mIsPlayRequested.set(false);
		if (!mIsPendingPlay.get() && !mIsPrepareFailed) {
			mMediaPlayer.pause();
		}
	}

	@Override
	public void release() {
		// Safe to call twice. Other methods use mMediaPlayer directly, so they must not be called
		// after this.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mContext = null;
	}

	@Override
	public String getSource() {
		return mMediaSource;
	}

	@Override
	public double getDuration() {
		// MediaPlayer reports milliseconds; this converts to seconds, so 90500 becomes 90.5.
		if (mIsPrepareFailed) {
			return 0.0;
		}
		return ((double)mMediaPlayer.getDuration()) / 1000.0;
	}

	@Override
	public double getCurrentPosition() {
		if (mIsPrepareFailed) {
			return 0.0;
		}
		return ((double)mMediaPlayer.getCurrentPosition()) / 1000.0;
	}

	public CoreKMLAudioPlayer getKmlAudioPlayer() {
		return mKmlAudioPlayerImpl.getCoreKmlAudioPlayer();
	}
}
