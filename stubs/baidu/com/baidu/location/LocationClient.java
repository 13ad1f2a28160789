// Stand-in for the Baidu Location SDK: LocationClient. No device: each fix is a GPS fix at the system
// properties baidu.location.lat / baidu.location.lng (default: Chengdu, 30.6570, 104.0658), taken as
// already in the asked coordinate type, with the address baidu.location.addr (default 四川省成都市)
// when the option asks for one. A fix goes to every registered listener on the main looper when
// the client starts and on each requestLocation(); there is no periodic scan.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            report();
        }
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** 0 if a fix was asked for, 1 if the client is not started, 2 if no listener is registered. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        if (mListeners.isEmpty()) {
            return 2;
        }
        report();
        return 0;
    }

    private void report() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                double lat = Double.parseDouble(System.getProperty("baidu.location.lat", "30.6570"));
                double lng = Double.parseDouble(System.getProperty("baidu.location.lng", "104.0658"));
                String addr = mOption.mIsNeedAddress ? System.getProperty("baidu.location.addr", "四川省成都市") : null;
                BDLocation location = new BDLocation(BDLocation.TypeGpsLocation, lat, lng, 10f, addr);
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
