// Stand-in for the Baidu Map SDK 4.x/5.x: Overlay, the base of Marker, Polygon and Polyline. Holds
// its extra-info Bundle; remove() takes it off the map it was added to.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap mMap;
    private Bundle mExtraInfo;

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
