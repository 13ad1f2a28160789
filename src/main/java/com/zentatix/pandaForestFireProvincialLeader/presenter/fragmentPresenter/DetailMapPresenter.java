/*
 * Receives marker taps from a Baidu map as the presenter for the detail map fragment; every tap
 * returns false without reading the marker or calling the view.
 */
package com.zentatix.pandaForestFireProvincialLeader.presenter.fragmentPresenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.zentatix.pandaForestFireProvincialLeader.presenter.RxPresenter;
import com.zentatix.pandaForestFireProvincialLeader.view.fragment.DetaiMapFragment;

public class DetailMapPresenter extends RxPresenter<DetaiMapFragment> implements BaiduMap.OnMarkerClickListener{
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
