// Stand-in for the Baidu Map SDK 4.x/5.x: BitmapDescriptor, a marker icon. Nothing is drawn, so it
// carries no image.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
