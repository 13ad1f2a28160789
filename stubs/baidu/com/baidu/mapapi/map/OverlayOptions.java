// Stand-in for the Baidu Map SDK 4.x/5.x: OverlayOptions, what BaiduMap.addOverlay builds an Overlay from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
