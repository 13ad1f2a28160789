package com.zentatix.pandaForestFireProvincialLeader.common.videotrtc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Tencent TRTC video-call background service (the TRTC SDK is not served here).
 * It is started after login like the real one but listens for no calls and stops itself.
 */
public class CallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
