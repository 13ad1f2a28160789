// Stand-in for the Baidu Map SDK 4.x/5.x: GeoCoder. Reverse geocoding answers from a small table of
// Sichuan cities (BD09 coordinates): the nearest one wins. As from the remote service, the answer
// reaches the listener set at that time, on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

    private static final Object[][] PLACES = {
            {"四川省成都市", 30.6570, 104.0658},
            {"四川省绵阳市", 31.4678, 104.6796},
            {"四川省德阳市", 31.1270, 104.3980},
            {"四川省乐山市", 29.5521, 103.7660},
            {"四川省雅安市", 29.9805, 103.0133},
            {"四川省宜宾市", 28.7518, 104.6430},
            {"四川省南充市", 30.8373, 106.1107},
            {"四川省攀枝花市", 26.5823, 101.7186},
            {"四川省凉山彝族自治州西昌市", 27.8816, 102.2644},
            {"四川省甘孜藏族自治州康定市", 30.0491, 101.9638},
            {"四川省阿坝藏族羌族自治州马尔康市", 31.8994, 102.2065},
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** False (and no answer) if the option has no location. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.mLocation == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearestPlace(option.mLocation));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener: an answer still on its way reaches nobody. */
    public void destroy() {
        mListener = null;
    }

    private static String nearestPlace(LatLng location) {
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double d = DistanceUtil.getDistance(location, new LatLng((Double) place[1], (Double) place[2]));
            if (d < best) {
                best = d;
                nearest = (String) place[0];
            }
        }
        return nearest;
    }
}
