// Stand-in for the Baidu Map SDK 4.x/5.x: MapPoi, the argument of OnMapClickListener.onMapPoiClick.
package com.baidu.mapapi.map;

public final class MapPoi {
}
