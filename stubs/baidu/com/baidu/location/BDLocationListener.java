// Stand-in for the Baidu Location SDK (old listener interface): BDLocationListener.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
