// Stand-in for the Baidu Map SDK 4.x/5.x: InfoWindow (only its click listener type is used).
package com.baidu.mapapi.map;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
