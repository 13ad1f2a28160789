// Stand-in for the Baidu Map SDK 4.x/5.x: SDKInitializer. Nothing to load, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
